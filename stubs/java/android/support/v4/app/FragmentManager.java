// Stand-in for support-v4's FragmentManager (not served here): hands on to the platform's.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    private final android.app.FragmentManager platform;

    public FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) platform.findFragmentById(id);
    }

    /**
     * Gives the platform transaction, unlike support-v4, which returns its own
     * FragmentTransaction.
     */
    public FragmentTransaction beginTransaction() {
        return platform.beginTransaction();
    }
}
