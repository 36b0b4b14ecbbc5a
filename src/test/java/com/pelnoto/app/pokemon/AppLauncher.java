package com.pelnoto.app.pokemon;

import android.content.res.Resources;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;

/**
 * The start command's launch (scripts/start.sh), not a test: MainApplication and MainActivity in
 * Robolectric, against the services on this machine, and what the main screen shows.
 */
public class AppLauncher extends AppTestCase {

    @Test
    public void launch() {
        // Waits for the anonymous user and the pinned parts, so the screen is printed as a new
        // user first sees it.
        startAsNewUser();
        System.out.println("MainActivity is showing:");
        System.out.println("  " + ((TextView) view(R.id.tvWelcome)).getText());
        System.out.println("  " + ((TextView) view(R.id.tvIntroduce)).getText());
        // The action bar is a Toolbar found in the decor view under the platform's own
        // "action_bar" id, not among the activity's views, so it is looked up there.
        Toolbar actionBar = activity.getWindow().getDecorView().findViewById(Resources.getSystem().getIdentifier("action_bar", "id", "android"));
        Menu menu = actionBar.getMenu();
        System.out.println("Its action bar's menu:");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
        }
    }
}
