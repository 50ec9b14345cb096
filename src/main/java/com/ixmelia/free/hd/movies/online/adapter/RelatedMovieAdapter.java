/*
 * Binds RelatedMovieItem entries to home_movie_adapter rows, the same layout and view ids the
 * medium home list uses. Each row shows poster, genre, name, a star rating and a "(x/5)" label.
 * Posters load through Glide with a placeholder, and method.rating turns the raw rating into the
 * star value. Tapping a poster passes "", the string given to the constructor, and the movie's
 * name and id to the Method helper, which is created once with the activity and
 * InterstitialAdView.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.RelatedMovieItem;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class RelatedMovieAdapter extends RecyclerView.Adapter<RelatedMovieAdapter.ViewHolder> {

    private Activity activity;
    private List<RelatedMovieItem> movieLists;
    private DatabaseHandler db;
    private Method method;
    private String string;


    public RelatedMovieAdapter(Activity activity, List<RelatedMovieItem> movieLists, String string,InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.movieLists = movieLists;
        this.string = string;
        db = new DatabaseHandler(activity);
        method = new Method(activity,interstitialAdView);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view ids looked up in ViewHolder must match this shared layout's ids.
        View view = LayoutInflater.from(activity).inflate(R.layout.home_movie_adapter, parent, false);
        return new RelatedMovieAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The placeholder covers the recycled image view until this row's poster loads.
        Glide.with(activity).load(movieLists.get(position).getMovieImage()).placeholder(R.drawable.placeholder_portable).into(holder.imageView);
        holder.textView_lagName.setText(movieLists.get(position).getMovieGenre());
        holder.textView_name.setText(movieLists.get(position).getMovieName());
        holder.ratingView.setRating(method.rating(movieLists.get(position).getMovieRating()));

        // The raw rating is shown as given, so 3.5 becomes "(3.5/5)".
        String s = "(" + movieLists.get(position).getMovieRating() + "/5)";
        holder.textView_rating.setText(s);

        // The listener captures the bind-time position and reads the name and id at that index
        // when tapped.
        holder.imageView.setOnClickListener(view -> method.interstitialAdShow("",string,movieLists.get(position).getMovieName(), movieLists.get(position).getMovieId()));
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size; an empty list shows no rows.
        return movieLists.size();
    }


    /**
     * Looks up the five views once per inflated row so binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;
        private RatingView ratingView;
        private TextView textView_lagName;
        private TextView textView_name;
        private TextView textView_rating;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView_home_movie_adapter);
            ratingView = itemView.findViewById(R.id.ratingBar_home_movie_adapter);
            textView_lagName = itemView.findViewById(R.id.textView_lag_home_movie_adapter);
            textView_name = itemView.findViewById(R.id.textView_name_home_movie_adapter);
            textView_rating = itemView.findViewById(R.id.textView_rating_home_movie_adapter);
        }
    }

}
