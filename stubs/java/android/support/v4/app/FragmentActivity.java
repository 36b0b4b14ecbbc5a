// Stand-in for support-v4's FragmentActivity (not served here): a platform Activity whose
// support fragment manager hands on to the platform's.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper per call, unlike support-v4's single manager.
        return new FragmentManager(getFragmentManager());
    }
}
