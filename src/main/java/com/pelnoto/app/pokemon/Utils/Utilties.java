/*
 * Gathers mostly stateless wrappers over Android, Parse and library services. The only state kept
 * is the two typefaces, loaded on first use and reused by every later call, and the image loader's
 * global set-up. Preferences go through the default shared preferences file, so a value written
 * with putString or putBoolean is read back by the matching getter with any context of the app.
 * initParse must run before any registered Parse subclass is created or queried, and
 * convertStringCalendar builds on convertStringToDate.
 */
package com.pelnoto.app.pokemon.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.parse.Parse;
import com.parse.ParseObject;
import com.pelnoto.app.pokemon.Object.Make;
import com.pelnoto.app.pokemon.Object.Model;
import com.pelnoto.app.pokemon.Object.ParseAutoGarage;
import com.pelnoto.app.pokemon.Object.ParseCar;
import com.pelnoto.app.pokemon.Object.ParseCarMaintenance;
import com.pelnoto.app.pokemon.Object.ParseDefaultMake;
import com.pelnoto.app.pokemon.Object.ParseMake;
import com.pelnoto.app.pokemon.Object.ParseModel;
import com.pelnoto.app.pokemon.Object.ParsePart;
import com.pelnoto.app.pokemon.Object.Year;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Process-wide helpers: Parse set-up, dialogs, preferences, fonts, dates, reminders and device
 * checks. getInstance creates the singleton lazily on first call.
 */
public class Utilties {
    public static Utilties instance = null;

    private static final String DATE_FORMAT = "dd/MM/yyyy";
    // The device's first calendar receives the reminders.
    private static final long CALENDAR_ID = 1;
    /**
     * 24 * 60 = 1440 minutes, so the reminder alerts one day before the event starts.
     */
    private static final int REMINDER_MINUTES_BEFORE = 24 * 60;

    private Typeface boldTypeface, normalTypeface;

    public static Utilties getInstance() {
        if (instance == null) instance = new Utilties();
        return instance;
    }

    public void initParse(Application application) {
        // The subclasses are registered before Parse.initialize, as the Parse SDK requires, so
        // objects of the classes named in their annotations come back as these types.
        ParseObject.registerSubclass(ParseCar.class);
        ParseObject.registerSubclass(ParseCarMaintenance.class);
        ParseObject.registerSubclass(ParseDefaultMake.class);
        ParseObject.registerSubclass(ParseMake.class);
        ParseObject.registerSubclass(ParseModel.class);
        ParseObject.registerSubclass(ParsePart.class);
        ParseObject.registerSubclass(ParseAutoGarage.class);
        // enableLocalDataStore lets objects be pinned and queried on the device as well as on the
        // server.
        Parse.initialize(new Parse.Configuration.Builder(application)
                .applicationId(Constants.PARSE_APP_ID)
                .clientKey(Constants.PARSE_CLIENT_KEY)
                .server(Constants.PARSE_SERVER_URL)
                .enableLocalDataStore()
                .build());
    }

