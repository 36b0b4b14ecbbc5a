/*
 * Checks the first launch. The main screen's two texts must be visible in their custom fonts, an
 * anonymous Parse user must be saved on the server, and every ParsePart on the server must end up
 * pinned locally.
 */
package com.pelnoto.app.pokemon;

import android.widget.TextView;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pelnoto.app.pokemon.Object.ParsePart;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void startShowsMainScreenCreatesAnonymousUserAndPinsParts() throws ParseException {
        start();

        TextView welcome = view(R.id.tvWelcome);
        TextView introduce = view(R.id.tvIntroduce);
        assertTrue(welcome.isShown() && introduce.isShown());
        assertEquals("fonts/utm-avobold.ttf", shadowOf(welcome.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("fonts/utm-avo.ttf", shadowOf(introduce.getTypeface()).getFontDescription().getFamilyName());

        // The object id is set only once the user is saved, so polling it waits for the save
        // before the server is queried.
        waitFor("the anonymous user saved", () -> ParseUser.getCurrentUser().getObjectId() != null);
        ParseUser onServer = ParseUser.getQuery().get(ParseUser.getCurrentUser().getObjectId());
        assertTrue(ParseAnonymousUtils.isLinked(onServer));

        int partsOnServer = ParseQuery.getQuery(ParsePart.class).find().size();
        assertTrue(partsOnServer > 0);
        // Pinning can finish after start returns, so the test waits until the local pin count
        // equals the server's count.
        waitFor("the parts pinned", () -> pinnedParts().size() == partsOnServer);
    }
}
