package com.pelnoto.app.pokemon.Screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnoto.app.pokemon.R;

/**
 * A frame container that holds multiple child fragments on its own back stack inside
 * R.id.child_fragment_container.
 */
public class BaseFragmentContainer extends BaseFragment {



    public BaseFragmentContainer() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    public boolean popFragment(){
        Log.i("getBackStackEntryCount", "" + getChildFragmentManager().getBackStackEntryCount());
        boolean isPop = false;
        // The first entry is the root and is never popped, so at least one child always stays.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            isPop = true;
            getChildFragmentManager().popBackStack();
        }
        return isPop;
    }

    public int getSizeOfBackStack(){
        return getChildFragmentManager().getBackStackEntryCount();
    }

    public void popBackStackWhenClickTab() {
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            // Entry 1 is the first child above the root, and popping it inclusive leaves only
            // entry 0.
            int rootFragment = getChildFragmentManager().getBackStackEntryAt(1).getId();
            getChildFragmentManager().popBackStackImmediate(rootFragment,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);

        }
    }
    /**
     * Adds the fragment to the backstack and shows it.
     * @param tag The tag of the fragment to be added to backstack
     * @param fragment The fragment which is to be added.
     */
    public void addToBackStack(String tag, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top)
                .replace(R.id.child_fragment_container, fragment)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

}
