// Stand-in for support-v4's Fragment (not served by any registry here): the platform Fragment,
// whose child fragment managers and back stacks do the work.
package android.support.v4.app;

/**
 * Unlike support-v4's Fragment, extends the platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
