/*
 * Shows a three-column grid of years with their movie counts, fetched from the browse endpoint.
 * onCreateView reads title, file and action from the arguments and sets the shared toolbar title.
 * It then builds an InterstitialAdView callback that opens ContainerActivity, and it calls Year
 * only when the network is up. Year posts the country code, device language and action as JSON,
 * and the async handler parses the reply into yearList. It then either binds a new YearAdapter or
 * shows the no-data text. The callback is handed to both Method and the adapter.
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
import com.ixmelia.free.hd.movies.online.adapter.YearAdapter;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.YearItem;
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

public class YearFragment extends Fragment {

    /**
     * Filled from the fragment arguments; action is sent in the request body and title sets the
     * toolbar.
     */
    private String file, action, title;
    private RecyclerView recyclerView;
    private LayoutAnimationController animation;
    private TextView textView_noData_found;
    /**
     * Backing list for the adapter; it is cleared at the start of each Year call and filled from
     * the response handler.
     */
    private List<YearItem> yearList;
    private ProgressBar progressBar;
    private YearAdapter yearAdapter;
    private Method method;

    private InterstitialAdView interstitialAdView;

    public YearFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the language_fragment layout, so the grid, progress bar and empty-state text use
        // the *_language ids below.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.language_fragment, container, false);
        yearList = new ArrayList<>();

        if (getArguments() != null) {
            title = getArguments().getString("title");
            file = getArguments().getString("file");
            action = getArguments().getString("action");
        }

        // The static toolbar may be null; without a title argument the fallback label Year is
        // shown.
        if (ContainerActivity.toolbar != null) {
            if (title != null) {
                ContainerActivity.toolbar.setTitle(title);
            } else {
                ContainerActivity.toolbar.setTitle("Year");
            }
        }


        // The lambda's parameters shadow the fields title, file and action, so the extras carry
        // the values passed by the caller, not this fragment's own arguments.
        interstitialAdView = (type, title, file, action) -> {
            final Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("title", title);
            bundle.putString("file", file);
            bundle.putString("action", action);
            // The four strings travel as one Bundle under the data extra.
            startActivity(new Intent(getActivity(), ContainerActivity.class).putExtra("data", bundle));
        };


        method = new Method(getActivity(), interstitialAdView);


        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = rootView.findViewById(R.id.progressbar_language);
        textView_noData_found = rootView.findViewById(R.id.textView_language);
        recyclerView = rootView.findViewById(R.id.recyclerView_language);
        recyclerView.setHasFixedSize(true);
        // Three columns: a reply of four years fills one row and puts the fourth year in a second
        // row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);

        if (method.isNetworkAvailable()) {
            Year();
        } else {
            // When offline, the spinner is hidden and no request is made, so the grid stays empty.
            method.alertBox(getResources().getString(R.string.internet_connection));
            progressBar.setVisibility(View.GONE);
        }
        return rootView;
    }

    private void Year() {

        // Clearing first keeps a repeated call from appending duplicates to earlier results.
        yearList.clear();
        progressBar.setVisibility(View.VISIBLE);

        final AsyncHttpClient client = new AsyncHttpClient();

        JSONObject object = new JSONObject();
        // A failed put is only logged; the body is still sent with the keys added before the
        // failure.
        try {
            object.put("cc", TubiFlixApplication.getCountryCode());
            object.put("lc", TubiFlixApplication.getDeviceLanguageISO3());
            object.put("action", action);
        } catch (JSONException e) {
            Log.e("", e.getMessage());
        }
        StringEntity entity = new StringEntity(object.toString(), "UTF-8");

        client.post(getActivity(), Constant_Api.BROWSE_API, entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // When the fragment has no activity, the reply is dropped entirely, including
                // hiding the spinner.
                if (getActivity() != null) {
                    Log.d("Response", new String(responseBody));
                    final String res = new String(responseBody);
                    try {
                        JSONObject mainJson = new JSONObject(res);
                        JSONArray jsonArray = mainJson.getJSONArray(Constant_Api.tag);
                        JSONObject objJson;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            objJson = jsonArray.getJSONObject(i);
                            // getString throws when year or movies_count is missing, which jumps
                            // to the catch and shows the no-data text; items already added stay in
                            // yearList but are not bound.
                            String year = objJson.getString("year");
                            String moviesCount = objJson.getString("movies_count");
                            yearList.add(new YearItem(year, moviesCount));
                        }
                        if (yearList.size() == 0) {
                            textView_noData_found.setVisibility(View.VISIBLE);
                        } else {
                            textView_noData_found.setVisibility(View.GONE);
                            yearAdapter = new YearAdapter(getActivity(), yearList, "Country", interstitialAdView);
                            recyclerView.setAdapter(yearAdapter);
                            recyclerView.setLayoutAnimation(animation);
                        }
                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        textView_noData_found.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                textView_noData_found.setVisibility(View.VISIBLE);
            }

        });
    }
}