    /**
     * Returns the dialog unshown, so the caller must call show(); a null listener still lets the
     * button dismiss the dialog.
     */
    public AlertDialog createCustomAlertDialog(Context context, String msg, DialogInterface.OnClickListener okEvent) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, okEvent)
                .create();
    }

    public AlertDialog createCustomAlertDialog(Context context, String msg, DialogInterface.OnClickListener okEvent, DialogInterface.OnClickListener cancelEvent) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, okEvent)
                .setNegativeButton(android.R.string.cancel, cancelEvent)
                .create();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public String getString(Context context, String key) {
        // Returns null when the key was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public void putString(Context context, String key, String value) {
        // apply writes to memory at once and to disk in the background, so a getString that
        // follows sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The fonts are read from the assets once; adapters set them on every row they draw.
     */
    public void setBoldTypeface(Context context, TextView textView) {
        // The assets are read from the first context passed; later calls reuse the cached typeface
        // whatever context they pass.
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/utm-avobold.ttf");
        }
        textView.setTypeface(boldTypeface);
    }

    public void setNormalTypeface(Context context, TextView textView) {
        if (normalTypeface == null) {
            normalTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/utm-avo.ttf");
        }
        textView.setTypeface(normalTypeface);
    }

    public void loadUniversalImage(Context context, String uri, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, configured once with defaults; using the
        // application context keeps it from holding an activity.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        imageLoader.displayImage(uri, imageView);
    }

    /**
     * Parses dd/MM/yyyy; the picker's unpadded d/M/yyyy parses too. Returns null for text that is
     * not a date.
     */
    public Date convertStringToDate(String date) {
        try {
            // A new formatter is built on each call because SimpleDateFormat is not safe to share
            // between threads. It uses the default locale and lenient parsing, so an out-of-range
            // day such as 32 rolls into the next month.
            return new SimpleDateFormat(DATE_FORMAT).parse(date);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Calendar convertStringCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        // The time is midnight in the default time zone, since the pattern carries no time of day.
        calendar.setTime(convertStringToDate(date));
        return calendar;
    }

    /**
     * Adds a calendar event on the given day with a reminder before it.
     */
    public void setReminder(Activity activity, Calendar calendar, String title, String description) {
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, CALENDAR_ID);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, calendar.getTimeInMillis());
        // The event lasts one hour: 60 * 60 * 1000 = 3,600,000 ms after DTSTART.
        event.put(CalendarContract.Events.DTEND, calendar.getTimeInMillis() + 60 * 60 * 1000);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // HAS_ALARM marks the event as having reminders, which the insert below adds.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri eventUri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        ContentValues reminder = new ContentValues();
        // The new event's id is the last path segment of the URI the event insert returned, which
        // ties the reminder row to that event.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES_BEFORE);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * Reads the vehicle catalogue answer: makes, each with its models, each with its years.
     */
    public ArrayList<Make> parseAllCarMakes(JSONObject response) {
        // Filled while reading. A JSONException stops the loops and returns the makes finished so
        // far, because a make is added only after all its models and years were read. Example: if
        // the second make lacks models, the result holds only the first make.
        ArrayList<Make> makes = new ArrayList<Make>();
        try {
            JSONArray jsonMakes = response.getJSONArray("makes");
            for (int i = 0; i < jsonMakes.length(); i++) {
                JSONObject jsonMake = jsonMakes.getJSONObject(i);
                ArrayList<Model> models = new ArrayList<Model>();
                JSONArray jsonModels = jsonMake.getJSONArray("models");
                for (int j = 0; j < jsonModels.length(); j++) {
                    JSONObject jsonModel = jsonModels.getJSONObject(j);
                    ArrayList<Year> years = new ArrayList<Year>();
                    JSONArray jsonYears = jsonModel.getJSONArray("years");
                    for (int k = 0; k < jsonYears.length(); k++) {
                        // Each year is an object with an int field named year, not a bare number.
                        years.add(new Year(jsonYears.getJSONObject(k).getInt("year")));
                    }
                    models.add(new Model(jsonModel.getString("name"), years));
                }
                makes.add(new Make(jsonMake.getString("name"), models));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return makes;
    }

    public boolean isNumeric(String str) {
        // Matches an optional minus, digits, then an optional dot with digits: -12.5 and 7 match;
        // 12., .5, +3 and 1e3 do not.
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    public Intent viewOnMap(String address) {
        // geo:0,0 with a q parameter asks a map app to search for the address; Uri.encode keeps
        // spaces and commas inside the query.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
    }

    /**
     * When GPS is on, the listener is registered for its updates.
     */
    public boolean isGPSOpen(Context context, LocationListener locationListener) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        // Updates come at most every 60000 ms (one minute) and only after 100 m of movement; the
        // listener stays registered until the caller removes it.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 100, locationListener);
        return true;
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showDialog(String title, String msg, Context context) {
        // Shown at once; the OK button only dismisses it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The address lines of the first match joined by ", ", or null when there is none.
     */
    public String getAddressFromLatLng(LatLng latLng, Context context) {
        try {
            // Asks for at most one match. Geocoder may block on the network, and an IOException,
            // such as no service, yields null.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            StringBuilder result = new StringBuilder();
            // getMaxAddressLineIndex is -1 when the address has no lines, which gives an empty
            // string; two lines A and B give "A, B".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0) result.append(", ");
                result.append(address.getAddressLine(i));
            }
            return result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the list's height to that of all its items and dividers, so it can sit inside a scroll
     * view. Returns false when the list has no adapter.
     */
    public boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return false;
        }
        int totalItemsHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, null, listView);
            // Each row is measured with no size limit, so its height is the one it wants at its
            // natural width.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalItemsHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 =
        // 304, and an empty list gives 0.
        params.height = totalItemsHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }
}
