/*
 * Builds the home screen. When the view is created it checks connectivity, posts a JSON body with
 * country and language codes to the home endpoint, and splits the returned sections into two
 * lists. Sections whose design is "large" supply items for the paged slider at the top, which
 * advances on a timer. Every other section object goes whole to the vertical list adapter. Taps
 * from either adapter go through one shared callback that packs four strings into a bundle and
 * opens ContainerActivity, and the timer started after a successful load is cancelled in
 * onDestroyView.
 */
package com.ixmelia.free.hd.movies.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.adapter.CustomViewPagerAdapter;
import com.ixmelia.free.hd.movies.online.adapter.HomeMoviesAdapter;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.MoviesList;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;
import com.ixmelia.free.hd.movies.online.util.EnchantedViewPager;
import com.ixmelia.free.hd.movies.online.util.Method;
import com.ixmelia.free.hd.movies.online.util.TubiFlixApplication;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * Holds raw JSONObject sections rather than parsed items, so HomeMoviesAdapter reads each
     * section's own fields; it is cleared at the start of each load.
     */
    private List<Object> mHomeMoviesListData;
    /**
     * Slider entries parsed from each "large" section's show_data array, in response order;
     * several large sections are joined into one slider.
     */
    private List<MoviesList> mHomeFeaturedListData;
    private EnchantedViewPager enchantedViewPager;
    private ProgressBar progressBar;
    private TextView textView_noData;
    private RecyclerView mHomeMoviesList_rv;
    private HomeMoviesAdapter mHomeMoviesAdapter;
    private CustomViewPagerAdapter customViewPagerAdapter;
    private Method method;

    /**
     * Posted to handler on each timer tick; it is built in onCreateView before any load starts.
     */
    Runnable Update;
    Timer timer;
    /**
     * Wait before the first auto-advance and the interval between advances, both in milliseconds.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;

    Boolean isTimerStart = false;
    /**
     * Created when the fragment object is built, so it uses that thread's looper, which is where
     * Update runs.
     */
    final Handler handler = new Handler();

    /**
     * One click callback shared by Method and both adapters, so every tap leads to the same
     * ContainerActivity launch.
     */
    private InterstitialAdView interstitialAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the returned view is attached by the fragment
        // machinery, not here.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, container, false);

        mHomeFeaturedListData = new ArrayList<>();
        mHomeMoviesListData = new ArrayList<>();

        // The four strings go under keys of the same names into a Bundle, and that Bundle is
        // nested under the "data" extra, so ContainerActivity must read the bundle before the
        // individual values.
        interstitialAdView = (type, title, file, action) -> {

            Log.e("yoyohome", "Click");

            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("title", title);
            bundle.putString("file", file);
            bundle.putString("action", action);
            startActivity(new Intent(getActivity(), ContainerActivity.class).putExtra("data", bundle));
        };

        method = new Method(getActivity(), interstitialAdView);

        enchantedViewPager = v.findViewById(R.id.viewPager_home_fragment);
        progressBar = v.findViewById(R.id.progressbar_home_fragment);
        textView_noData = v.findViewById(R.id.textView_home_fragment);
        mHomeMoviesList_rv = v.findViewById(R.id.id_home_recyclerView);

        textView_noData.setVisibility(View.GONE);

        // The slider's height is half the screen width, a 2:1 box; a 1080-pixel-wide screen gives
        // 1080 by 540.
        int screenWidth = method.getScreenWidth();
        enchantedViewPager.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth / 2));
        enchantedViewPager.useScale();
        enchantedViewPager.removeAlpha();

        mHomeMoviesList_rv.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mHomeMoviesList_rv.setLayoutManager(mLayoutManager);
        mHomeMoviesList_rv.setFocusable(false);
        // With nested scrolling off, the list does not dispatch its own nested scroll events to a
        // scrolling parent.
        mHomeMoviesList_rv.setNestedScrollingEnabled(false);

        // Wraps from the last page back to the first: with 4 pages, item 3 goes to 0 and any other
        // item moves one ahead. It reads customViewPagerAdapter, which is only assigned, and the
        // timer only started, once slider data has arrived.
        Update = () -> {
            isTimerStart = true;
            if (enchantedViewPager.getCurrentItem() == customViewPagerAdapter.getCount() - 1) {
                enchantedViewPager.setCurrentItem(0, true);
            } else {
                enchantedViewPager.setCurrentItem(enchantedViewPager.getCurrentItem() + 1, true);
            }
        };

        // Without a network no request is sent, so the lists stay empty and only the alert
        // appears; the no-data text stays hidden.
        if (method.isNetworkAvailable()) {
            home();
        } else {
            method.alertBox(getResources().getString(R.string.internet_connection));
            progressBar.setVisibility(View.GONE);
        }

        return v;
    }

    //load home data
    private void home() {

        // Clears the section list so a repeated load does not append the same sections twice.
        mHomeMoviesListData.clear();
        progressBar.setVisibility(View.VISIBLE);

        AsyncHttpClient client = new AsyncHttpClient();

        // A JSONException here only prints its trace; the request is still sent with whatever keys
        // were already added.
        JSONObject obj = new JSONObject();
        try {
            obj.put("cc", TubiFlixApplication.getCountryCode());
            obj.put("lc", TubiFlixApplication.getDeviceLanguageISO3());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is sent as UTF-8 text with an application/json content type in a POST.
        StringEntity entity = new StringEntity(obj.toString(), "UTF-8");
        client.post(getActivity(), Constant_Api.HOME_API, entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                // The response may arrive after the fragment has left its activity; then it is
                // dropped, so no adapter is built with a null context.
                if (getActivity() != null) {

                    Log.d("Response", new String(response));
                    final String res = new String(response);

                    try {

                        JSONObject mainJson = new JSONObject(res);
                        // getInt throws if "success" is missing or not numeric, which reaches the
                        // catch below and shows the no-data text.
                        int success = mainJson.getInt("success");

                        if (success == 1) {

                            JSONArray jsonArray = mainJson.getJSONArray(Constant_Api.tag);

                            // An empty sections array shows the no-data text, but the steps below
                            // still run; neither list gains anything, so no adapter is set and the
                            // progress bar is hidden again.
                            if (jsonArray.length() > 0) {
                                for (int i1 = 0; i1 < jsonArray.length(); i1++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i1);
                                    String design = jsonObject.getString("design");

                                    // The match ignores case, so "Large" also takes the slider
                                    // path; a large section without show_data adds nothing.
                                    if (design.equalsIgnoreCase("large")) {

                                        if (jsonObject.has("show_data")) {
                                            JSONArray jsonSliderData = jsonObject.getJSONArray("show_data");
                                            for (int i2 = 0; i2 < jsonSliderData.length(); i2++) {

                                                JSONObject objsli = jsonSliderData.getJSONObject(i2);

                                                // Each field is read with getString, so a single
                                                // missing key throws, skips setting both adapters
                                                // and leaves the no-data text showing.
                                                String id = objsli.getString("movie_id");
                                                String title = objsli.getString("movie_name");
                                                String image = objsli.getString("image");
                                                String category = objsli.getString("genre");
                                                String quality = objsli.getString("movie_definition");
                                                String ratings = objsli.getString("movie_rating");
                                                // The item's type and url are filled from the file
                                                // and action fields.
                                                String type = objsli.getString("file");
                                                String url = objsli.getString("action");

                                                mHomeFeaturedListData.add(new MoviesList(id, title, image, category, quality, ratings, type, url));

                                            }
                                        }

                                    } else {
                                        // Every other section is kept as a raw object in response
                                        // order.
                                        mHomeMoviesListData.add(jsonObject);
                                    }
                                }

                            } else {
                                progressBar.setVisibility(View.GONE);
                                textView_noData.setVisibility(View.VISIBLE);
                            }

                            if (mHomeFeaturedListData.size() != 0) {
                                customViewPagerAdapter = new CustomViewPagerAdapter(getActivity(), "slider", mHomeFeaturedListData, interstitialAdView);
                                enchantedViewPager.setAdapter(customViewPagerAdapter);
                                // The slider opens on index 1, the second page, not the first.
                                enchantedViewPager.setCurrentItem(1);

                                if (customViewPagerAdapter.getCount() > 1) {
                                    // The timer fires on a background thread, so each tick only
                                    // posts Update to the handler; Update moves the pager on the
                                    // thread the handler was created on. The first tick comes
                                    // after 500 ms and later ones every 3000 ms. The timer only
                                    // starts when there is more than one page, and it is cancelled
                                    // with the view.
                                    timer = new Timer(); // This will create a new Thread
                                    timer.schedule(new TimerTask() { // task to be scheduled
                                        @Override
                                        public void run() {
                                            handler.post(Update);
                                        }
                                    }, DELAY_MS, PERIOD_MS);
                                }
                            }

                            // The list adapter is only attached when at least one non-large
                            // section came back; otherwise the RecyclerView has no adapter.
                            if (mHomeMoviesListData.size() != 0) {
                                mHomeMoviesAdapter = new HomeMoviesAdapter(getActivity(), mHomeMoviesListData, "Home", interstitialAdView);
                                mHomeMoviesList_rv.setAdapter(mHomeMoviesAdapter);
                            }

                            progressBar.setVisibility(View.GONE);


                        } else {
                            // Any success value other than 1 is treated as no data.
                            progressBar.setVisibility(View.GONE);
                            textView_noData.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        textView_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] errorResponse, Throwable e) {
                progressBar.setVisibility(View.GONE);
                textView_noData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The timer exists only after a slider with more than one page was loaded; cancelling it
        // stops further ticks from posting Update.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

}
