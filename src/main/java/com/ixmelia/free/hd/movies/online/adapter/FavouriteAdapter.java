/*
 * Fills RecyclerView rows from a list of FavouriteMovieItem entries, inflating movie_adapter and
 * loading each poster with Glide. The constructor builds a Method helper from the activity and ad
 * view and reads the screen width once. onBindViewHolder reuses that width for every row and sends
 * image taps to the helper's interstitialAdShow with a "Detail" tag. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.FavouriteMovieItem;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {

    private Activity activity;
    private String title;
    private List<FavouriteMovieItem> movieLists;
    private Method method;
    /**
     * Screen width read once in the constructor; rows bound later keep this value, so a new width
     * only applies to a newly built adapter.
     */
    private int columnWidth;
    private DatabaseHandler db;

    public FavouriteAdapter(Activity activity, List<FavouriteMovieItem> movieLists, String title, InterstitialAdView mInterstitialAdView) {
        this.activity = activity;
        this.title = title;
        this.movieLists = movieLists;
        method = new Method(activity, mInterstitialAdView);
        db = new DatabaseHandler(activity);

        columnWidth = method.getScreenWidth();
    }

    @Override
    public FavouriteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.movie_adapter, parent, false);
        return new FavouriteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteAdapter.ViewHolder holder, int position) {
        // Image and overlay both get the full width and a height of one third of it plus 80, e.g.
        // a 1080 width gives 1080 x 440; these RelativeLayout params assume both views sit inside
        // a RelativeLayout.
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth / 3) + 80));
        holder.view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, (columnWidth / 3) + 80));

        // Glide shows the placeholder until the image loads, and a new load into a recycled
        // ImageView replaces the earlier row's request.
        Glide.with(activity)
                .load(movieLists.get(position).getMovieImage())
                .placeholder(R.drawable.placeholder_portable)
                .into(holder.imageView);

        holder.textView_lagName.setText(movieLists.get(position).getMovieGenre());
        holder.textView_name.setText(movieLists.get(position).getMovieName());
        holder.ratingView.setRating(method.rating(movieLists.get(position).getMovieRating()));
        // The rating text always reads over five, e.g. "(3.5/5)", from the same string that
        // method.rating turns into stars.
        holder.textView_rating.setText("("+movieLists.get(position).getMovieRating()+"/5)");

        // The lambda reads the list at the position captured at bind time, so list changes need a
        // notify call to rebind.
        holder.imageView.setOnClickListener(view -> method.interstitialAdShow("Detail",movieLists.get(position).getMovieName(),movieLists.get(position).getMovieName(),movieLists.get(position).getMovieId()));
    }

    @Override
    public int getItemCount() {
        return movieLists.size();
    }

    /**
     * Finds the row's child views once per inflated row so binding only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private TextView textView_name, textView_lagName, textView_rating;
        private RatingView ratingView;
        private View view;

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
