package com.ixmelia.free.hd.movies.online.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.fragment.CountryFragment;
import com.ixmelia.free.hd.movies.online.fragment.FavouriteFragment;
import com.ixmelia.free.hd.movies.online.fragment.GenreFragment;
import com.ixmelia.free.hd.movies.online.fragment.MovieDetailFragment;
import com.ixmelia.free.hd.movies.online.fragment.MovieListFragment;
import com.ixmelia.free.hd.movies.online.fragment.SearchFragment;
import com.ixmelia.free.hd.movies.online.fragment.SettingFragment;
import com.ixmelia.free.hd.movies.online.fragment.YearFragment;

/**
 * Hosts one screen, picked by the "type" of the Bundle in the "data" extra. That Bundle becomes
 * the fragment's arguments.
 */
public class ContainerActivity extends AppCompatActivity {

    /**
     * The toolbar of the ContainerActivity in front. Fragments set their titles on it.
     */
    public static Toolbar toolbar;

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        Bundle data = getIntent().getBundleExtra("data");
        if (data == null) {
            data = new Bundle();
        }

        mToolbar = findViewById(R.id.toolbar_container);
        toolbar = mToolbar;
        // A title set before setSupportActionBar stays: the activity's label would otherwise be
        // written over the fragments' titles once creation ends.
        mToolbar.setTitle(data.getString("title") != null ? data.getString("title") : getTitle());
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            Fragment fragment = fragmentFor(data.getString("type"));
            if (fragment != null) {
                fragment.setArguments(data);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.framlayout_main, fragment)
                        .commit();
            }
        }
    }

    private Fragment fragmentFor(String type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "Movies":
                return new MovieListFragment();
            case "Detail":
            case "Details":
                return new MovieDetailFragment();
            case "genre":
                return new GenreFragment();
            case "year":
                return new YearFragment();
            case "country":
                return new CountryFragment();
            case "favourite":
                return new FavouriteFragment();
            case "search":
                return new SearchFragment();
            case "setting":
                return new SettingFragment();
            default:
                return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another ContainerActivity may have taken the static field while this one was behind it.
        toolbar = mToolbar;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up pops a fragment added on top first, and closes the screen after the last one.
        onBackPressed();
        return true;
    }
}
