/*
 * Tests the daily petrol price section and its HTML parsing. rows() reads each list row's three
 * text views into "name|a|b" strings, which are compared with strings built from prices.json or
 * from pages made by page(). One test goes through the menu. The others feed HTMLParser directly,
 * using fresh lists and progress bars from parser(), and call onPreExecute/onPostExecute by hand
 * or execute() against an unreachable address. A separate test drives the HTMLParserTest dash
 * parser.
 */
package com.pelnoto.app.pokemon.Utils;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnoto.app.pokemon.AppTestCase;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.HTMLParserTest;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Model.PetrolPriceObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PetrolPriceTest extends AppTestCase {

    /** Each row of a price list as "name|first price|second price". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        // getView with a null convertView builds a new row view each time, so every row can be
        // read even though the list is never laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tvName) + "|" + text(row, R.id.tvPriceArea1) + "|" + text(row, R.id.tvPriceArea2));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each domestic JSON row maps columns 0, 1 and 2 straight to the name and the two prices.
     */
    private static List<String> domesticRows(JSONArray domestic) throws Exception {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < domestic.length(); i++) {
            JSONArray r = domestic.getJSONArray(i);
            rows.add(r.getString(0) + "|" + r.getString(1) + "|" + r.getString(2));
        }
        return rows;
    }

    /**
     * Global rows show columns 0, 2 and 3. A row is dropped only when both 2 and 3 are "-": ["Dầu
     * A","A","-","-",...] is left out, while ["Dầu B","B","-","+0,5",...] stays.
     */
    private static List<String> globalRowsKept(JSONArray global) throws Exception {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < global.length(); i++) {
            JSONArray r = global.getJSONArray(i);
            if (!(r.getString(2).equals("-") && r.getString(3).equals("-"))) {
                rows.add(r.getString(0) + "|" + r.getString(2) + "|" + r.getString(3));
            }
        }
        return rows;
    }

    @Test
    public void bothTablesShowThePagesPrices() throws Exception {
        start();
        chooseMenuItem(4);
        waitFor("the global prices", () -> ((ListView) view(R.id.lvPetrolPrices2)).getAdapter() != null);
        // The expected values are read from prices.json as UTF-8, so the Vietnamese names compare
        // equal.
        JSONObject page = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/web/prices.json")), StandardCharsets.UTF_8));

        // The domestic list must begin with a header row built from the three string resources,
        // followed by the page rows.
        List<String> domestic = new ArrayList<String>();
        domestic.add(activity.getString(R.string.fragment_petrol_price_name) + "|" + activity.getString(R.string.fragment_petrol_price_area1)
                + "|" + activity.getString(R.string.fragment_petrol_price_area2));
        domestic.addAll(domesticRows(page.getJSONArray("domestic")));
        assertEquals(domestic, rows(view(R.id.lvPetrolPrices)));
        assertEquals(globalRowsKept(page.getJSONArray("global")), rows(view(R.id.lvPetrolPrices2)));
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, view(R.id.progressBar2).getVisibility());
        // MATCH_PARENT and WRAP_CONTENT are negative, so a positive height means the list was
        // given a pixel height.
        assertTrue(((ListView) view(R.id.lvPetrolPrices)).getLayoutParams().height > 0);
    }

    /**
     * Filled by parser(), so each test can inspect the views the parser wrote to.
     */
    private ListView domesticList, globalList;
    private ProgressBar domesticBar, globalBar;

    private HTMLParser parser(String url) {
        domesticList = new ListView(activity);
        globalList = new ListView(activity);
        domesticBar = new ProgressBar(activity);
        globalBar = new ProgressBar(activity);
        // The lists get layout params up front, because a list created outside any layout has
        // none.
        domesticList.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        globalList.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        return new HTMLParser(activity, domesticList, domesticBar, globalList, globalBar, url);
    }

    /** A page whose cells sit in nested and empty divs with spaces around them. */
    private static String page(String[]... rows) {
        // Cells are wrapped in extra divs and whitespace, and each data row opens with an empty
        // div, so the parser has to skip empty cells and trim text.
        StringBuilder html = new StringBuilder("<html><body><div class=\"inner\">\n <div> <div>Sản phẩm</div>\n<div> Vùng 1 </div><div>Vùng 2</div></div>");
        for (String[] row : rows) {
            html.append("<div class=\"row\"><div></div>");
            for (String cell : row) html.append("\n  <div>  ").append(cell).append("  </div>");
            html.append("</div>");
        }
        return html.append("</div></body></html>").toString();
    }

    @Test
    public void theParserDropsTheHeaderCollapsesDelimitersAndKeepsRowsWithOnePrice() {
        start();
        List<String[]> rows = new ArrayList<String[]>();
        // Six fuel rows fill the domestic table. Then come a header for the global table, rows
        // with two, one and one dash, and 29 rows with dashes in both price columns.
        for (int i = 1; i <= 6; i++) rows.add(new String[]{"Xăng " + i, i + ".000", i + ".100"});
        rows.add(new String[]{"Tên", "Mã", "Giá", "Thay đổi", "Mở cửa", "Cao nhất", "Thấp nhất"});
        rows.add(new String[]{"Dầu A", "A", "-", "-", "1", "2", "0"});
        rows.add(new String[]{"Dầu B", "B", "-", "+0,5", "1", "2", "0"});
        rows.add(new String[]{"Dầu C", "C", "40,1", "-", "1", "2", "0"});
        for (int i = 0; i < 29; i++) rows.add(new String[]{"Dầu D" + i, "D", "-", "-", "1", "2", "0"});

        HTMLParser parser = parser("unused");
        parser.onPreExecute();
        // Runs the post-fetch step on a document parsed here, with no network fetch.
        parser.onPostExecute(Jsoup.parse(page(rows.toArray(new String[0][]))));

        List<String> domestic = rows(domesticList);
        // Seven rows: the header at index 0 plus the six fuel rows, with the page's own "Sản phẩm"
        // header not listed.
        assertEquals(7, domestic.size());
        assertEquals("Xăng 1|1.000|1.100", domestic.get(1));
        assertEquals("Xăng 6|6.000|6.100", domestic.get(6));
        // Dầu A and the 29 Dầu D rows have "-" in both price columns and are left out, while B and
        // C each keep one price.
        assertEquals(Arrays.asList("Tên|Giá|Thay đổi", "Dầu B|-|+0,5", "Dầu C|40,1|-"), rows(globalList));
        assertEquals(View.GONE, domesticBar.getVisibility());
        assertEquals(View.GONE, globalBar.getVisibility());
    }

    @Test
    public void aShortPageShowsTheRowsItHas() {
        start();
        HTMLParser parser = parser("unused");
        // The second row lacks its second price, yet both rows must still be listed, and the
        // global bar must be hidden even though the page has no global table.
        parser.onPostExecute(Jsoup.parse(page(new String[]{"Xăng 1", "1.000", "1.100"}, new String[]{"Xăng 2", "2.000"})));
        List<String> domestic = rows(domesticList);
        assertEquals(2, domestic.size());
        assertEquals("Xăng 1|1.000|1.100", domestic.get(1));
        assertEquals(View.GONE, globalBar.getVisibility());
    }

    @Test
    public void theDashParserSkipsTheHeaderAndAnOpeningDivAndReadsAShortPage() {
        start();
        // The dash parser is built with null views, and only its getDataFromHtml is used.
        HTMLParserTest parser = new HTMLParserTest(activity, null, null, "unused");
        // The input is the outer HTML of div.inner with the header row included; exactly two rows
        // must come back, so the header is not counted.
        String withHeader = Jsoup.parse(page(new String[]{"Xăng A", "1.000", "1.100"}, new String[]{"Xăng B", "2.000", "2.100"})).select("div.inner").toString();
        List<PetrolPriceObject> rows = parser.getDataFromHtml(withHeader);
        assertEquals(2, rows.size());
        assertEquals("Xăng A", rows.get(0).getName());
        assertEquals("2.100", rows.get(1).getPriceArea2());

        // A bare div.inner holding three flat cells must give one row, so the opening div itself
        // is not taken as a cell.
        rows = parser.getDataFromHtml("<div class=\"inner\"><div>Xăng A</div><div>1.000</div><div>1.100</div></div>");
        assertEquals(1, rows.size());
        assertEquals("Xăng A", rows.get(0).getName());
        assertEquals("1.100", rows.get(0).getPriceArea2());
    }

    @Test
    public void aFailedFetchHidesBothBarsAndSetsNoList() {
        start();
        HTMLParser parser = parser("http://127.0.0.1:1/");
        parser.execute();
        // The failure shows as the domestic bar turning GONE; after that, both lists must still
        // have no adapter.
        waitFor("the fetch to fail", () -> domesticBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, globalBar.getVisibility());
        assertNull(domesticList.getAdapter());
        assertNull(globalList.getAdapter());
    }
}
