/*
 * Runs a single search and shows the results in a three-column grid. The query comes from the
 * optional "search" argument and sets the toolbar title, or "Search" when absent. It is sent as
 * the action field of a JSON POST to Constant_Api.SEARCH_API, together with country and language
 * codes. search parses each result into a SearchItem, then creates a SearchMovieAdapter on the
 * first non-empty result or notifies an existing one. There is no paging, the options menu is
 * cleared, and tapping a result pushes a MovieDetailFragment carrying type, title, file and
 * action.
 */
package com.ixmelia.free.hd.movies.online.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.adapter.SearchMovieAdapter;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.SearchItem;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;
import com.ixmelia.free.hd.movies.online.util.Method;
import com.ixmelia.free.hd.movies.online.util.TubiFlixApplication;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends Fragment {

    private Method method;
    /**
     * The query text, which stays null when the fragment has no arguments.
     */
    private String search;
    private RecyclerView recyclerView;
    private LayoutAnimationController animation;
    private ProgressBar progressBar;
    private List<SearchItem> searchList;
    private TextView textView_noData;
    private SearchMovieAdapter movieAdapter;
    private InterstitialAdView interstitialAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = LayoutInflater.from(getActivity()).inflate(R.layout.list_fragment, container, false);

        // Arguments are optional here, unlike in the movie list.
        if (getArguments() != null) {
            search = getArguments().getString("search");
        }

        if (search != null) {
            // toolbar is a static field on ContainerActivity, and it is used here without a null
            // check.
            ContainerActivity.toolbar.setTitle(search);
        } else {
            ContainerActivity.toolbar.setTitle("Search");
        }

        searchList = new ArrayList<>();
        // Builds the same four-key bundle as the related list, then adds the detail fragment over
        // framlayout_main with title as its tag and back stack name.
        interstitialAdView = (type, title, file, action) -> {
            MovieDetailFragment movieDetailFragment = new MovieDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("title", title);
            bundle.putString("file", file);
            bundle.putString("action", action);
            movieDetailFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, movieDetailFragment, title).addToBackStack(title).commitAllowingStateLoss();
        };
        method = new Method(getActivity(), interstitialAdView);
        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = root.findViewById(R.id.progressbar_list);
        textView_noData = root.findViewById(R.id.textView_list);
        recyclerView = root.findViewById(R.id.recyclerView_list);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);

        // Same full-row rule as the movie list. It reads movieAdapter, which is attached only
        // after results arrive, so the lookup runs only once the field is set.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (movieAdapter.getItemViewType(position)) {
                    case 0:
                        return 3;  // view type 0 takes the whole row
                    default:
                        return 1;
                }
            }
        });

        // The only request; with no scroll listener, no further results are fetched.
        callData();
        setHasOptionsMenu(true);
        return root;
    }

    private void callData() {
        // Without a network, only the alert shows and the spinner is hidden.
        if (method.isNetworkAvailable()) {
            search();
        } else {
            progressBar.setVisibility(View.GONE);
            method.alertBox(getResources().getString(R.string.internet_connection));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void search() {

        // While no adapter exists, the list is reset and the spinner shown before the request.
        if (movieAdapter == null) {
            searchList.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        JSONObject parms = new JSONObject();

        try {
            parms.put("cc", TubiFlixApplication.getCountryCode());
            parms.put("lc", TubiFlixApplication.getDeviceLanguageISO3());
            // With a null query, org.json's put removes the key, so the body then carries only cc
            // and lc.
            parms.put("action", search);
        } catch (JSONException e) {
            Log.e("", e.getMessage());
        }

        StringEntity entity = new StringEntity(parms.toString(), "UTF-8");

        // The URL is fixed, and unlike the movie list no page number is sent.
        client.post(getActivity(), Constant_Api.SEARCH_API, entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // A response that arrives after the fragment has detached is dropped, since
                // getActivity() then returns null.
                if (getActivity() != null) {
                    Log.d("Response", new String(responseBody));
                    String response = new String(responseBody);

                    try {
                        JSONObject obj = new JSONObject(response);
                        // A missing array or any missing item field throws, and items parsed
                        // before that point stay in searchList.
                        JSONArray jsonArray = obj.getJSONArray(Constant_Api.tag);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objJson = jsonArray.getJSONObject(i);
                            // SearchItem takes them in this order.
                            String movie_id = objJson.getString("movie_id");
                            String movie_name = objJson.getString("movie_name");
                            String image = objJson.getString("image");
                            String genre = objJson.getString("genre");
                            String cover_image = objJson.getString("cover_image");
                            String movie_definition = objJson.getString("movie_definition");
                            String movie_rating = objJson.getString("movie_rating");
                            String video_id = objJson.getString("video_id");
                            String movie_disc = objJson.getString("movie_disc");
                            String movie_genre = objJson.getString("movie_genre");
                            String movie_directors = objJson.getString("movie_directors");
                            String movie_year = objJson.getString("movie_year");
                            String movie_country = objJson.getString("movie_country");
                            searchList.add(new SearchItem(movie_id, movie_name, image, genre, cover_image, movie_definition, movie_rating, video_id, movie_disc, movie_genre, movie_directors, movie_year, movie_country));
                        }

                        // An empty result with an existing adapter only hides its header. With no
                        // adapter, the size check below shows the no-data text instead.
                        if (jsonArray.length() == 0) {
                            if (movieAdapter != null) {
                                movieAdapter.hideHeader();
                            }
                        }

                        // The first non-empty result creates the adapter over searchList and plays
                        // the layout animation. Otherwise the existing adapter is notified of the
                        // appended items.
                        if (movieAdapter == null) {
                            if (searchList.size() == 0) {
                                textView_noData.setVisibility(View.VISIBLE);
                            } else {
                                textView_noData.setVisibility(View.GONE);
                                movieAdapter = new SearchMovieAdapter(getActivity(), searchList, "search", interstitialAdView);
                                recyclerView.setAdapter(movieAdapter);
                                recyclerView.setLayoutAnimation(animation);
                            }
                        } else {
                            movieAdapter.notifyDataSetChanged();
                        }

                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        // A parse error only hides the spinner and logs the trace; unlike the
                        // movie list, no no-data text is shown.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request only hides the spinner, so the screen stays empty with no
                // message.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
