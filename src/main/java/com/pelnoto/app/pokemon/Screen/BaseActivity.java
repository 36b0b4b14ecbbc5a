/*
 * Routes the hardware back key to the fragment in R.id.frame_container: while its child back stack
 * holds more than one entry, the top entry is popped. Otherwise the activity's default back
 * handling runs.
 */
package com.pelnoto.app.pokemon.Screen;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.pelnoto.app.pokemon.R;

/**
 * Base activity that overrides onKeyDown so the back key pops the child back stack of the
 * fragment container shown in R.id.frame_container.
 * @see com.pelnoto.app.pokemon.Screen.BaseFragmentContainer
 */
public class BaseActivity extends ActionBarActivity {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (fragment != null) {
                // The cast throws ClassCastException if the fragment in the frame is not a
                // BaseFragmentContainer.
                int noOfFragmentsOnStack = ((BaseFragmentContainer) fragment).getSizeOfBackStack();
                // Keeps the root entry: with 3 entries one is popped, leaving 2; with 1 entry the
                // key goes to the default handling.
                if (noOfFragmentsOnStack > 1) {
                    ((BaseFragmentContainer) fragment).popFragment();
                    return true;
                }  else {
                    return super.onKeyDown(keyCode,event);
                }
            } else {
                Log.e("implement fragment", "fragment container isn't based on BaseFragmentContainer");
            }
        }
        return super.onKeyDown(keyCode,event);
    }
}
