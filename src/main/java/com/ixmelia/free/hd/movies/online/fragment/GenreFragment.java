/*
 * Shows a three-column grid of categories with movie counts. The request's action and the toolbar
 * title come from the fragment arguments, so one class can serve different listings. onCreateView
 * reads the arguments, sets the shared toolbar title, and builds a callback that stacks a
 * MovieListFragment on the main frame. When the network check passes, it then calls Genre().
 * Genre() posts cc, lc and the argument action to the browse endpoint. Its handler turns each
 * entry into a GenreList holding a name and count, then installs a new GenreAdapter or shows the
 * no-data text. The callback is given to both Method and the adapter.
 */
package com.ixmelia.free.hd.movies.online.fragment;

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
import com.ixmelia.free.hd.movies.online.adapter.GenreAdapter;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.GenreList;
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

public class GenreFragment extends Fragment {

    private RecyclerView recyclerView;
    private LayoutAnimationController animation;
    private ProgressBar progressBar;
    private Method method;
    /**
     * Sent as the request's "action" value; taken from the arguments.
     */
    private String action;
    private String file;
    /**
     * Used only for the toolbar title; the callback's own title parameter is a different value.
     */
    private String title;

    private TextView textView_noData_found;
    private List<GenreList> genreLists;
    private GenreAdapter genreAdapter;

    private InterstitialAdView interstitialAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.language_fragment, container, false);

        genreLists = new ArrayList<>();

        // Without arguments these fields stay null, which gives the toolbar the title "Genre" and
        // a request with no action key.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            file = getArguments().getString("file");
            action = getArguments().getString("action");
        }

        // The toolbar is a static field of ContainerActivity, checked because it may not be set
        // when this fragment is shown.
        if (ContainerActivity.toolbar != null) {
            if (title != null) {
                ContainerActivity.toolbar.setTitle(title);
            } else {
                ContainerActivity.toolbar.setTitle("Genre");
            }
        }

        // The lambda's parameters hide the fields of the same names, so the bundle carries the
        // tapped item's values, not this fragment's arguments.
        interstitialAdView = (type, title, file, action) -> {
            Fragment fragment = new MovieListFragment();
            Bundle data = new Bundle();
            data.putString("type", type);
            data.putString("title", title);
            data.putString("file", file);
            data.putString("action", action);
            fragment.setArguments(data);
            // add keeps this grid underneath the new list, and back pops to it; the title serves
            // as both the fragment tag and the back-stack name, and commitAllowingStateLoss
            // commits even after the activity's state is saved.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, fragment, title).addToBackStack(title).commitAllowingStateLoss();
        };

        method = new Method(getActivity(), interstitialAdView);

        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = view.findViewById(R.id.progressbar_language);
        textView_noData_found = view.findViewById(R.id.textView_language);
        recyclerView = view.findViewById(R.id.recyclerView_language);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);

        // The offline path is the same as in CountryFragment: an alert, no request, and the bar
        // hidden.
        if (method.isNetworkAvailable()) {
            Genre();
        } else {
            method.alertBox(getResources().getString(R.string.internet_connection));
            progressBar.setVisibility(View.GONE);
        }

        return view;
    }

    private void Genre() {
        // Cleared so that a repeated call does not duplicate entries.
        genreLists.clear();
        progressBar.setVisibility(View.VISIBLE);

        AsyncHttpClient client = new AsyncHttpClient();

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("cc", TubiFlixApplication.getCountryCode());
            parameters.put("lc", TubiFlixApplication.getDeviceLanguageISO3());
            // JSONObject.put with a null value removes the key rather than storing null, so a
            // missing action is simply left out of the body.
            parameters.put("action", action);
        } catch (JSONException e) {
            Log.e("", e.getMessage());
        }

        StringEntity entity = new StringEntity(parameters.toString(), "UTF-8");

        client.post(getActivity(), Constant_Api.BROWSE_API, entity, "application/json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A detached fragment drops the response and leaves the views unchanged.
                if (getActivity() != null) {
                    Log.d("Response", new String(bytes));
                    String response = new String(bytes);
                    try {

                        JSONObject mainJson = new JSONObject(response);
                        // A reply without the array under Constant_Api.tag throws into the catch
                        // below.
                        JSONArray jsonArray = mainJson.getJSONArray(Constant_Api.tag);
                        JSONObject objJson;
                        for (int j = 0; j < jsonArray.length(); j++) {
                            objJson = jsonArray.getJSONObject(j);

                            // Each entry needs both fields; one missing field aborts the loop,
                            // keeps the entries already parsed, and installs no adapter.
                            String genre_name = objJson.getString("genre_name");
                            String movies_count = objJson.getString("movies_count");

                            genreLists.add(new GenreList(genre_name, movies_count));
                        }

                        // An empty array shows the no-data text and installs no new adapter.
                        if (genreLists.size() == 0) {
                            textView_noData_found.setVisibility(View.VISIBLE);
                        } else {
                            textView_noData_found.setVisibility(View.GONE);
                            genreAdapter = new GenreAdapter(getActivity(), genreLists, "genre", interstitialAdView);
                            recyclerView.setAdapter(genreAdapter);
                            recyclerView.setLayoutAnimation(animation);
                        }

                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        // A malformed reply hides the bar and shows the no-data text, just like an
                        // empty one.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        textView_noData_found.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Covers both network errors and non-success statuses.
                progressBar.setVisibility(View.GONE);
                textView_noData_found.setVisibility(View.VISIBLE);
            }
        });
    }
}
