/*
 * Shows a paged three-column grid of movies fetched from the server. onCreateView reads title,
 * file and action from the arguments, builds the grid and an endless scroll listener, then calls
 * callData, which checks the network and runs Movie. Movie posts a JSON body with country,
 * language, action and the current page to Constant_Api.url plus file. It appends the parsed items
 * to movieLists and then either creates the adapter on the first non-empty result or notifies it
 * on later pages. Paging stops at totalPageCount, or once an empty later page or a parse error
 * sets isOver.
 */
package com.ixmelia.free.hd.movies.online.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.ixmelia.free.hd.movies.online.adapter.MovieAdapter;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.HomeMoviesMediumListItem;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;
import com.ixmelia.free.hd.movies.online.util.EndlessRecyclerViewScrollListener;
import com.ixmelia.free.hd.movies.online.util.Method;
import com.ixmelia.free.hd.movies.online.util.TubiFlixApplication;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieListFragment extends Fragment {


    private Method method;
    private String title, file, action;
    /**
     * Set once a later page comes back empty or a response fails to parse; after that onLoadMore
     * only hides the adapter's header and requests nothing more.
     */
    private Boolean isOver = false;
    /**
     * pagination_index is sent as curentpage and starts at 1; totalPageCount starts at 1 and is
     * overwritten by the server's totalpages whenever a response has it.
     */
    private int pagination_index = 1, totalPageCount = 1;
    private RecyclerView recyclerView;
    private LayoutAnimationController animation;
    private ProgressBar progressBar;
    /**
     * Shared with the adapter: Movie appends to this same list and then calls
     * notifyDataSetChanged, so it must not be reassigned once the adapter exists.
     */
    private List<HomeMoviesMediumListItem> movieLists;
    private MovieAdapter movieAdapter;
    private TextView textView_noData;
    private InterstitialAdView interstitialAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = LayoutInflater.from(getActivity()).inflate(R.layout.list_fragment, container, false);
        movieLists = new ArrayList<>();

        // getArguments() is read without a null check, so this fragment needs arguments. file
        // becomes the URL suffix and action goes into the request body.
        title = getArguments().getString("title");
        file = getArguments().getString("file");
        action = getArguments().getString("action");

        // toolbar is a static field on ContainerActivity; the title is set only when it is
        // non-null.
        if (ContainerActivity.toolbar != null) {
            ContainerActivity.toolbar.setTitle(title);
        }

        // Tap handler that opens MovieDetailFragment. It puts title under "title" and action
        // under "action"; file is not passed on. The fragment is added over framlayout_main and
        // pushed on the back stack under title, so Back returns to this list.
        // commitAllowingStateLoss lets the commit run even after state was saved.
        interstitialAdView = (type, title, file, action) -> {
            Log.e("YoYo","Movies click");
            MovieDetailFragment movieDetailFragment = new MovieDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("title", title);
            bundle.putString("action", action);
            movieDetailFragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, movieDetailFragment, title).addToBackStack(title).commitAllowingStateLoss();
        };

        // Method also gets the tap handler; here it is used for the network check and the alert
        // box.
        method = new Method(getActivity(), interstitialAdView);
        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = root.findViewById(R.id.progressbar_list);
        textView_noData = root.findViewById(R.id.textView_list);
        recyclerView = root.findViewById(R.id.recyclerView_list);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);

        // The span lookup reads movieAdapter, which is attached to the RecyclerView only after the
        // first response has items, so layout queries start only once the field is set.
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

        // Requests continue only while the page number passed in is below totalPageCount. Example:
        // with totalpages 3, calls with page 1 or 2 schedule a request, and page 3 hides the
        // header.
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isOver) {
                    if (page < totalPageCount) {
                        // pagination_index is bumped inside the delayed runnable, so it advances
                        // only when a request actually follows, one second later, and only while
                        // the fragment is still attached.
                        new Handler().postDelayed(() -> {
                            if (getActivity() != null) {
                                pagination_index = pagination_index + 1;
                                callData();
                            }
                        }, 1000);
                    } else {
                        movieAdapter.hideHeader();
                    }
                } else {
                    movieAdapter.hideHeader();
                }
            }
        });

        // First request, for page 1, made as soon as the view is built.
        callData();

        return root;
    }

    @Override
    public void onStart() {
        // An ad id is picked and handed to the application on every start, before super.onStart,
        // so it is reloaded each time the fragment starts again.
        FaceBookAds();
        super.onStart();
    }

    private void FaceBookAds() {
        // nextInt(2) yields 0 or 1, so each of the two ids has an equal chance.
        String[] facebook_array = {"YOUR_FACEBOOK_NATIVE_ADS_ID_1", "YOUR_FACEBOOK_NATIVE_ADS_ID_2"};
        String facebook_ads = facebook_array[new Random().nextInt(facebook_array.length)];
        TubiFlixApplication.getInstance().LoadFaceBookAds(facebook_ads);
    }

    private void callData() {
        // With no network only the alert shows and the spinner is hidden; no request is made.
        if (method.isNetworkAvailable()) {
            Movie();
        } else {
            method.alertBox(getResources().getString(R.string.internet_connection));
            progressBar.setVisibility(View.GONE);
        }
    }

    private void Movie() {

        // A null adapter means nothing has been shown yet, so the list is reset and the spinner
        // shown. Later pages keep the list and do not show the spinner.
        if (movieAdapter == null) {
            movieLists.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        JSONObject parms = new JSONObject();

        // A JSONException from put is only logged, and the request still goes out with whatever
        // keys were already added.
        try {
            parms.put("cc", TubiFlixApplication.getCountryCode());
            parms.put("lc", TubiFlixApplication.getDeviceLanguageISO3());
            parms.put("action", action);
            parms.put("curentpage", pagination_index);
        } catch (JSONException e) {
            Log.e("", e.getMessage());
        }

        StringEntity entity = new StringEntity(parms.toString(), "UTF-8");

        // The endpoint is the base url plus the file argument, so each list screen posts the same
        // body shape to its own path.
        String url = Constant_Api.url + file;

        client.post(getActivity(), url, entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A response that arrives after the fragment has detached is dropped, since
                // getActivity() then returns null.
                if (getActivity() != null) {

                    Log.d("Response", new String(responseBody));
                    String response = new String(responseBody);

                    try {
                        JSONObject obj = new JSONObject(response);

                        // totalpages is optional. Without it the earlier count stays, which is 1
                        // before any response has supplied one.
                        if (obj.has("totalpages")) {
                            totalPageCount = obj.getInt("totalpages");
                        }

                        // A missing array or a missing field in any item throws JSONException,
                        // which jumps to the catch below. Items parsed before that point stay in
                        // movieLists.
                        JSONArray jsonArray = obj.getJSONArray(Constant_Api.tag);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objJson = jsonArray.getJSONObject(i);
                            String movie_id = objJson.getString("movie_id");
                            String movie_name = objJson.getString("movie_name");
                            String image = objJson.getString("image");
                            String genre = objJson.getString("genre");
                            String movie_definition = objJson.getString("movie_definition");
                            String movie_rating = objJson.getString("movie_rating");
                            // The last two constructor fields are passed as empty strings.
                            movieLists.add(new HomeMoviesMediumListItem(movie_id, movie_name, image, genre, movie_definition, movie_rating, "", ""));
                        }

                        // An empty later page ends paging. An empty first page, with no adapter
                        // yet, instead falls through to the no-data text below.
                        if (jsonArray.length() == 0) {
                            if (movieAdapter != null) {
                                isOver = true;
                                movieAdapter.hideHeader();
                            }
                        }

                        // The first non-empty result creates the adapter over movieLists and plays
                        // the fall-down layout animation. Later pages only notify, because the
                        // items were already appended to the shared list.
                        if (movieAdapter == null) {

                            if (movieLists.size() == 0) {
                                textView_noData.setVisibility(View.VISIBLE);
                            } else {
                                textView_noData.setVisibility(View.GONE);
                                movieAdapter = new MovieAdapter(getActivity(), movieLists, "movie_list", interstitialAdView);
                                recyclerView.setAdapter(movieAdapter);
                                recyclerView.setLayoutAnimation(animation);
                            }
                        } else {
                            movieAdapter.notifyDataSetChanged();
                        }

                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        // Any parse error ends paging and shows the no-data text, even when
                        // earlier pages are already on screen.
                        isOver = true;
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        textView_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // An HTTP failure leaves isOver unchanged, so further scrolling can still schedule
                // another page.
                progressBar.setVisibility(View.GONE);
                textView_noData.setVisibility(View.VISIBLE);
            }
        });

    }


}
