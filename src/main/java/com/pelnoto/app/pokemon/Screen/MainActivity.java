/*
 * Builds the options menu from two pairs of parallel arrays and maps each chosen item back to a
 * section or a help page by its item id. Ids 0 to 6 pick a section container. Ids 7 to 14 pick a
 * help page: its URL is stored in preferences, then a help container is shown. Every container
 * goes into R.id.frame_container through one replace transaction with no back stack entry, so only
 * one section is shown at a time.
 */
package com.pelnoto.app.pokemon.Screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.CarTroubleScreen.CarTroublesFragmentContainer;
import com.pelnoto.app.pokemon.Screen.CarValueCalculatorScreen.CarValueCalculatorFragmentContainer;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.PetrolPriceFragmentContainer;
import com.pelnoto.app.pokemon.Screen.GarageScreen.AutoGarageFragmentContainer;
import com.pelnoto.app.pokemon.Screen.LoginScreen.LoginFragmentContainer;
import com.pelnoto.app.pokemon.Screen.MainScreen.MainFragmentContainer;
import com.pelnoto.app.pokemon.Screen.MyCarScreen.MyCarContainerFragment;
import com.pelnoto.app.pokemon.Screen.PetrolStations.PetrolStationFragmentContainer;
import com.pelnoto.app.pokemon.Utils.Constants;
import com.pelnoto.app.pokemon.Utils.Utilties;

/**
 * The start: shows one section container in R.id.frame_container, chosen from the options menu.
 */
public class MainActivity extends BaseActivity {

    /**
     * The order here, in SECTION_TITLES and in the menu item ids must stay the same. Each class
     * needs a public no-argument constructor for newInstance, and must be a BaseFragmentContainer
     * for the cast on reselection.
     */
    private static final Class[] SECTIONS = {MainFragmentContainer.class, MyCarContainerFragment.class,
            LoginFragmentContainer.class, CarValueCalculatorFragmentContainer.class, PetrolPriceFragmentContainer.class,
            AutoGarageFragmentContainer.class, PetrolStationFragmentContainer.class};
    private static final int[] SECTION_TITLES = {R.string.menu_main, R.string.menu_my_cars, R.string.menu_account,
            R.string.menu_car_value, R.string.menu_petrol_prices, R.string.menu_garages, R.string.menu_petrol_stations};
    /**
     * HELP_URLS and HELP_TITLES are parallel, and help entry i gets item id SECTIONS.length + i,
     * so with 7 sections id 9 selects FINDING.
     */
    private static final String[] HELP_URLS = {Constants.GETTING_STARTED, Constants.TRAINER_PROGRESS, Constants.FINDING,
            Constants.ACCOUNT_MAINTENANCE, Constants.GYMS_AND_BATTLE, Constants.SHOP, Constants.TROUBLESHOOTING, Constants.FAQ};
    private static final int[] HELP_TITLES = {R.string.menu_help_getting_started, R.string.menu_help_trainer_progress,
            R.string.menu_help_finding, R.string.menu_help_account_maintenance, R.string.menu_help_gyms_and_battle,
            R.string.menu_help_shop, R.string.menu_help_troubleshooting, R.string.menu_help_faq};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the shown container, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            showSection(new MainFragmentContainer());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < SECTIONS.length; i++) {
            menu.add(Menu.NONE, i, i, SECTION_TITLES[i]);
        }
        for (int i = 0; i < HELP_URLS.length; i++) {
            menu.add(Menu.NONE, SECTIONS.length + i, SECTIONS.length + i, HELP_TITLES[i]);
        }
        return true;
    }

    /**
     * A section's item shows a new container, or pops the shown one to its root; a help item
     * stores its URL and shows a new help container.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Worked example: id 10 gives help index 3, ACCOUNT_MAINTENANCE. The URL is written before
        // the container is created.
        if (id >= SECTIONS.length) {
            Utilties.getInstance().putString(this, Constants.URL, HELP_URLS[id - SECTIONS.length]);
            showSection(new CarTroublesFragmentContainer());
            return true;
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Choosing the section already shown resets it to its root instead of building a new one;
        // since exact classes are compared, a subclass would not match.
        if (shown != null && shown.getClass() == SECTIONS[id]) {
            ((BaseFragmentContainer) shown).popBackStackWhenClickTab();
        } else {
            try {
                showSection((Fragment) SECTIONS[id].newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    private void showSection(Fragment container) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, container).commit();
    }
}
