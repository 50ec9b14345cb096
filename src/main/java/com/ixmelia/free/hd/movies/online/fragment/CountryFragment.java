/*
 * Shows a three-column grid of countries loaded from the browse endpoint. onCreateView binds the
 * views, builds a callback that opens ContainerActivity, and, when the network check passes, calls
 * Country(). Country() posts a JSON body with the country code, language code and action
 * "country". The async response handler turns each entry of the returned array into a CountryList
 * and installs a new CountryAdapter, or shows the no-data text. The same callback object is handed
 * to both Method and the adapter, so either of them can trigger the launch.
 */
package com.ixmelia.free.hd.movies.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.adapter.CountryAdapter;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.CountryList;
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

public class CountryFragment extends Fragment {

    private RecyclerView recyclerView;
    private LayoutAnimationController animation;
    private ProgressBar progressBar;
    private Method method;
    private TextView textView_noData_found;
    /**
     * Filled only by Country(); the adapter is given this same list object, not a copy.
     */
    private List<CountryList> countryList;
    private CountryAdapter countryAdapter;

    /**
     * Whoever invokes this with four strings causes ContainerActivity to start.
     */
    private InterstitialAdView interstitialAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ids used below, progressbar_language, textView_language and recyclerView_language,
        // come from this layout, which GenreFragment also inflates.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.language_fragment, container, false);

        // Created before Country() runs, because Country() clears and fills it.
        countryList = new ArrayList<>();

        // The four strings travel as one Bundle extra named "data", not as four separate extras.
        interstitialAdView = (type, title, file, action) -> {
            Bundle data = new Bundle();
            data.putString("type", type);
            data.putString("title", title);
            data.putString("file", file);
            data.putString("action", action);
            startActivity(new Intent(getActivity(), ContainerActivity.class).putExtra("data", data));
        };

        // Built after the callback so that Method receives it non-null.
        method = new Method(getActivity(), interstitialAdView);

        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = view.findViewById(R.id.progressbar_language);
        textView_noData_found = view.findViewById(R.id.textView_language);
        recyclerView = view.findViewById(R.id.recyclerView_language);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);

        // Offline, no request is sent, so the bar is hidden here. Otherwise Country() shows it
        // and the response handlers hide it.
        if (method.isNetworkAvailable()) {
            Country();
        } else {
            method.alertBox(getResources().getString(R.string.internet_connection));
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }

    private void Country() {
        // Clearing first keeps a repeated call from appending a second copy of every country.
        countryList.clear();
        progressBar.setVisibility(View.VISIBLE);

        AsyncHttpClient client = new AsyncHttpClient();

        // The body sent is a JSON object like {"cc":…, "lc":…, "action":"country"}; a
        // JSONException is only printed, and the request is still sent with whatever keys were
        // set.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("cc", TubiFlixApplication.getCountryCode());
            parameters.put("lc", TubiFlixApplication.getDeviceLanguageISO3());
            parameters.put("action", "country");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringEntity entity = new StringEntity(parameters.toString(), "UTF-8");

        // The handler's callbacks are delivered on the thread that created it, here the UI thread,
        // so the views can be changed directly inside them.
        client.post(getActivity(), Constant_Api.BROWSE_API, entity, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                // A null activity means the fragment is no longer attached, so the response is
                // dropped and the views are left untouched.
                if (getActivity() != null) {
                    Log.d("Response", new String(bytes));
                    // Decoded with the platform default charset.
                    String response = new String(bytes);
                    try {

                        JSONObject mainJson = new JSONObject(response);
                        // The reply must be an object holding an array under Constant_Api.tag; a
                        // missing key or a non-JSON body throws and ends in the catch below.
                        JSONArray jsonArray = mainJson.getJSONArray(Constant_Api.tag);
                        JSONObject objJson;
                        for (int j = 0; j < jsonArray.length(); j++) {
                            objJson = jsonArray.getJSONObject(j);

                            // getString throws if any entry lacks one of these three fields, which
                            // aborts the loop; items already added stay in the list, but no
                            // adapter is installed.
                            String country_code = objJson.getString("country_code");
                            String country_name = objJson.getString("country_name");
                            String movies_count = objJson.getString("movies_count");

                            countryList.add(new CountryList(country_code, country_name, movies_count));
                        }

                        // An empty array, for example {tag: []}, shows the no-data text and leaves
                        // any earlier adapter in place.
                        if (countryList.size() == 0) {
                            textView_noData_found.setVisibility(View.VISIBLE);
                        } else {
                            textView_noData_found.setVisibility(View.GONE);
                            countryAdapter = new CountryAdapter(getActivity(), countryList, "Country", interstitialAdView);
                            recyclerView.setAdapter(countryAdapter);
                            // The fall-down animation plays when the grid next lays out its new
                            // items.
                            recyclerView.setLayoutAnimation(animation);

                        }

                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        // A malformed reply ends the same way as an empty one: bar hidden, no-data
                        // text shown.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        textView_noData_found.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network errors and non-success HTTP statuses both end here.
                progressBar.setVisibility(View.GONE);
                textView_noData_found.setVisibility(View.VISIBLE);
            }
        });
    }
}
