package com.pelnoto.app.pokemon;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CarValueTest extends AppTestCase {

    private void openCalculator() {
        start();
        // Menu item 3 swaps in the calculator; its button exists only once that has run.
        chooseMenuItem(3);
        waitFor("the calculator", () -> view(R.id.btnCalculate) != null);
    }

    /**
     * Each call types all three fields again, so nothing carries over from the previous case;
     * alertMessage clears the latest alert, so the next call waits for a fresh one.
     */
    private String estimate(String make, String price, String age) {
        type(R.id.autoCompleteTextViewMake, make);
        type(R.id.etPriceLastYear, price);
        type(R.id.etYear, age);
        click(R.id.btnCalculate);
        return alertMessage();
    }

    private String range(long low, long high) {
        // Example: range(50000000, 55000000) is the price label, a space, then "50000000 VNĐ ~
        // 55000000 VNĐ".
        return activity.getString(R.string.fragment_car_value_calculator_price) + " " + low + " VNĐ ~ " + high + " VNĐ";
    }

    @Test
    public void calculatorSuggestsMakesAndShowsThePriceRange() {
        openCalculator();
        AutoCompleteTextView make = view(R.id.autoCompleteTextViewMake);
        waitFor("the make suggestions", () -> make.getAdapter() != null);
        assertTrue(make.getAdapter().getCount() > 1);
        assertEquals("Toyota", make.getAdapter().getItem(0));

        // 100000000 at five years old gives 50000000 to 55000000, that is half to 55 percent of
        // last year's price.
        assertEquals(range(50000000, 55000000), estimate("Honda", "100000000", "5"));

        click(R.id.btnClearAll);
        for (int id : new int[]{R.id.autoCompleteTextViewMake, R.id.etPriceLastYear, R.id.etYear}) {
            assertEquals("", ((TextView) view(id)).getText().toString());
        }
    }

    @Test
    public void eachAgeBandHasItsRateAndAOneYearOldToyotaItsOwn() {
        openCalculator();
        // A one-year-old Toyota has its own band, and the make is expected to match here even in
        // lower case and followed by a model.
        assertEquals(range(85000000, 90000000), estimate("toyota Vios", "100000000", "1"));
        assertEquals(range(75000000, 80000000), estimate("Honda", "100000000", "1"));
        assertEquals(range(70000000, 75000000), estimate("Toyota", "100000000", "3"));
        assertEquals(range(50000000, 55000000), estimate("Honda", "100000000", "6"));
        assertEquals(range(30000000, 35000000), estimate("Honda", "100000000", "10"));
        assertEquals(range(20000000, 25000000), estimate("Honda", "100000000", "11"));
    }

    @Test
    public void invalidFieldsAreNamedInTheMessage() {
        openCalculator();
        String prefix = activity.getString(R.string.fragment_my_car_alert_dialog_msg) + " ";
        String make = prefix + activity.getString(R.string.fragment_my_car_make).toLowerCase();
        String price = prefix + activity.getString(R.string.fragment_car_value_calculator_price_last_year).toLowerCase();
        String age = prefix + activity.getString(R.string.fragment_car_value_calculator_price_year).toLowerCase();
        assertEquals(make, estimate("", "100000000", "5"));
        // A price that is not a number and a price of zero both get the price message.
        assertEquals(price, estimate("Honda", "abc", "5"));
        assertEquals(price, estimate("Honda", "0", "5"));
        assertEquals(age, estimate("Honda", "100000000", "-1"));
        assertEquals(age, estimate("Honda", "100000000", "x"));
    }
}
