/*
 * Binds a list of SearchItem records to movie cards in a RecyclerView. The constructor builds a
 * Method helper from the activity and ad callback, and reads the width once into columnWidth.
 * onCreateViewHolder inflates movie_adapter for every row. onBindViewHolder sizes the image, loads
 * the poster with Glide, fills genre, name and rating, and sends a tap on the image to
 * method.interstitialAdShow with the movie's name and id. The caller's list is kept by reference,
 * and getItemCount and each bind read it as it is at that moment.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.SearchItem;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class SearchMovieAdapter extends RecyclerView.Adapter{
    private Activity activity;
    /**
     * The single view type every row reports; onBindViewHolder fills a row only when its type
     * equals this value.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private String title;
    private List<SearchItem> movieLists;
    private Method method;
    private int columnWidth;
    private DatabaseHandler db;

    public SearchMovieAdapter(Activity activity, List<SearchItem> movieLists, String title, InterstitialAdView interstitialAdView) {
        this.activity=activity;
        this.title = title;
        this.movieLists=movieLists;
        method=new Method(activity,interstitialAdView);
        db=new DatabaseHandler(activity);
        // Read once here, so a later change in width only reaches rows bound by a new adapter.
        columnWidth = method.getScreenWidth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // viewType is ignored, so every row inflates movie_adapter; attachToRoot is false because
        // RecyclerView adds the view to the parent itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.movie_adapter, parent, false);
        vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder.getItemViewType() == VIEW_TYPE_ITEM) {
            final ViewHolder holder = (ViewHolder) viewHolder;

            // Height is a third of columnWidth plus 80, using integer division: a width of 1000
            // gives 333 + 80 = 413. holder.view below gets the same width and height so the two
            // stay the same size.
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,
                    (columnWidth/3)+80));

            holder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth,
                    (columnWidth/3)+80));

            Glide.with(activity).load(movieLists.get(position).getMovieImage())
                    .placeholder(R.drawable.placeholder_portable)
                    .into(holder.imageView);

            holder.textView_lagName.setText(movieLists.get(position).getMovieGenre());
            holder.textView_name.setText(movieLists.get(position).getMovieName());
            // The bar gets the value method.rating derives from the rating string, while the text
            // beside it shows the raw string, e.g. "4.5" displays as "(4.5/5)".
            holder.ratingView.setRating(method.rating(movieLists.get(position).getMovieRating()));
            holder.textView_rating.setText("(" + movieLists.get(position).getMovieRating() + "/5)");

            // position is captured at bind time, so the tap uses the item that sat at that index
            // when the row was last bound.
            holder.imageView.setOnClickListener(v -> method.interstitialAdShow("Detail",movieLists.get(position)
                    .getMovieName(),"",movieLists.get(position).getMovieId()));
        }
    }

    @Override
    public int getItemCount() {
        return movieLists.size();
    }

    private boolean isHeader(int position) {
        return position == movieLists.size();
    }

    /**
     * This adapter builds no footer, so the bar is hidden only if one was made.
     */
    public void hideHeader() {
        if (ProgressViewHolder.progressBar != null) {
            ProgressViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches return VIEW_TYPE_ITEM, so every position binds as a movie card.
     */
    @Override
    public int getItemViewType(int position) {
        if(isHeader(position)) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_ITEM;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so every ProgressViewHolder writes the same field and hideHeader acts on the bar
         * found by the most recently built one.
         */
        public static ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private View view;
        private RatingView ratingView;
        private TextView textView_lagName, textView_name, textView_rating;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView_movie_adapter);
            view = itemView.findViewById(R.id.view_movie_adapter);
            ratingView =itemView.findViewById(R.id.ratingBar_movie_adapter);
            textView_lagName = itemView.findViewById(R.id.textView_lag_movie_adapter);
            textView_name = itemView.findViewById(R.id.textView_name_movie_adapter);
            textView_rating = itemView.findViewById(R.id.textView_rating_movie_adapter);
        }
    }
}
