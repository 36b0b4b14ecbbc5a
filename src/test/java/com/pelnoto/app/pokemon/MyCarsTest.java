/*
 * Tests the list of the user's cars and the add, edit and delete screens behind it. Cars are
 * seeded with saveCar or through the form, then checked on the server with Backend and ParseQuery.
 * Maintenance dates are compared, part by part, with those the app's ParseUtils computes for every
 * pinned part. AppTestCase's alert and this class's save each consume what they waited for, so
 * consecutive alerts and saves are told apart.
 */
package com.pelnoto.app.pokemon;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pelnoto.app.pokemon.Object.ParseCar;
import com.pelnoto.app.pokemon.Object.ParseCarMaintenance;
import com.pelnoto.app.pokemon.Object.ParseMake;
import com.pelnoto.app.pokemon.Object.ParseModel;
import com.pelnoto.app.pokemon.Object.ParsePart;
import com.pelnoto.app.pokemon.Utils.ParseUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyCarsTest extends AppTestCase {

    /** A car as the app saves one: make, model and car, owned by the given user. */
    static ParseCar saveCar(ParseUser owner, String make, String model, String startTime, String vin) throws ParseException {
        // The make and model are new, unsaved objects that are saved along with the car;
        // DashboardTest relies on the 50 km a day and 3500 km total set here.
        ParseMake carMake = new ParseMake();
        carMake.setMakeName(make);
        ParseModel carModel = new ParseModel();
        carModel.setModelName(model);
        ParseCar car = new ParseCar();
        // owner may be a pointer built without data, as for a user made through Backend.
        car.setUserId(owner);
        car.setMakeId(carMake);
        car.setModelId(carModel);
        car.setYear(2015);
        car.setOrderDate(startTime);
        car.setVin(vin);
        car.setKilometersPerDay(50.0);
        car.setTotalDistanceTraveled(3500.0);
        car.setNotes("ghi chú");
        car.save();
        return car;
    }

    /** The car's maintenance dates as the server holds them, by part. */
    private static Map<String, String> maintenanceTimes(ParseCar car) throws JSONException {
        // Read over REST through a pointer to the car, so it sees what the server holds rather
        // than the app's local data.
        JSONArray rows = Backend.find("CarMaintenances", new JSONObject().put("carId", Backend.pointer("Cars", car.getObjectId())));
        Map<String, String> times = new HashMap<String, String>();
        for (int i = 0; i < rows.length(); i++) {
            // Keyed by the part's objectId; two rows for one part would keep only the later one.
            times.put(rows.getJSONObject(i).getJSONObject("partId").getString("objectId"), rows.getJSONObject(i).getString("maintenanceTime"));
        }
        return times;
    }

    /**
     * For every pinned part, the date the app would compute from these inputs; equality with
     * maintenanceTimes means one row per pinned part, none else, each with that date.
     */
    private static Map<String, String> expectedTimes(String startTime, double kilometersPerDay, double totalDistance) {
        Map<String, String> times = new HashMap<String, String>();
        for (ParsePart part : pinnedParts()) {
            times.put(part.getObjectId(), ParseUtils.getInstance().getTimeMaintenance(startTime, part.getMaintenanceTime(),
                    part.getKilometersMaintenance(), kilometersPerDay, totalDistance));
        }
        return times;
    }

    private ListView openList(int rows) {
        chooseMenuItem(1);
        waitFor("the car list", () -> view(R.id.lvCars) != null);
        ListView list = view(R.id.lvCars);
        // Waits for an exact row count, since the list fills only after its query; passing 0 waits
        // for an empty adapter.
        waitFor(rows + " rows", () -> list.getAdapter().getCount() == rows);
        return list;
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void longPress(ListView list, int position) {
        // Calls the listener directly with no row view; the dialog it opens holds the Edit and
        // Delete buttons.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }

    /** Long-presses the one car in the list and chooses Edit. */
    private void editTheOnlyCar() {
        longPress(openList(1), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEdit).performClick();
        idle();
    }

    private static void touch(View field) {
        // A single down event at the origin, which the add test expects to make the model and year
        // fields offer their suggestions.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static List<String> suggestions(AutoCompleteTextView field) {
        List<String> items = new ArrayList<String>();
        ListAdapter adapter = field.getAdapter();
        // A field without an adapter yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    private String missing(int field) {
        // Example: the alert prefix, a space, then the field's label in lower case.
        return activity.getString(R.string.fragment_my_car_alert_dialog_msg) + " " + activity.getString(field).toLowerCase();
    }

    private void fillValidForm() {
        type(R.id.autoCompleteTextViewMake, "Toyota");
        type(R.id.autoCompleteTextViewModel, "Camry");
        type(R.id.autoCompleteTextViewYear, "2015");
        type(R.id.tvTimeCarBuyer, "5/3/2015");
        type(R.id.etkilometersPerDay, "50");
        type(R.id.etTotalDistanceTraveled, "3500");
        // The VIN is unique per call, so repeated saves in one run and rows from older runs do not
        // collide.
        type(R.id.etVIN, Backend.unique("VIN"));
    }

    private void save() {
        click(R.id.btnSave);
        waitFor("the saved toast", () -> activity.getString(R.string.fragment_my_car_alert_dialog_msg_onSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast after the wait makes the next save wait for its own success toast.
        ShadowToast.reset();
    }

    @Test
    public void listShowsOnlyTheCurrentUsersCars() throws Exception {
        startAsNewUser();
        saveCar(ParseUser.getCurrentUser(), "Honda", "Civic", "01/02/2015", "VIN-MINE");
        // A second user made through REST with no email; its car must not show in this user's
        // list.
        String other = Backend.createUser(Backend.unique("other"), "secret", null);
        saveCar(ParseObject.createWithoutData(ParseUser.class, other), "Ford", "Focus", "01/02/2015", "VIN-OTHER");

        ListView list = openList(1);
        assertEquals("Honda Civic 2015", rowText(list, 0, R.id.tvCarName));
        assertEquals("01/02/2015", rowText(list, 0, R.id.tvWarrantyTime));
        assertEquals("ghi chú", rowText(list, 0, R.id.tvNote));
        // The account line shows the not-logged-in text for the anonymous user.
        assertEquals(activity.getString(R.string.fragment_list_my_cars_account_non_logged), ((TextView) view(R.id.tvAccount)).getText().toString());
    }

    @Test
    public void addSavesTheCarWithItsMaintenanceAndOpensItsDashboard() throws Exception {
        startAsNewUser();
        openList(0);
        click(R.id.btnAddCar);
        AutoCompleteTextView make = view(R.id.autoCompleteTextViewMake);
        waitFor("the makes", () -> make.getAdapter() != null);
        waitFor("the parts read", () -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(suggestions(make).containsAll(Arrays.asList("Toyota", "Honda")));
        // Suggestions start from the second typed character.
        assertEquals(2, make.getThreshold());

        // Lower case on purpose: model suggestions still come, and the make is saved as typed.
        make.setText("toyota");
        touch(view(R.id.autoCompleteTextViewModel));
        assertEquals(Arrays.asList("Camry", "Corolla"), suggestions(view(R.id.autoCompleteTextViewModel)));
        type(R.id.autoCompleteTextViewModel, "Camry");
        touch(view(R.id.autoCompleteTextViewYear));
        assertEquals(Arrays.asList("2015"), suggestions(view(R.id.autoCompleteTextViewYear)));
        type(R.id.autoCompleteTextViewYear, "2015");

        click(R.id.tvTimeCarBuyer);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero, so 2 is March; the field then reads day/month/year without
        // padding, "5/3/2015".
        picker.updateDate(2015, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5/3/2015", ((TextView) view(R.id.tvTimeCarBuyer)).getText().toString());

        type(R.id.etkilometersPerDay, "50");
        type(R.id.etTotalDistanceTraveled, "3500");
        String vin = Backend.unique("VIN");
        type(R.id.etVIN, vin);
        save();

        ParseCar car = ParseQuery.getQuery(ParseCar.class).include("makeId").include("modelId").whereEqualTo("vin", vin).getFirst();
        assertEquals(ParseUser.getCurrentUser().getObjectId(), car.getUserId().getObjectId());
        assertEquals("toyota", car.getMakeId().getMakeName());
        assertEquals("Camry", car.getModelId().getModelName());
        // Every pinned part has exactly one row, dated as ParseUtils computes from the chosen date
        // and kilometres.
        assertEquals(expectedTimes("5/3/2015", 50, 3500), maintenanceTimes(car));
        ParseCarMaintenance row = ParseQuery.getQuery(ParseCarMaintenance.class).whereEqualTo("carId", car).getFirst();
        // The row's carMaintenanceId field is expected to equal its own objectId.
        assertEquals(row.getObjectId(), row.getCarMaintenanceId());
        // After a new car is saved the app moves on to its dashboard.
        waitFor("the dashboard", () -> view(R.id.tvOverView) != null);
        assertEquals("toyota Camry 2015", ((TextView) view(R.id.tvOverView)).getText().toString());
    }

    @Test
    public void editUpdatesTheCarAndRecomputesMaintenanceOnlyWhenItsInputsChange() throws Exception {
        startAsNewUser();
        ParseCar car = saveCar(ParseUser.getCurrentUser(), "Honda", "Civic", "01/02/2015", "VIN-EDIT");
        List<ParseObject> rows = new ArrayList<ParseObject>();
        for (ParsePart part : pinnedParts()) {
            ParseCarMaintenance row = new ParseCarMaintenance();
            row.setCarId(car);
            row.setPartId(part);
            row.setMaintenanceTime("01/01/2000");
            // Inserted at the front, so rows are saved in the reverse of the part order; the date
            // is a marker that only a recompute would change.
            rows.add(0, row);
        }
        for (ParseObject row : rows) {
            row.save();
        }

        editTheOnlyCar();
        assertEquals("Honda", ((TextView) view(R.id.autoCompleteTextViewMake)).getText().toString());
        assertEquals("01/02/2015", ((TextView) view(R.id.tvTimeCarBuyer)).getText().toString());
        type(R.id.etNotes, "đã sửa");
        save();
        // Only the notes changed, so every row must keep its marker date.
        car.fetch();
        assertEquals("đã sửa", car.getNotes());
        assertEquals(rows.size(), maintenanceTimes(car).size());
        assertTrue(maintenanceTimes(car).values().stream().allMatch("01/01/2000"::equals));

        editTheOnlyCar();
        type(R.id.autoCompleteTextViewModel, "City");
        type(R.id.tvTimeCarBuyer, "01/06/2015");
        // Model and start date changed, so the rows must be recomputed from the new date.
        save();
        car.fetch();
        assertEquals("01/06/2015", car.getOrderDate());
        ParseModel model = car.getModelId();
        model.fetch();
        assertEquals("City", model.getModelName());
        assertEquals(expectedTimes("01/06/2015", 50, 3500), maintenanceTimes(car));

        editTheOnlyCar();
        type(R.id.etkilometersPerDay, "100");
        // A new daily distance alone must recompute them too.
        save();
        assertEquals(expectedTimes("01/06/2015", 100, 3500), maintenanceTimes(car));
    }

    @Test
    public void aRetryAfterTheMaintenanceStepFailedDoesNotAddTheCarAgain() throws Exception {
        startAsNewUser();
        // With no parts pinned locally the save's maintenance step is expected to fail after the
        // car is stored; saving again must not store the car a second time, counted by VIN on the
        // server.
        ParseObject.unpinAll(pinnedParts());
        openList(0);
        click(R.id.btnAddCar);
        waitFor("the parts read", () -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        fillValidForm();
        String vin = ((TextView) view(R.id.etVIN)).getText().toString();
        String failed = activity.getString(R.string.fragment_petrol_station_network_msg);
        click(R.id.btnSave);
        assertEquals(failed, alertMessage());
        click(R.id.btnSave);
        assertEquals(failed, alertMessage());
        assertEquals(1, Backend.find("Cars", new JSONObject().put("vin", vin)).length());
    }

    @Test
    public void deleteRemovesTheCarOnlyWhenConfirmed() throws Exception {
        startAsNewUser();
        ParseCar car = saveCar(ParseUser.getCurrentUser(), "Kia", "Morning", "01/02/2015", "VIN-DELETE");

        ListView list = openList(1);
        longPress(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = alert();
        assertEquals(activity.getString(R.string.dialog_option_confirm_delete), org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        // Negative keeps the car both in the list and on the server.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, ParseQuery.getQuery(ParseCar.class).whereEqualTo("vin", "VIN-DELETE").count());

        longPress(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row goes first and the make and model are deleted afterwards, so they are polled
        // for.
        waitFor("the row removed", () -> list.getAdapter().getCount() == 0);
        assertEquals(0, ParseQuery.getQuery(ParseCar.class).whereEqualTo("objectId", car.getObjectId()).count());
        waitFor("make and model deleted", () -> {
            try {
                return ParseQuery.getQuery(ParseMake.class).whereEqualTo("objectId", car.getMakeId().getObjectId()).count() == 0
                        && ParseQuery.getQuery(ParseModel.class).whereEqualTo("objectId", car.getModelId().getObjectId()).count() == 0;
            } catch (ParseException e) {
                // A failed count counts as not yet and is retried.
                return false;
            }
        });
    }

    @Test
    public void saveReportsTheFirstInvalidFieldInScreenOrder() {
        startAsNewUser();
        openList(0);
        click(R.id.btnAddCar);
        // Each case names the field, the bad value and the label its message must name; the form
        // is refilled before each, so only that one field is invalid. "999" has three digits,
        // "20l5" holds a letter, and values with a comma are rejected.
        Object[][] cases = {
                {R.id.autoCompleteTextViewMake, "", R.string.fragment_my_car_make},
                {R.id.autoCompleteTextViewModel, "", R.string.fragment_my_car_model},
                {R.id.autoCompleteTextViewYear, "", R.string.fragment_my_car_year},
                {R.id.autoCompleteTextViewYear, "999", R.string.fragment_my_car_year},
                {R.id.autoCompleteTextViewYear, "20l5", R.string.fragment_my_car_year},
                {R.id.tvTimeCarBuyer, "", R.string.fragment_my_car_time},
                {R.id.etkilometersPerDay, "", R.string.fragment_my_car_km_value},
                {R.id.etkilometersPerDay, "0", R.string.fragment_my_car_km_value},
                {R.id.etkilometersPerDay, ",", R.string.fragment_my_car_km_value},
                {R.id.etTotalDistanceTraveled, "", R.string.fragment_my_car_total_distance_traveled},
                {R.id.etTotalDistanceTraveled, "-5", R.string.fragment_my_car_total_distance_traveled},
                {R.id.etTotalDistanceTraveled, "12,5", R.string.fragment_my_car_total_distance_traveled},
                {R.id.etVIN, "", R.string.fragment_my_car_car_vin},
        };
        for (Object[] c : cases) {
            fillValidForm();
            type((Integer) c[0], (String) c[1]);
            click(R.id.btnSave);
            assertEquals(missing((Integer) c[2]), alertMessage());
        }
        // No success toast means no case got past validation.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
