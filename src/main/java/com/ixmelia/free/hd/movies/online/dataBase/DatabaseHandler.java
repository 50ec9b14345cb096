/*
 * Keeps two SQLite tables on the device, favourite and recent, with the same layout: an
 * autoincrement auto_id followed by seven text columns for a movie's id, name, image, genre, cover
 * image, rating and country. Each table has an insert, a read-all, an existence check, a rating
 * update and a delete keyed on movie_id. Inserts do not look for an existing movie_id. checkId_Fav
 * and checkId_movie_recent report whether one is there, returning true when it is absent.
 */
package com.ixmelia.free.hd.movies.online.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixmelia.free.hd.movies.online.item.FavouriteMovieItem;
import com.ixmelia.free.hd.movies.online.item.MovieList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this number runs onUpgrade, which drops and recreates both tables and loses their
     * rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Tubiflix";
    private static final String TABLE_NAME_RECENT = "recent";
    private static final String TABLE_NAME_FAV = "favourite";
    private static final String ID = "auto_id";

    // Recent & Favourite Table
    private static final String KEY_MOVIE_ID = "movie_id";
    private static final String KEY_MOVIE_NAME = "movie_name";
    private static final String KEY_MOVIE_IMAGE = "movie_image";
    private static final String KEY_GENRE = "movie_genre";
    private static final String KEY_MOVIE_COVER_IMAGE = "movie_cover_image";
    private static final String KEY_MOVIE_RATING = "movie_rating";
    private static final String KEY_MOVIE_COUNTRY = "movie_country";

    private SQLiteDatabase database;

    public DatabaseHandler(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_RECENT, CREATE_TABLE_FAV;

        // Column order here fixes the indices the readers use: auto_id is 0, movie_id 1 and so on
        // up to country at 7. Adding or moving a column shifts every getString index below.
        CREATE_TABLE_RECENT = "CREATE TABLE " + TABLE_NAME_RECENT + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_MOVIE_ID + " TEXT,"
                + KEY_MOVIE_NAME + " TEXT,"
                + KEY_MOVIE_IMAGE + " TEXT,"
                + KEY_GENRE + " TEXT,"
                + KEY_MOVIE_COVER_IMAGE + " TEXT,"
                + KEY_MOVIE_RATING + " TEXT,"
                + KEY_MOVIE_COUNTRY + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE_RECENT);

        CREATE_TABLE_FAV = "CREATE TABLE " + TABLE_NAME_FAV + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + KEY_MOVIE_ID + " TEXT,"
                + KEY_MOVIE_NAME + " TEXT,"
                + KEY_MOVIE_IMAGE + " TEXT,"
                + KEY_GENRE + " TEXT,"
                + KEY_MOVIE_COVER_IMAGE + " TEXT,"
                + KEY_MOVIE_RATING + " TEXT,"
                + KEY_MOVIE_COUNTRY + " TEXT"
                + ")";
        db.execSQL(CREATE_TABLE_FAV);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_RECENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAV);
        // Rebuilds from scratch rather than migrating, so any saved favourites and recents are
        // gone after a version change.
        onCreate(db);
    }

    public void addMovieFav(FavouriteMovieItem item) {
        SQLiteDatabase database = this.getWritableDatabase();

        // Every column except auto_id is filled from the item, so SQLite assigns the next auto_id.
        // No existing movie_id is looked for, and a second call with the same movie adds a second
        // row.
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_MOVIE_ID, item.getMovieId());
        contentValues.put(KEY_MOVIE_NAME, item.getMovieName());
        contentValues.put(KEY_MOVIE_IMAGE, item.getMovieImage());
        contentValues.put(KEY_GENRE, item.getMovieGenre());
        contentValues.put(KEY_MOVIE_COVER_IMAGE, item.getMovieCoverImage());
        contentValues.put(KEY_MOVIE_RATING, item.getMovieRating());
        contentValues.put(KEY_MOVIE_COUNTRY, item.getMovieCountry());

        // Inserting Row
        database.insert(TABLE_NAME_FAV, null, contentValues);
        database.close(); // Closing database connection
    }

    public List<FavouriteMovieItem> getMovieFav() {
        List<FavouriteMovieItem> movieItems = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_FAV;

        SQLiteDatabase database = this.getWritableDatabase();
        // There is no ORDER BY here; the rows are read through the cursor and the list is reversed
        // afterwards, so the row read last is returned first. An empty table gives an empty list
        // because moveToFirst returns false.
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                FavouriteMovieItem item = new FavouriteMovieItem();

                item.setMovieId(cursor.getString(1));
                item.setMovieName(cursor.getString(2));
                item.setMovieImage(cursor.getString(3));
                item.setMovieGenre(cursor.getString(4));
                item.setMovieCoverImage(cursor.getString(5));
                item.setMovieRating(cursor.getString(6));
                item.setMovieCountry(cursor.getString(7));
                movieItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Collections.reverse(movieItems);
        return movieItems;
    }

    // Checking Movie ID Existing In DataBase
    public boolean checkId_Fav(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT  * FROM " + TABLE_NAME_FAV + " WHERE " + KEY_MOVIE_ID + "=?";
        try (Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(id)})) {
            // Returns true when no row has this movie_id and false when one or more do, so true
            // means the movie is not a favourite yet.
            return cursor.getCount() <= 0;
        }
    }

    // Updating Movie Rating
    public int updateFav(String id, String rating, String content) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the rating column changes. The return value is the count of rows whose movie_id
        // matched: 0 if none, and more than 1 if duplicates were inserted.
        values.put(KEY_MOVIE_RATING, rating);

        // updating Row
        return database.update(TABLE_NAME_FAV, values, KEY_MOVIE_ID + "=?", new String[]{String.valueOf(id)});
    }

    // Deleting Single Movie
    public boolean deleteFav(String id) {
        // Removes every row with this movie_id and reports true if at least one was deleted.
        SQLiteDatabase database = this.getWritableDatabase();
        // delete Row
        return database.delete(TABLE_NAME_FAV, KEY_MOVIE_ID + "=?", new String[]{String.valueOf(id)}) > 0;
    }

    //Add Recent...
    public void addMovieRecent(FavouriteMovieItem item) {
        SQLiteDatabase database = this.getWritableDatabase();

        // Same columns as addMovieFav but into recent; repeated calls with one movie add one row
        // each, and each row gets a larger auto_id.
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_MOVIE_ID, item.getMovieId());
        contentValues.put(KEY_MOVIE_NAME, item.getMovieName());
        contentValues.put(KEY_MOVIE_IMAGE, item.getMovieImage());
        contentValues.put(KEY_GENRE, item.getMovieGenre());
        contentValues.put(KEY_MOVIE_COVER_IMAGE, item.getMovieCoverImage());
        contentValues.put(KEY_MOVIE_RATING, item.getMovieRating());
        contentValues.put(KEY_MOVIE_COUNTRY, item.getMovieCountry());

        // Inserting Row
        database.insert(TABLE_NAME_RECENT, null, contentValues);
        database.close(); // Closing database connection
    }

    public List<MovieList> getMovieRecent(String limit) {
        List<MovieList> movieLists = new ArrayList<>();

        // Select All Query
        String selectQuery;
        // "all" lists every row. Any other value is appended as the LIMIT count, so it must be a
        // number such as "10", which returns the ten rows with the highest auto_id. A null limit
        // throws here.
        if (limit.equals("all")){
            selectQuery = "SELECT  * FROM " + TABLE_NAME_RECENT +" ORDER BY " + ID + " DESC ";
        } else {
            selectQuery = "SELECT  * FROM " + TABLE_NAME_RECENT +" ORDER BY " + ID + " DESC  limit "+limit;
        }
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MovieList recentMovieList = new MovieList();

                // Columns 1 to 6 as Method.recent stores them; the country column stays empty.
                recentMovieList.setId(cursor.getString(1));
                recentMovieList.setMovie_title(cursor.getString(2));
                recentMovieList.setMovie_thumbnail_s(cursor.getString(3));
                // The genre column is what fills language_name.
                recentMovieList.setLanguage_name(cursor.getString(4));
                recentMovieList.setMovie_cover_b(cursor.getString(5));
                recentMovieList.setRate_avg(cursor.getString(6));
                movieLists.add(recentMovieList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return movieLists;
    }

    // Checking Movie ID Existing In DataBase
    public boolean checkId_movie_recent(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String Query = "SELECT  * FROM " + TABLE_NAME_RECENT + " WHERE " + KEY_MOVIE_ID + "=?";
        try (Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(id)})) {
            // As with checkId_Fav, true means this movie_id is absent from recent.
            return cursor.getCount() <= 0;
        }
    }

    // Updating Movie Rating
    public int updateRecent(String id, String rating, String content) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Changes only the rating of recent rows with this movie_id and returns how many were
        // updated.
        values.put(KEY_MOVIE_RATING, rating);

        // updating Row
        return database.update(TABLE_NAME_RECENT, values, KEY_MOVIE_ID + "=?", new String[]{String.valueOf(id)});
    }

    // Deleting Single Movie
    public boolean delete_movie_recent(String id) {
        // Deletes all recent rows for the id, so a movie added several times disappears in one
        // call; returns true if any were removed.
        SQLiteDatabase database = this.getWritableDatabase();
        // delete Row
        return database.delete(TABLE_NAME_RECENT, KEY_MOVIE_ID + "=?", new String[]{String.valueOf(id)}) > 0;
    }
}
