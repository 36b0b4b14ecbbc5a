/*
 * Checks ParseUtils date helpers on fixed inputs. getTimeMaintenance derives the next maintenance
 * date from a last date, a month interval or kilometre figures. sortParseObjectList and getMinDate
 * order and pick maintenance rows by their d/M/yyyy text.
 */
package com.pelnoto.app.pokemon.Utils;

import com.parse.ParseObject;
import com.pelnoto.app.pokemon.AppTestCase;
import com.pelnoto.app.pokemon.Object.ParseCarMaintenance;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ParseUtilsTest extends AppTestCase {
    private final ParseUtils utils = ParseUtils.getInstance();

    @Test
    public void theMonthIntervalWinsElseTheKilometresDecideAndABadDateStays() {
        // A month interval takes priority: 31/01/2015 plus one month clamps to 28/02/2015.
        assertEquals("28/02/2015", utils.getTimeMaintenance("31/01/2015", "1", 5000.0, 50.0, 3500.0));
        // With no month interval, (5000 - 3500) / 50 = 30 days, and 1/1/2015 plus 30 days is
        // 31/01/2015. Single-digit day and month parse too, and the result comes back zero-padded.
        assertEquals("31/01/2015", utils.getTimeMaintenance("1/1/2015", "", 5000.0, 50.0, 3500.0));
        assertEquals("31/01/2015", utils.getTimeMaintenance("01/01/2015", null, 5000.0, 50.0, 3500.0));
        // A null kilometre figure gives an empty string.
        assertEquals("", utils.getTimeMaintenance("01/01/2015", "", null, 50.0, 3500.0));
        // A smaller first figure gives a negative gap: (3000 - 3500) / 50 = -10 days, so the date
        // moves back to 22/12/2014.
        assertEquals("22/12/2014", utils.getTimeMaintenance("01/01/2015", "", 3000.0, 50.0, 3500.0));
        // An unparsable date comes back unchanged, with or without a month interval.
        assertEquals("soon", utils.getTimeMaintenance("soon", "", 5000.0, 50.0, 3500.0));
        assertEquals("soon", utils.getTimeMaintenance("soon", "6", 5000.0, 50.0, 3500.0));
    }

    private static ParseCarMaintenance due(String time) {
        ParseCarMaintenance row = new ParseCarMaintenance();
        row.setMaintenanceTime(time);
        return row;
    }

    @Test
    public void maintenanceIsOrderedByDateAndTheEarliestFound() {
        // "2/1/2015" must sort right after "01/01/2015", so the order comes from parsed dates and
        // not from string comparison.
        List<ParseObject> rows = new ArrayList<ParseObject>(Arrays.asList(due("05/03/2016"), due("20/12/2015"), due("01/01/2015"), due("2/1/2015")));
        List<String> sorted = new ArrayList<String>();
        for (ParseObject row : utils.sortParseObjectList(rows)) {
            sorted.add(((ParseCarMaintenance) row).getMaintenanceTime());
        }
        assertEquals(Arrays.asList("01/01/2015", "2/1/2015", "20/12/2015", "05/03/2016"), sorted);

        // 01/01/2015 and 1/1/2015 are the same day; the expected result is the text of the
        // earlier-listed row.
        assertEquals("01/01/2015", utils.getMinDate(Arrays.asList(due("05/03/2016"), due("01/01/2015"), due("1/1/2015"), due("20/12/2015"))));
    }
}
