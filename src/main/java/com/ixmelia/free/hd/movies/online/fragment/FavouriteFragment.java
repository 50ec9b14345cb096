/*
 * Lists the favourite movies stored locally in a three-column grid and redraws it whenever an
 * Events.Favourite is posted on GlobalBus. onCreateView registers with the bus, reads the list
 * from DatabaseHandler.getMovieFav(), and calls setData(), which either shows the no-data text or
 * installs a new FavouriteAdapter. getNotify re-reads the database and calls setData() again.
 * onDestroyView unregisters, so the subscription lasts exactly as long as the view does. Nothing
 * here touches the network.
 */
package com.ixmelia.free.hd.movies.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.adapter.FavouriteAdapter;
import com.ixmelia.free.hd.movies.online.dataBase.DatabaseHandler;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.FavouriteMovieItem;
import com.ixmelia.free.hd.movies.online.util.Events;
import com.ixmelia.free.hd.movies.online.util.GlobalBus;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FavouriteFragment extends Fragment {

    private RecyclerView recyclerView;
    private LayoutAnimationController animation;
    private DatabaseHandler db;
    /**
     * Replaced by a fresh list from the database on each notification, not updated in place.
     */
    private List<FavouriteMovieItem> favouriteLists;
    private FavouriteAdapter favouriteAdapter;
    private TextView textView_noData;
    private ProgressBar progressBar;
    private Method method;
    private FrameLayout adContainerView;

    private InterstitialAdView interstitialAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_fragment, container, false);

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced.
        GlobalBus.getBus().register(this);
        favouriteLists = new ArrayList<>();

        db = new DatabaseHandler(getActivity());

        // Replaces the empty list created just above.
        favouriteLists = db.getMovieFav();

        // Opens ContainerActivity with the four strings packed into a Bundle under "data".
        interstitialAdView = (type, title, file, action) -> {
            Bundle data = new Bundle();
            data.putString("type", type);
            data.putString("title", title);
            data.putString("file", file);
            data.putString("action", action);
            startActivity(new Intent(getActivity(), ContainerActivity.class).putExtra("data", data));
        };

        method = new Method(getActivity(), interstitialAdView);

        animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = view.findViewById(R.id.progressbar_list);
        textView_noData = view.findViewById(R.id.textView_list);
        recyclerView = view.findViewById(R.id.recyclerView_list);

        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);

        // Loading is a synchronous database read, so there is nothing to wait for and the bar is
        // hidden at once.
        progressBar.setVisibility(View.GONE);
        setData();

        return view;
    }

    /**
     * Builds a new adapter on every call, rather than refreshing the old one; with zero favourites
     * only the no-data text changes.
     */
    private void setData() {
        if (favouriteLists.size() == 0) {
            textView_noData.setVisibility(View.VISIBLE);
        } else {
            textView_noData.setVisibility(View.GONE);
            favouriteAdapter = new FavouriteAdapter(getActivity(), favouriteLists, "favorites", interstitialAdView);
            recyclerView.setAdapter(favouriteAdapter);
            recyclerView.setLayoutAnimation(animation);

        }
    }

    /**
     * With no threadMode given, EventBus runs this on the thread that posted the event.
     */
    @Subscribe
    public void getNotify(Events.Favourite favourite) {
        if (favourite != null) {
            db = new DatabaseHandler(getActivity());
            // Clearing also empties the list object the current adapter still holds, so that
            // adapter is told before it is replaced or, with no favourites left, kept empty.
            favouriteLists.clear();
            if (favouriteAdapter != null) {
                favouriteAdapter.notifyDataSetChanged();
            }
            favouriteLists = db.getMovieFav();
            // Builds an adapter around the freshly read list, or shows the no-data text if it is
            // empty.
            setData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalBus.getBus().unregister(this);
    }

}
