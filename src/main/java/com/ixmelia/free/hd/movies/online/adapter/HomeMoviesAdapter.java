/*
 * Renders home screen sections described by JSON: each JSONObject entry has a "design" of "medium"
 * or "small", a title, show flags for the title and a see-all button, and a "show_data" array.
 * onBindViewHolder parses show_data into HomeMoviesMediumListItem or HomeMoviesSmallListItem
 * objects and hands them to a new horizontal HomeMoviesMediumListAdapter or
 * HomeMoviesSmallListAdapter in the row's nested RecyclerView, passing the same InterstitialAdView
 * down. The see-all button goes to the Method helper's interstitialAdShow. An entry that is not a
 * JSONObject gets an inflated row that is left unbound.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.HomeMoviesMediumListItem;
import com.ixmelia.free.hd.movies.online.item.HomeMoviesSmallListItem;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMoviesAdapter extends RecyclerView.Adapter<HomeMoviesAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Holds mixed objects; only JSONObject items are bound, but getItemCount counts every item, so
     * other entries still take a row.
     */
    private List<Object> movieLists;
    private Method method;
    /**
     * Kept so the nested adapters created in onBindViewHolder get the same ad view as this
     * adapter's Method helper.
     */
    private InterstitialAdView mInterstitialAdView;
    private String title;

    public HomeMoviesAdapter(Activity activity, List<Object> movieLists, String title, InterstitialAdView mInterstitialAdView) {
        this.activity = activity;
        this.movieLists = movieLists;
        this.title = title;
        this.mInterstitialAdView = mInterstitialAdView;
        method = new Method(activity, mInterstitialAdView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_home_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(movieLists.get(position) instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) movieLists.get(position);

            try {
                // Design matching ignores case, so "Medium" also takes this branch; any value
                // other than medium or small skips both branches and only gets the see-all
                // listener.
                if (jsonObject.getString("design").equalsIgnoreCase("medium")) {
                    holder.mMovieHeading_tv.setText(jsonObject.getString("title"));
                    // title_show and more are integers where 0 hides and any other value shows.
                    holder.mMovieHeading_tv.setVisibility(jsonObject.getInt("title_show") == 0 ? View.GONE : View.VISIBLE);
                    if (jsonObject.getInt("more") == 0) {
                        holder.mMovieSeeAll_btn.setVisibility(View.GONE);
                    } else {
                        holder.mMovieSeeAll_btn.setVisibility(View.VISIBLE);
                    }
                    // The heading container is hidden only when both the title and the button are
                    // hidden, e.g. title_show 0 and more 1 keeps it visible for the button alone.
                    if((jsonObject.getInt("title_show") == 0) && (jsonObject.getInt("more") == 0)){
                        holder.mMovieHeadingContainer_rl.setVisibility(View.GONE);
                    }else{
                        holder.mMovieHeadingContainer_rl.setVisibility(View.VISIBLE);
                    }
                    // This local list shadows the adapter's movieLists field for the rest of the
                    // branch; the field itself is not changed.
                    List<HomeMoviesMediumListItem> movieLists = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("show_data");
                    // Each key is read with getString or getJSONObject, so one missing key throws
                    // JSONException, which skips the rest of this bind, including the see-all
                    // listener, and lands in the outer catch.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject arrObj = jsonArray.getJSONObject(i);
                        String movie_id = arrObj.getString("movie_id");
                        String movie_name = arrObj.getString("movie_name");
                        String image = arrObj.getString("image");
                        String genre = arrObj.getString("genre");
                        String movie_definition = arrObj.getString("movie_definition");
                        String movie_rating = arrObj.getString("movie_rating");
                        String file = arrObj.getString("file");
                        String action = arrObj.getString("action");
                        movieLists.add(new HomeMoviesMediumListItem(movie_id, movie_name, image, genre, movie_definition, movie_rating,file,action));
                    }

                    // With an empty show_data the nested RecyclerView is left as it was, so a
                    // recycled holder keeps the adapter from its earlier bind.
                    if (movieLists.size() > 0) {
                        // Each bind builds a new layout manager and adapter; nested scrolling is
                        // off so the parent list does the vertical scrolling, and focus is off so
                        // the nested list does not take it.
                        holder.mMovieList_rv.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        holder.mMovieList_rv.setLayoutManager(linearLayoutManager);
                        holder.mMovieList_rv.setFocusable(false);
                        holder.mMovieList_rv.setNestedScrollingEnabled(false);
                        // The medium adapter gets an empty title, while the small branch passes
                        // the section title.
                        HomeMoviesMediumListAdapter itemListDataAdapter = new HomeMoviesMediumListAdapter(activity, movieLists,"", mInterstitialAdView);
                        holder.mMovieList_rv.setAdapter(itemListDataAdapter);
                    }

                } else if (jsonObject.getString("design").equalsIgnoreCase("small")) {
                    holder.mMovieHeading_tv.setText(jsonObject.getString("title"));
                    holder.mMovieHeading_tv.setVisibility(jsonObject.getInt("title_show") == 0 ? View.GONE : View.VISIBLE);
                    if (jsonObject.getInt("more") == 0) {
                        holder.mMovieSeeAll_btn.setVisibility(View.GONE);
                    } else {
                        holder.mMovieSeeAll_btn.setVisibility(View.VISIBLE);
                    }
                    if((jsonObject.getInt("title_show") == 0) && (jsonObject.getInt("more") == 0)){
                        holder.mMovieHeadingContainer_rl.setVisibility(View.GONE);
                    }else{
                        holder.mMovieHeadingContainer_rl.setVisibility(View.VISIBLE);
                    }
                    List<HomeMoviesSmallListItem> movieLists = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("show_data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject arrObj = jsonArray.getJSONObject(i);
                        // code is optional for small items and leaves the id as the empty string
                        // when absent; name, count, file and action are required and throw if
                        // missing.
                        String id = "";
                        if (arrObj.has("code")) {
                            id = arrObj.getString("code");
                        }
                        String name = arrObj.getString("name");
                        String count = arrObj.getString("count");
                        String file = arrObj.getString("file");
                        String action = arrObj.getString("action");
                        movieLists.add(new HomeMoviesSmallListItem(id, name, count,file,action));
                    }
                    if (movieLists.size() > 0) {
                        holder.mMovieList_rv.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        holder.mMovieList_rv.setLayoutManager(linearLayoutManager);
                        holder.mMovieList_rv.setFocusable(false);
                        holder.mMovieList_rv.setNestedScrollingEnabled(false);
                        // The small adapter receives the section's title, read again from
                        // jsonObject.
                        HomeMoviesSmallListAdapter itemListDataAdapter = new HomeMoviesSmallListAdapter(activity, movieLists, jsonObject.getString("title"), mInterstitialAdView);
                        holder.mMovieList_rv.setAdapter(itemListDataAdapter);
                    }
                }

                // The listener captures jsonObject and reads design again at tap time; medium
                // sections pass "Movies" first, other designs pass their action value both first
                // and last, each with the section title and file.
                holder.mMovieSeeAll_btn.setOnClickListener(view -> {
                    try {
                        if(jsonObject.getString("design").equalsIgnoreCase("medium")) {
                            method.interstitialAdShow("Movies", jsonObject.getString("title"), jsonObject.getString("file"), jsonObject.getString("action"));
                        }else
                        {
                            method.interstitialAdShow(jsonObject.getString("action"), jsonObject.getString("title"), jsonObject.getString("file"), jsonObject.getString("action"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });


            } catch (JSONException e) {
                // Any JSONException from parsing ends up here and is only printed, so the row
                // stays as far as binding got.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return movieLists.size();
    }

    /**
     * Finds the heading container, heading text, see-all button and nested list once per inflated
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mMovieHeading_tv;
        private Button mMovieSeeAll_btn;
        private RecyclerView mMovieList_rv;
        private RelativeLayout mMovieHeadingContainer_rl;

        public ViewHolder(View itemView) {
            super(itemView);

            mMovieHeadingContainer_rl = itemView.findViewById(R.id.id_movies_heading_rl);
            mMovieHeading_tv = itemView.findViewById(R.id.id_movies_heading_tv);
            mMovieSeeAll_btn = itemView.findViewById(R.id.button);
            mMovieList_rv = itemView.findViewById(R.id.recyclerView);

        }
    }
}
