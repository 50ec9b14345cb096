/*
 * Shows a ready-made list of related movies passed in through the arguments, with no network
 * request. onCreateView sets the toolbar title, builds the tap handler, reads the serializable
 * "array" argument, sets up a three-column grid and calls setData. setData either shows the
 * no-data text or attaches a RelatedMoviesAdapter. Tapping an item pushes a MovieDetailFragment,
 * and the options menu is cleared while this screen is shown.
 */
package com.ixmelia.free.hd.movies.online.fragment;

import android.os.Bundle;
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

import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.adapter.RelatedMoviesAdapter;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.RelatedMovieItem;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.ArrayList;
import java.util.List;

public class RelatedFragment extends Fragment {


    private Method method;
    private String type;
    private RecyclerView recyclerView;
    private LayoutAnimationController animation;
    private ProgressBar progressBar;
    private RelatedMoviesAdapter relatedAdapter;
    private List<RelatedMovieItem> relatedLists;
    private TextView textView_noData;
    private InterstitialAdView interstitialAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = LayoutInflater.from(getActivity()).inflate(R.layout.list_fragment, container, false);
        ContainerActivity.toolbar.setTitle(getResources().getString(R.string.related_movie));
        relatedLists = new ArrayList<>();
        // Unlike the movie list, this also passes file on.
        interstitialAdView = (type, title, file, action) -> {
            MovieDetailFragment movieDetailFragment = new MovieDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("title", title);
            bundle.putString("file", file);
            bundle.putString("action", action);
            movieDetailFragment.setArguments(bundle);
            // The detail fragment is added, not swapped in, over framlayout_main, with title as
            // both its tag and its back stack name.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.framlayout_main, movieDetailFragment, title).addToBackStack(title).commitAllowingStateLoss();
        };
        method = new Method(getActivity(), interstitialAdView);
        // The value stored under "array" must be a List. Its element type is not checked by this
        // unchecked cast, so a wrong type fails only when an item is used.
        relatedLists = (List<RelatedMovieItem>) getArguments().getSerializable("array");

        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = root.findViewById(R.id.progressbar_list);
        textView_noData = root.findViewById(R.id.textView_list);
        recyclerView = root.findViewById(R.id.recyclerView_list);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);

        // The data is already in hand, so the spinner from the shared list_fragment layout is
        // hidden at once.
        progressBar.setVisibility(View.GONE);
        setData();
        // Opting in makes onCreateOptionsMenu run for this fragment.
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu before the super call, so this screen shows none.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setData() {
        // Precondition: the "array" argument is present, since size() is called on it directly. An
        // empty list shows the no-data text instead of an adapter.
        if (relatedLists.size() == 0) {
            textView_noData.setVisibility(View.VISIBLE);
        } else {
            textView_noData.setVisibility(View.GONE);
            // "Related Movies" is passed to the adapter as its label string.
            relatedAdapter = new RelatedMoviesAdapter(getActivity(), relatedLists, "Related Movies", interstitialAdView);
            recyclerView.setAdapter(relatedAdapter);
            recyclerView.setLayoutAnimation(animation);
        }
    }


}
