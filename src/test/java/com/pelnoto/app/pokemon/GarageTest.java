/*
 * Tests the garage list by city: garages are saved through the app's Parse class, a city button is
 * pressed, and the list, its popup and the map intent are checked. Rows from earlier runs stay in
 * the shared database, so expected counts are read from the server with Backend.find rather than
 * assumed. Another test feeds garage text to the page parser and waits for the row it saves.
 */
package com.pelnoto.app.pokemon;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.pelnoto.app.pokemon.Object.ParseAutoGarage;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.PetrolPriceFragmentTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GarageTest extends AppTestCase {

    /**
     * Name and address are made unique so this run's rows can be told from older ones; the save
     * runs as the current anonymous user.
     */
    private static ParseAutoGarage saveGarage(String city) throws ParseException {
        ParseAutoGarage garage = new ParseAutoGarage();
        garage.setName(Backend.unique("Gara "));
        garage.setAddress(Backend.unique("12 Lê Lợi, Quận 1 - "));
        garage.setPhone("08 3822 1234");
        garage.setCity(city);
        garage.save();
        return garage;
    }

    private ListView openCity(int button) {
        chooseMenuItem(5);
        click(button);
        // The progress bar turns GONE once the query has answered, whether or not any rows came
        // back.
        waitFor("the garage query", () -> view(R.id.progressBarArea1).getVisibility() == View.GONE);
        return view(R.id.lvAutoGarageArea1);
    }

    private static String cell(ListView list, int position, int id) {
        // Builds the row view fresh from the adapter, so the result does not depend on which rows
        // the list has laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void aCitysGaragesAreListedAndAnAddressOpensTheMap() throws Exception {
        startAsNewUser();
        ParseAutoGarage mine = saveGarage("HCM");
        saveGarage("HCM");
        ParseAutoGarage elsewhere = saveGarage("HN");
        JSONArray inCity = Backend.find("Garages", new JSONObject().put("city", "HCM"));

        ListView list = openCity(R.id.btnArea2);
        // The adapter holds a header row before the garages, hence one more than the server's HCM
        // rows; every HCM garage is listed, not just this run's.
        assertEquals(inCity.length() + 1, list.getAdapter().getCount());
        assertEquals("STT", cell(list, 0, R.id.tvNumber));
        assertEquals("Tên Gara", cell(list, 0, R.id.tvName));
        List<String> names = new ArrayList<String>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            assertEquals(String.valueOf(i), cell(list, i, R.id.tvNumber));
            names.add(cell(list, i, R.id.tvName));
        }
        assertTrue(names.contains(mine.getName()));
        assertFalse(names.contains(elsewhere.getName()));

        // List positions are one past the indexes in names because of the header row.
        int row = names.indexOf(mine.getName()) + 1;
        list.performItemClick(list, row, row);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView action = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(mine.getAddress(), action.getText().toString());
        action.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address is URI-encoded into a geo query, so its spaces and diacritics survive in the
        // map intent.
        assertEquals("geo:0,0?q=" + Uri.encode(mine.getAddress()), map.getDataString());
    }

    @Test
    public void theGarageTextKeepsANameThatFollowsAWebAddress() throws Exception {
        start();
        String name = Backend.unique("Gara ");
        // Two records of name, address and phone, each field closed by '%'; the second name
        // follows a web address with nothing between them, and the parser is expected to save that
        // name alone with its own address and phone.
        new PetrolPriceFragmentTest().getDataFromHtml("Gara A%1 Lê Lợi%0901 111 222%http://www.gara.com.vn" + name + "%2 Lê Lợi%0902 333 444%");
        JSONObject byName = new JSONObject().put("name", name);
        // The save happens in the background, so the server is polled until the unique name
        // appears.
        waitFor("the garage saved", () -> Backend.find("Garages", byName).length() == 1);
        JSONObject garage = Backend.find("Garages", byName).getJSONObject(0);
        assertEquals("2 Lê Lợi", garage.getString("address"));
        assertEquals("0902 333 444", garage.getString("phone"));
    }

    @Test
    public void aCityWithoutGaragesShowsNoList() {
        startAsNewUser();
        // Relies on no garage being stored for this button's city; the list then gets no adapter.
        assertNull(openCity(R.id.btnArea3).getAdapter());
    }

    @Test
    public void aFailedQueryShowsTheNetworkAlert() throws Exception {
        startAsNewUser();
        // Deleting every session of the current user with the master key makes the app's next
        // query fail, which must show the network alert and leave the list without an adapter.
        JSONArray sessions = Backend.find("_Session", new JSONObject().put("user", Backend.pointer("_User", ParseUser.getCurrentUser().getObjectId())));
        for (int i = 0; i < sessions.length(); i++) {
            Backend.call("DELETE", "classes/_Session/" + sessions.getJSONObject(i).getString("objectId"), null);
        }
        ListView list = openCity(R.id.btnArea2);
        assertEquals(activity.getString(R.string.fragment_petrol_station_network_msg), alertMessage());
        assertNull(list.getAdapter());
    }
}
