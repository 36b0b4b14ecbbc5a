// Stand-in for appcompat-v7's ActionBarActivity (not served here): the platform action bar of
// the activity's theme serves.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Adds no getSupportActionBar.
 */
public class ActionBarActivity extends FragmentActivity {
}
