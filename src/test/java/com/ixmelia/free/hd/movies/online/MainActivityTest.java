/*
 * Robolectric tests that drive MainActivity's options menu and its search view, then check which
 * screen each one starts. Every navigation ends in an intent for ContainerActivity. openedFragment
 * takes the next started intent, builds a ContainerActivity from it, reads the fragment placed in
 * framlayout_main and tears that activity down again. assertOpens pairs a menu id with the
 * expected fragment class and the "type" argument that fragment must carry. TestServer.start runs
 * in setUp before MainActivity is built.
 */
package com.ixmelia.free.hd.movies.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixmelia.free.hd.movies.online.activity.ContainerActivity;
import com.ixmelia.free.hd.movies.online.activity.MainActivity;
import com.ixmelia.free.hd.movies.online.fragment.CountryFragment;
import com.ixmelia.free.hd.movies.online.fragment.FavouriteFragment;
import com.ixmelia.free.hd.movies.online.fragment.GenreFragment;
import com.ixmelia.free.hd.movies.online.fragment.HomeFragment;
import com.ixmelia.free.hd.movies.online.fragment.SearchFragment;
import com.ixmelia.free.hd.movies.online.fragment.SettingFragment;
import com.ixmelia.free.hd.movies.online.fragment.YearFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built fresh and taken through setup() by setUp before each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsOnHomeAndEachMenuEntryOpensItsScreen() throws Exception {
        // The home fragment sits directly in MainActivity's own framlayout_main, while the menu
        // entries below leave it and start ContainerActivity instead.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framlayout_main) instanceof HomeFragment);

        // Each call reads exactly one started intent, so each check sees only the intent its own
        // menu entry produced.
        assertOpens(R.id.action_genre_main, GenreFragment.class, "genre");
        assertOpens(R.id.action_year_main, YearFragment.class, "year");
        assertOpens(R.id.action_country_main, CountryFragment.class, "country");
        assertOpens(R.id.action_favourite_main, FavouriteFragment.class, "favourite");
        assertOpens(R.id.action_setting_main, SettingFragment.class, "setting");
    }

    @Test
    public void submittedSearchOpensSearchScreenWithQuery() throws Exception {
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.action_search_main);
        // Expanded first, as a user tap does, so the query goes through the live SearchView of the
        // toolbar menu.
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        // Passing true submits the query, and the submission is what starts ContainerActivity;
        // false would only fill in the text.
        searchView.setQuery("orbit", true);

        Fragment fragment = openedFragment();
        assertTrue(fragment instanceof SearchFragment);
        assertEquals("orbit", fragment.getArguments().getString("search"));
    }

    private void assertOpens(int menuId, Class<? extends Fragment> screen, String type) {
        // RoboMenuItem carries only the id, so the activity's handler has to branch on the item id
        // alone.
        main.onOptionsItemSelected(new RoboMenuItem(menuId));
        Fragment fragment = openedFragment();
        // The simple class name is the failure message, which tells which menu entry opened the
        // wrong screen.
        assertTrue(screen.getSimpleName(), screen.isInstance(fragment));
        assertEquals(type, fragment.getArguments().getString("type"));
    }

    private Fragment openedFragment() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next unread
        // one; with none left it returns null, and the getComponent call below throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.framlayout_main);
        // Only the fragment is needed after this, so the container goes through pause, stop and
        // destroy before the next menu entry is checked.
        controller.pause().stop().destroy();
        return fragment;
    }
}
