/*
 * Hosts the my-car screen and puts the car list in as its first child fragment. On activity
 * creation it adds a ListMyCarFragment after a 100 ms delay, but only when the child back stack is
 * empty, so re-creating with entries already present does not stack a second list.
 */
package com.pelnoto.app.pokemon.Screen.MyCarScreen;

import android.os.Bundle;
import android.os.Handler;

import com.pelnoto.app.pokemon.Screen.BaseFragmentContainer;
import com.pelnoto.app.pokemon.Utils.LogUtils;
import com.pelnoto.app.pokemon.Utils.Utilties;

public class MyCarContainerFragment extends BaseFragmentContainer {

    LoginDialog mLoginDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Utilties.getInstance().getBoolean(getActivity(), "MY_CAR", true);
            if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                int duration = 100;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addToBackStack(LogUtils.makeLogTag(ListMyCarFragment.class), new ListMyCarFragment());
                    }
                }, duration);
            }
    }
}
