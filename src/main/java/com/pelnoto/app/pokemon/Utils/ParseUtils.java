/*
 * Helpers for Parse car-maintenance data: ordering maintenance records by their time string,
 * finding the earliest one, making sure an anonymous Parse user exists, and projecting the next
 * maintenance date. getTimeMaintenance picks a month-based projection when a month interval is
 * given, otherwise a kilometer-based one that turns remaining distance into days. All dates are
 * dd/MM/yyyy strings. A single lazily created instance is shared through getInstance.
 */
package com.pelnoto.app.pokemon.Utils;

import android.util.Log;

import com.pelnoto.app.pokemon.Object.ParseCarMaintenance;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ParseUtils {
    public static ParseUtils instance = null;

    /**
     * Builds the instance on the first call and returns that same one on later calls.
     */
    public static ParseUtils getInstance() {
        if (instance == null) instance = new ParseUtils();
        return instance;
    }

    /**
     * Sorts the list in place, earliest time first, by swapping any pair i<j whose i entry is
     * later, and returns the same list. Every element must be a ParseCarMaintenance, or the cast
     * throws ClassCastException.
     */
    public List<ParseObject> sortParseObjectList(List<ParseObject> listMaintance) {
        for (int i = 0; i < listMaintance.size() - 1; i++) {
            for (int j = i + 1; j < listMaintance.size(); j++) {
                ParseCarMaintenance parseCarMaintenance1 = (ParseCarMaintenance) listMaintance.get(i);
                ParseCarMaintenance parseCarMaintenance2 = (ParseCarMaintenance) listMaintance.get(j);
                if (Utilties.getInstance().convertStringToDate(parseCarMaintenance1.getMaintenanceTime()).after(Utilties.getInstance().convertStringToDate(parseCarMaintenance2.getMaintenanceTime()))) //harus kurang dari
                {
                    ParseObject a = listMaintance.get(i);
                    ParseObject b = listMaintance.get(j);
                    // Removing and re-inserting at i first leaves the list size and index j
                    // unchanged, so j still points at the second element. Example: [late, early]
                    // becomes [early, early] and then [early, late].
                    listMaintance.remove(i);
                    listMaintance.add(i, b);
                    listMaintance.remove(j);
                    listMaintance.add(j, a);
                }
            }
        }
        return listMaintance;
    }

    /**
     * Scans once for the earliest time. Only a strictly later current result is replaced, so ties
     * keep the first entry. An empty list throws from get(0).
     */
    public String getMinDate(List<ParseCarMaintenance> listMaintance) {
        ParseCarMaintenance result = listMaintance.get(0);
        for (int i = 1; i < listMaintance.size(); i++) {
            ParseCarMaintenance parseCarMaintenance2 = listMaintance.get(i);
            if (Utilties.getInstance().convertStringToDate(result.getMaintenanceTime()).after(Utilties.getInstance().convertStringToDate(parseCarMaintenance2.getMaintenanceTime()))) //harus kurang dari
            {
                result = parseCarMaintenance2;
            }
        }
        return result.getMaintenanceTime();
    }

    public void createAnonymousUser() {
        // Acts only when no user is signed in. It enables an automatic anonymous user, then saves
        // it so it gets an objectId. The outcome is only logged.
        if (ParseUser.getCurrentUser() == null) {
            ParseUser.enableAutomaticUser();
            ParseUser.getCurrentUser().saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        Log.i("AnonymousUser",ParseUser.getCurrentUser().getObjectId());
                    }else {
                        Log.i("AnonymousUser-error",e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Returns "" when neither interval applies. A non-empty month string takes precedence over
     * kilometers.
     */
    public String getTimeMaintenance(String carTimeLastMaintenance,String carMonthMaintenance,Double carKilometersMaintenance,Double carKilometersPerDay,Double carTotalDistanceTraveled){
        String result = "";
        if (carMonthMaintenance != null && !carMonthMaintenance.equals("")) {
            result = calculateDateByMonth(carTimeLastMaintenance,carMonthMaintenance);
        }else if (carKilometersMaintenance != null && !carKilometersMaintenance.equals("")) {
            result = calculateDateByKilometers(carTimeLastMaintenance,carKilometersMaintenance,carKilometersPerDay, carTotalDistanceTraveled);
        }
        return result;
    }

    public String calculateDateByKilometers(String date,Double carKilometersMaintenance,Double carKilometersPerDay, Double carTotalDistanceTraveled){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
            // Example: a 5000 km interval, 1000 km already traveled and 40 km per day give 100
            // days added to the last maintenance date.
            c.add(Calendar.DATE, getDayByKilometersPerDay(carKilometersMaintenance,carKilometersPerDay, carTotalDistanceTraveled));
            date = sdf.format(c.getTime());
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the input string comes back unchanged.
        return date;
    }

    public Integer getDayByKilometersPerDay(Double carKilometersMaintenance,Double carKilometersPerDay, Double carTotalDistanceTraveled){
        // The int cast truncates: 4000/30 gives 133. The result is negative when the distance
        // traveled exceeds the interval, which moves the date backward.
        return (int)((carKilometersMaintenance-carTotalDistanceTraveled)/carKilometersPerDay);
    }

    public String calculateDateByMonth(String date, String month){
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
            // A non-numeric month throws NumberFormatException, which this catch does not handle.
            c.add(Calendar.MONTH, Integer.valueOf(month));
            date = sdf.format(c.getTime());
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Sorts in place, oldest date first. A string that does not parse makes the comparator throw
     * IllegalArgumentException wrapping the parse error.
     */
    public void sortDate(ArrayList<String> datestring){
        Collections.sort(datestring, new Comparator<String>() {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            @Override
            public int compare(String o1, String o2) {
                try {
                    return f.parse(o1).compareTo(f.parse(o2));
                } catch (java.text.ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
    }
}
