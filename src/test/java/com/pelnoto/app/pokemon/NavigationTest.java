/*
 * Drives the app's navigation menu in Robolectric tests. Each test starts the activity, picks menu
 * items by index and checks which fragment class sits in the frame container. The second test
 * checks how the back key and choosing the same item again change that section's own screens.
 */
package com.pelnoto.app.pokemon;

import android.app.Fragment;
import android.view.KeyEvent;

import com.pelnoto.app.pokemon.Screen.CarTroubleScreen.CarTroublesFragmentContainer;
import com.pelnoto.app.pokemon.Screen.CarValueCalculatorScreen.CarValueCalculatorFragmentContainer;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.PetrolPriceFragmentContainer;
import com.pelnoto.app.pokemon.Screen.GarageScreen.AutoGarageFragmentContainer;
import com.pelnoto.app.pokemon.Screen.LoginScreen.LoginFragmentContainer;
import com.pelnoto.app.pokemon.Screen.MainScreen.MainFragmentContainer;
import com.pelnoto.app.pokemon.Screen.MyCarScreen.MyCarContainerFragment;
import com.pelnoto.app.pokemon.Screen.PetrolStations.PetrolStationFragmentContainer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NavigationTest extends AppTestCase {

    /**
     * Returns whichever fragment currently fills R.id.frame_container; every section check
     * compares its runtime class.
     */
    private Fragment shownSection() {
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void eachMenuItemShowsItsSection() {
        start();
        Class[] sections = {MainFragmentContainer.class, MyCarContainerFragment.class, LoginFragmentContainer.class,
                CarValueCalculatorFragmentContainer.class, PetrolPriceFragmentContainer.class,
                AutoGarageFragmentContainer.class, PetrolStationFragmentContainer.class};
        // Walks the indices from last to first, so each pick leaves a different section than plain
        // menu order would; index i is expected to show sections[i].
        for (int i = sections.length - 1; i >= 0; i--) {
            chooseMenuItem(i);
            assertEquals(sections[i], shownSection().getClass());
        }
        // The eight indices past the named sections (7 to 14) are all expected to land on the
        // car-troubles section.
        for (int i = sections.length; i < sections.length + 8; i++) {
            chooseMenuItem(i);
            assertEquals(CarTroublesFragmentContainer.class, shownSection().getClass());
        }
    }

    @Test
    public void backPopsInsideTheSectionAndChoosingItAgainPopsToItsRoot() {
        start();
        chooseMenuItem(2);
        click(R.id.btnLogin);
        assertNotNull(view(R.id.etUserName));

        // Back goes straight to onKeyDown and must be reported as handled. After idle(), the login
        // form pushed by btnLogin must be gone and the section's first screen, which has
        // btnForgotPassword, must be back.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertNull(view(R.id.etUserName));
        assertNotNull(view(R.id.btnForgotPassword));

        click(R.id.btnSignUp);
        assertNotNull(view(R.id.etEmail));
        // Choosing the item that is already shown must keep the same container but drop the
        // sign-up screen, leaving the section at its first screen.
        chooseMenuItem(2);
        assertEquals(LoginFragmentContainer.class, shownSection().getClass());
        assertNull(view(R.id.etEmail));
        assertNotNull(view(R.id.btnForgotPassword));
    }
}
