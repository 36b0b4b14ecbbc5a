package com.pelnoto.app.pokemon;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pelnoto.app.pokemon.Network.ConfigURL;
import com.pelnoto.app.pokemon.Object.ParsePart;
import com.pelnoto.app.pokemon.Screen.MainActivity;
import com.pelnoto.app.pokemon.Utils.AppDataConnection;
import com.pelnoto.app.pokemon.Utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as MainApplication and MainActivity join it, against the backend and the web
 * stand-ins that scripts/services.sh starts on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String STAND_INS = "http://127.0.0.1:1338";

    protected MainActivity activity;

    @Before
    public void pointSettingsAtThisMachine() {
        ConfigURL.VEHICLE_MAKE_URL = STAND_INS + "/api/vehicle/v2/makes?state=new&year=2015&view=basic&fmt=json&api_key=" + Constants.EDMUNDS_API_KEY;
        AppDataConnection.GOOGLE_API = STAND_INS;
        Constants.DAILY_PETROL_PRICE = STAND_INS + "/";
    }

    /**
     * Parse keeps its set-up and the automatic user in statics, and each test's application starts
     * as a new process would.
     */
    @After
    public void resetParse() throws Exception {
        // Reached by reflection through getDeclaredMethod and setAccessible, as these calls are
        // outside Parse's public API.
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
        Method disableAutomaticUser = ParseUser.class.getDeclaredMethod("disableAutomaticUser");
        disableAutomaticUser.setAccessible(true);
        disableAutomaticUser.invoke(null);
    }

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts as a new user would: the anonymous user saved and the parts pinned. */
    protected MainActivity startAsNewUser() {
        start();
        // The anonymous user gets an objectId only once the server has answered its save.
        waitFor("the anonymous user saved", () -> ParseUser.getCurrentUser().getObjectId() != null);
        // The parts are read from the local datastore, so this holds only after the app has pinned
        // them.
        waitFor("the parts pinned", () -> pinnedParts().size() > 0);
        return activity;
    }

    protected static List<ParsePart> pinnedParts() {
        try {
            // Reads the local datastore, not the server. It rethrows unchecked so the call can sit
            // inside a waitFor lambda.
            return ParseQuery.getQuery(ParsePart.class).fromLocalDatastore().find();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void idle() {
        // Runs the main looper's tasks due within the next 200 ms of simulated time, which is
        // where answers from background threads are posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Runs the main looper until the condition holds, as answers from the servers come in. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Twenty seconds of real time, not looper time, since the servers answer in real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle();
            try {
                // The real sleep gives network threads time to finish between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void chooseMenuItem(int itemId) {
        // Takes the menu item's id; the tests pass small ints such as 1, 3 or 5.
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * The alert shown next, progress dialogs aside; it is then no longer the latest, so a later
     * call waits for a new one.
     */
    protected static AlertDialog alert() {
        waitFor("an alert", () -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog is a subclass of AlertDialog shown while queries run, so it is
            // skipped here.
            return latest != null && latest.isShowing() && !(latest instanceof ProgressDialog);
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clears the latest dialog, so the next alert() call waits for a dialog shown after this
        // one.
        ShadowAlertDialog.reset();
        return dialog;
    }

    protected static String alertMessage() {
        return shadowOf(alert()).getMessage().toString();
    }
}
