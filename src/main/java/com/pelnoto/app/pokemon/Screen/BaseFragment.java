/*
 * Base for fragments that keeps the hosting activity in a weak reference set on attach, so
 * subclasses can check isWeakReferenceNull before use without keeping the activity alive.
 */
package com.pelnoto.app.pokemon.Screen;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {

    protected WeakReference<Activity> mActivityWeakReference;


    public BaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivityWeakReference = new WeakReference<Activity>(activity);
    }

    /**
     * True before onAttach has run or once the activity has been garbage collected.
     */
    public boolean isWeakReferenceNull(){
        return (mActivityWeakReference == null || mActivityWeakReference.get() == null);
    }
}
