/*
 * Shows HomeMoviesMediumListItem entries in movie_adapter rows followed by one loading footer from
 * layout_loading_item, which is why the count is one more than the list. getItemViewType marks the
 * slot at index movieLists.size() as the footer and every other slot as a movie. The footer's
 * progress bar stays visible until hideHeader sets footerHidden and hides the bar on the footer
 * made last; footers bound after that are hidden during bind. Poster size comes from
 * method.getScreenWidth, read once in the constructor. A poster tap passes "Detail", the name, ""
 * and the movie id to the Method helper.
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
import com.ixmelia.free.hd.movies.online.item.HomeMoviesMediumListItem;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter{

    private Activity activity;
    private List<HomeMoviesMediumListItem> movieLists;
    private DatabaseHandler db;
    private String string;
    private int columnWidth;
    private Method method;
    /**
     * A one-way flag: nothing in this class sets it back to false.
     */
    private boolean footerHidden = false;
    /**
     * The footer holder created most recently; it is null until RecyclerView first asks for a
     * loading view.
     */
    private ProgressViewHolder footer;

    /**
     * These are the values getItemViewType returns and onCreateViewHolder compares against.
     */
    final private int VIEW_TYPE_LOADING = 0;
    final private int VIEW_TYPE_ITEM = 1;


    public MovieAdapter(Activity activity, List<HomeMoviesMediumListItem> movieLists, String s, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.string = s;
        this.movieLists = movieLists;
        method = new Method(activity,interstitialAdView);
        db = new DatabaseHandler(activity);
        // Read once here and shared by every row this adapter binds.
        columnWidth = method.getScreenWidth();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.movie_adapter, parent, false);
            return new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view =  LayoutInflater.from(activity).inflate(R.layout.layout_loading_item, parent, false);
            footer = new ProgressViewHolder(view);
            return footer;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Movie rows are filled. A footer bound after hideHeader() is hidden.
        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            // Width is columnWidth and height a third of it plus 80 pixels, using integer
            // division: 1080 gives 1080/3 + 80 = 440, and 1000 gives 333 + 80 = 413.
            viewHolder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth/3)+80));
            // The view above the poster gets exactly the same size as the poster.
            viewHolder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth/3)+80));

            Glide.with(activity).load(movieLists.get(position).getMovieImage()).placeholder(R.drawable.placeholder_portable).into(viewHolder.imageView);
            viewHolder.textView_lagName.setText(movieLists.get(position).getMovieGenre());
            viewHolder.textView_name.setText(movieLists.get(position).getMovieName());
            viewHolder.ratingView.setRating(method.rating(movieLists.get(position).getMovieRating()));
            String s = "(" + movieLists.get(position).getMovieRating() + "/5)";
            viewHolder.textView_rating.setText(s);

            // The movie id goes in the last argument, and the third argument is left empty.
            viewHolder.imageView.setOnClickListener(view -> method.interstitialAdShow("Detail",movieLists.get(position).getMovieName(),"",movieLists.get(position).getMovieId()));
        } else if (footerHidden) {
            holder.itemView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still yields one item, the footer at
        // position 0.
        return movieLists.size() + 1;
    }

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

    /**
     * Each footer holds its own bar; the adapter keeps the footer it made last.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Hides the footer that exists now and any footer bound later.
     */
    public void hideHeader(){
        // Set first so a footer bound after this call hides its bar too, even when no footer has
        // been created yet.
        footerHidden = true;
        // The footer stays null if the loading slot was never created, for example before the
        // first layout.
        if (footer != null) {
            footer.progressBar.setVisibility(View.GONE);
        }
    }

    private boolean isHeader(int position) {
        // True only for the slot just after the last movie; with 10 movies that is position 10.
        return position == movieLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }
}
