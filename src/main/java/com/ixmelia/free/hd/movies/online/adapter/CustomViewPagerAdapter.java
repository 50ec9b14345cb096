/*
 * Each page is inflated when the pager asks for it. instantiateItem loads the image with Glide,
 * sets the name, attaches the tap, adds the view to the container and returns that same view as
 * the page's key. isViewFromObject matches the key by identity, and destroyItem removes that view
 * again. The list is held as passed.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.MoviesList;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

/**
 * Pages of the home slider: each shows a movie's image with its name. A tap opens the movie's
 * detail through the interstitial flow.
 */
public class CustomViewPagerAdapter extends PagerAdapter {

    private Activity activity;
    private String title;
    private List<MoviesList> movieLists;
    /**
     * One Method is built per adapter, with the activity and the ad view, and every tap goes
     * through it.
     */
    private Method method;

    public CustomViewPagerAdapter(Activity activity, String title, List<MoviesList> movieLists, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.title = title;
        this.movieLists = movieLists;
        method = new Method(activity, interstitialAdView);
    }

    @Override
    public int getCount() {
        // The count is read from the list each time; after the list changes, notifyDataSetChanged
        // must be called for the pager to see it.
        return movieLists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is enough here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // attachToRoot is false because the view is added once, by the addView call below; adding
        // it twice would throw.
        View view = LayoutInflater.from(activity).inflate(R.layout.slider_adapter, container, false);

        ImageView imageView = view.findViewById(R.id.imageView_slider_adapter);
        TextView textView = view.findViewById(R.id.textView_slider_adapter);

        // The placeholder shows until the image arrives, and the request follows the activity's
        // lifecycle.
        Glide.with(activity)
                .load(movieLists.get(position).getMovieImage())
                .placeholder(R.drawable.placeholder_landscape)
                .into(imageView);
        textView.setText(movieLists.get(position).getMovieName());

        // HomeFragment stored the section's "file" as type and its "action" (the movie id) as url;
        // the movie name becomes the detail screen's first title.
        view.setOnClickListener(v -> method.interstitialAdShow("Details", movieLists.get(position).getMovieName(),
                movieLists.get(position).getMovieFile(), movieLists.get(position).getMovieAction()));

        // The pager expects the view to be in the container when this method returns.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes that add.
        container.removeView((View) object);
    }
}
