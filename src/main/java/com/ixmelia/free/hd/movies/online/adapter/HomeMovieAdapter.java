/*
 * Binds MovieList entries into home_movie_adapter rows: Glide thumbnail, language label on a
 * coloured tab, title, star rating and an average-over-count text. A tap first passes the
 * DatabaseHandler, the whole list and the position to method.recent, and only then calls
 * interstitialAdShow with the adapter title and the movie's id and title. The DatabaseHandler and
 * Method helper are both built once in the constructor and shared by all rows. The list is held by
 * reference, so changes by the caller need a notify call.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.MovieList;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class HomeMovieAdapter extends RecyclerView.Adapter<HomeMovieAdapter.ViewHolder> {

    private Activity activity;
    private String title;
    private List<MovieList> movieLists;
    private Method method;
    /**
     * Built from the activity in the constructor and reused by every row's click for
     * method.recent.
     */
    private DatabaseHandler db;

    public HomeMovieAdapter(Activity activity, List<MovieList> movieLists, String title, InterstitialAdView mInterstitialAdView) {
        this.activity = activity;
        this.movieLists = movieLists;
        this.title = title;
        db = new DatabaseHandler(activity);
        method = new Method(activity, mInterstitialAdView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_movie_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Glide.with(activity)
                .load(movieLists.get(position).getMovie_thumbnail_s())
                .placeholder(R.drawable.placeholder_portable)
                .into(holder.imageView);

        holder.textView_lagName.setText(movieLists.get(position).getLanguage_name());
        holder.textView_name.setText(movieLists.get(position).getMovie_title());
        // The text beside the stars shows the average over total_rate, e.g. "(4.2/130)".
        holder.ratingView.setRating(method.rating(movieLists.get(position).getRate_avg()));
        holder.textView_rating.setText("("+movieLists.get(position).getRate_avg()+"/"+movieLists.get(position).getTotal_rate()+")");

        // Color.parseColor throws on an unknown or null colour string; the exception is logged,
        // and the label then keeps whatever background the view already had, which for a recycled
        // row is the previous item's tab.
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(Color.parseColor(movieLists.get(position).getLanguage_bg()));
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the right-hand corners round, at 40 pixels, giving a tab shape.
            gd.setCornerRadii(new float[]{0, 0, 40, 40, 40, 40, 0, 0});
            holder.textView_lagName.setBackground(gd);
        }catch (Exception e){
            Log.d("error_show",e.toString());
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("MClick","Yo");

                // method.recent receives the whole list and the position rather than the single
                // item, and runs before the ad call.
                method.recent(db,movieLists,position);
                method.interstitialAdShow("",title,movieLists.get(position).getId(),movieLists.get(position).getMovie_title());
            }
        });
    }

    @Override
    public int getItemCount() {
        return movieLists.size();
    }

    /**
     * Finds the row's image, rating bar and three text views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private TextView textView_name, textView_lagName, textView_rating;
        private RatingView ratingView;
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
