/*
 * Checks the car dashboard: a car and its maintenance rows are saved for the anonymous user, the
 * car is opened from the list, and the schedule text and the calendar rows the screen inserts
 * through the content resolver are compared. Expected dates come from the app's own ParseUtils,
 * fed the 50 km a day and 3500 km total that saveCar stores.
 */
package com.pelnoto.app.pokemon;

import android.provider.CalendarContract;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.pelnoto.app.pokemon.Object.ParseCar;
import com.pelnoto.app.pokemon.Object.ParseCarMaintenance;
import com.pelnoto.app.pokemon.Object.ParsePart;
import com.pelnoto.app.pokemon.Utils.ParseUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTestCase {

    /**
     * Builds an unsaved row; the test saves its rows together.
     */
    private static ParseCarMaintenance maintenance(ParseCar car, ParsePart part, String time) {
        ParseCarMaintenance row = new ParseCarMaintenance();
        row.setCarId(car);
        row.setPartId(part);
        row.setMaintenanceTime(time);
        return row;
    }

    /** Taps the only car of the list and waits for its dashboard's query. */
    private TextView openDashboard() {
        chooseMenuItem(1);
        // Waits for exactly one row, since the list fills only after the car query answers.
        waitFor("the car row", () -> view(R.id.lvCars) != null && ((ListView) view(R.id.lvCars)).getAdapter().getCount() == 1);
        ListView list = view(R.id.lvCars);
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("Honda Civic 2015", ((TextView) view(R.id.tvOverView)).getText().toString());
        // The dashboard shows a dialog while its maintenance query runs; the text is read only
        // after that dialog is gone.
        waitFor("the maintenance query", () -> !ShadowDialog.getLatestDialog().isShowing());
        return view(R.id.tvMsg);
    }

    /**
     * Values of one column from every insert into the given table, in the order the app made them.
     */
    private List<String> calendarInserts(android.net.Uri table, String column) {
        List<String> values = new ArrayList<String>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(table)) values.add(insert.getContentValues().getAsString(column));
        }
        return values;
    }

    @Test
    public void dashboardListsTheScheduleInDateOrderAndSetsOneReminderPerPart() throws Exception {
        startAsNewUser();
        ParseCar car = MyCarsTest.saveCar(ParseUser.getCurrentUser(), "Honda", "Civic", "01/02/2015", "VIN-DASH");
        ParsePart monthly = null, byDistance = null;
        for (ParsePart part : pinnedParts()) {
            // Picks the first pinned part that has a maintenance time and the first whose
            // maintenance time is empty.
            if (!part.getMaintenanceTime().isEmpty() && monthly == null) monthly = part;
            if (part.getMaintenanceTime().isEmpty() && byDistance == null) byDistance = part;
        }
        List<ParseObject> rows = new ArrayList<ParseObject>();
        // Saved in the reverse of their expected order, so the schedule has to order the lines by
        // date, not by insertion.
        rows.add(maintenance(car, byDistance, "01/01/2040"));
        rows.add(maintenance(car, monthly, "01/01/2020"));
        ParseObject.saveAll(rows);

        TextView schedule = openDashboard();
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The first part's stored date is not what is shown: the expected date is computed from
        // today with the car's daily and total kilometres.
        String moved = ParseUtils.getInstance().getTimeMaintenance(today, monthly.getMaintenanceTime(), monthly.getKilometersMaintenance(), 50.0, 3500.0);
        assertEquals(" - " + monthly.getPartName() + " : \n   " + moved + "\n - " + byDistance.getPartName() + " : \n   01/01/2040\n",
                schedule.getText().toString());

        String prefix = activity.getString(R.string.fragment_my_car_notification_title);
        List<String> titles = calendarInserts(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE);
        // One event per part, titled with the notification prefix, in the same order as the
        // schedule lines.
        assertEquals(List.of(prefix + monthly.getPartName(), prefix + byDistance.getPartName()), titles);
        assertEquals(2, calendarInserts(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID).size());
        assertEquals("Honda Civic 2015", calendarInserts(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DESCRIPTION).get(0));
    }

    @Test
    public void aCarWithoutMaintenanceShowsNoLinesAndSetsNoReminder() throws Exception {
        startAsNewUser();
        MyCarsTest.saveCar(ParseUser.getCurrentUser(), "Honda", "Civic", "01/02/2015", "VIN-EMPTY");

        // With no rows the schedule is empty and the calendar receives no insert at all.
        assertEquals("", openDashboard().getText().toString());
        assertEquals(0, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }
}
