/*
 * Shows RelatedMovieItem entries in movie_adapter rows, the same layout MovieAdapter uses but with
 * no footer, so the count equals the list size. The constructor reads method.getScreenWidth once.
 * Each bind sizes the poster and the view above it from that width and loads the poster through
 * Glide with a placeholder. It also sets the star value from method.rating and a "(x/5)" label.
 * Tapping a poster passes "Detail", the constructor's string, and the movie's name and id to the
 * Method helper.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixmelia.free.hd.movies.online.item.RelatedMovieItem;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class RelatedMoviesAdapter extends RecyclerView.Adapter<RelatedMoviesAdapter.ViewHolder> {

    private Activity activity;
    private List<RelatedMovieItem> movieLists;
    private DatabaseHandler db;
    private String string;
    private Method method;
    private int columnWidth;


    public RelatedMoviesAdapter(Activity ac, List<RelatedMovieItem> movieLists, String string,InterstitialAdView interstitialAdView) {
        activity = ac;
        this.string = string;
        this.movieLists = movieLists;
        method = new Method(ac,interstitialAdView);
        db = new DatabaseHandler(ac);
        // Read once here and shared by every row this adapter binds.
        columnWidth = method.getScreenWidth();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.movie_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Height is a third of the width plus 80 pixels, using integer division: a width of 720
        // gives 720/3 + 80 = 320.
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth/3)+80));
        // The view above the poster gets the same size, so the two stay matched on every bind.
        holder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth/3)+80));

        Glide.with(activity).load(movieLists.get(position).getMovieImage()).placeholder(R.drawable.placeholder_portable).into(holder.imageView);
        holder.textView_lagName.setText(movieLists.get(position).getMovieGenre());
        holder.textView_name.setText(movieLists.get(position).getMovieName());
        holder.ratingView.setRating(method.rating(movieLists.get(position).getMovieRating()));

        // The raw rating is shown as given, so 4 becomes "(4/5)".
        String s = "(" + movieLists.get(position).getMovieRating() + "/5)";
        holder.textView_rating.setText(s);

        // The listener captures the bind-time position; the name and id are read from that index
        // when the tap happens.
        holder.imageView.setOnClickListener(view -> method.interstitialAdShow("Detail",string,movieLists.get(position).getMovieName(),movieLists.get(position).getMovieId()));
    }

    @Override
    public int getItemCount() {
        // No footer slot is added, unlike MovieAdapter, so an empty list shows no rows at all.
        return movieLists.size();
    }

    /**
     * Looks up the poster, the view above it, the rating bar and three labels once per inflated
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;
        private View view;
        private RatingView ratingView;
        private TextView textView_lagName,textView_name,textView_rating;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView_movie_adapter);
            view = itemView.findViewById(R.id.view_movie_adapter);
            ratingView = itemView.findViewById(R.id.ratingBar_movie_adapter);
            textView_lagName = itemView.findViewById(R.id.textView_lag_movie_adapter);
            textView_name = itemView.findViewById(R.id.textView_name_movie_adapter);
            textView_rating = itemView.findViewById(R.id.textView_rating_movie_adapter);
        }
    }
}
