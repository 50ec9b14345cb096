/*
 * Sets up the start screen and its options menu; each menu action starts ContainerActivity with a
 * Bundle under "data", whose "type" picks the fragment there. A search submit sends the type
 * "search" with the query. The other menu items go through open(), which also sends a title and an
 * action. The home fragment is added only on a fresh start.
 */
package com.ixmelia.free.hd.movies.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.fragment.HomeFragment;

/**
 * The start screen: the toolbar and the home fragment. Its menu opens the screens nothing else
 * reaches, each in a ContainerActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        // On recreation the fragment manager restores the home fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framlayout_main, new HomeFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // The item is final so the listener can collapse it after a submit.
        final MenuItem searchItem = menu.findItem(R.id.action_search_main);
        // The cast needs the menu item's action view to be an androidx SearchView.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.menu_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // SearchFragment reads the query under "search".
                Bundle data = new Bundle();
                data.putString("type", "search");
                data.putString("search", query);
                // No title is sent, so ContainerActivity shows its own label on the toolbar.
                startActivity(new Intent(MainActivity.this, ContainerActivity.class).putExtra("data", data));
                // Collapsing closes the search field, so the normal toolbar is back when the
                // results screen is left; returning true tells SearchView the submit is handled.
                searchItem.collapseActionView();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing starts no search; only a submit does.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_genre_main) {
            open("genre", getResources().getString(R.string.menu_genre));
        } else if (id == R.id.action_year_main) {
            open("year", getResources().getString(R.string.menu_year));
        } else if (id == R.id.action_country_main) {
            open("country", getResources().getString(R.string.menu_country));
        } else if (id == R.id.action_favourite_main) {
            open("favourite", getResources().getString(R.string.menu_favourite));
        } else if (id == R.id.action_setting_main) {
            open("setting", getResources().getString(R.string.menu_setting));
        } else {
            // Any other id goes to the framework, and its result is returned unchanged.
            return super.onOptionsItemSelected(item);
        }
        // Every id matched above counts as handled.
        return true;
    }

    /**
     * The type also goes in as the action, as a home section's See All sends it: GenreFragment and
     * YearFragment post their action to the browse request.
     */
    private void open(String type, String title) {
        // For example, the genre item sends type "genre", the menu_genre text as title and action
        // "genre"; ContainerActivity then gives this Bundle to a GenreFragment as its arguments
        // and shows the title.
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("title", title);
        data.putString("action", type);
        startActivity(new Intent(this, ContainerActivity.class).putExtra("data", data));
    }
}
