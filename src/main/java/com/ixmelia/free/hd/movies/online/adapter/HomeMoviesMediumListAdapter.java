/*
 * Binds a list of HomeMoviesMediumListItem entries to rows inflated from home_movie_adapter, one
 * row per entry showing poster, genre, name and rating. Each bind reads the entry at the row's
 * position and loads the poster through Glide, with a placeholder shown until the image arrives.
 * It turns the raw rating into both a star value, through method.rating, and a "(x/5)" label.
 * Tapping the poster passes "Details" and the entry's name, file and action to the shared Method
 * helper, which is built once in the constructor with the InterstitialAdView passed in.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.HomeMoviesMediumListItem;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class HomeMoviesMediumListAdapter extends RecyclerView.Adapter<HomeMoviesMediumListAdapter.ViewHolder> {

    private Activity activity;
    private List<HomeMoviesMediumListItem> movieLists;
    private Method method;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private String string;


    public HomeMoviesMediumListAdapter(Activity activity, List<HomeMoviesMediumListItem> movieLists, String string,InterstitialAdView interstitialAdView) {
        this.activity = activity;
        // The caller's list is kept by reference, so later changes to it show here once the caller
        // notifies the adapter.
        this.movieLists = movieLists;
        this.string = string;
        method = new Method(activity,interstitialAdView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.home_movie_adapter, parent, false);
        return new HomeMoviesMediumListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Glide.with(activity) ties the request to the activity's lifecycle, and the placeholder
        // fills the recycled image view so it does not show the previous row's poster while
        // loading.
        Glide.with(activity).load(movieLists.get(position).getMovieImage()).placeholder(R.drawable.placeholder_portable).into(holder.imageView);
        holder.textView_lagName.setText(movieLists.get(position).getMovieGenre());
        holder.textView_name.setText(movieLists.get(position).getMovieName());
        holder.ratingView.setRating(method.rating(movieLists.get(position).getMovieRating()));
        // The raw rating is shown as given, so a rating of 4 becomes "(4/5)".
        String s = "(" + movieLists.get(position).getMovieRating() + "/5)";
        holder.textView_rating.setText(s);
        // The listener captures the position of this bind and reads whatever entry sits at that
        // index when the tap happens.
        holder.imageView.setOnClickListener(view -> method.interstitialAdShow("Details",movieLists.get(position).getMovieName(),movieLists.get(position).getMovieFile(),movieLists.get(position).getMovieAction()));
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return movieLists.size();
    }


    /**
     * Looks up the five views once per inflated row, so every later bind reuses them without
     * searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;
        private RatingView ratingView;
        private TextView textView_lagName,textView_name,textView_rating;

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
