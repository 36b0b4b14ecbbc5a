/*
 * Downloads the page at mUrl with Jsoup on a background thread and turns its div.inner blocks into
 * petrol price rows for a ListView. onPreExecute shows the progress bar. doInBackground returns
 * the parsed document, or null if the connection fails. onPostExecute hides the bar and, on
 * success, sets a GridViewPetrolPriceAdapter whose first row is a header built from string
 * resources, followed by the rows from getDataFromHtml.
 */
package com.pelnoto.app.pokemon.Screen.DailyPetrolPrice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Adapter.GridViewPetrolPriceAdapter;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Model.PetrolPriceObject;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class HTMLParserTest extends AsyncTask<String, Void, Document> {

    Context mContext;
    ProgressBar mProgressBar;
    ProgressDialog progressDialog;
    ListView mListView;
    Document doc;
    String mUrl;
    ArrayList<PetrolPriceObject> petrolPriceArrayList;
    GridViewPetrolPriceAdapter adapter;

    public HTMLParserTest(Context mContext, ListView mlistview, ProgressBar mProgressBar, String mUrl) {
        this.mContext = mContext;
        this.mListView = mlistview;
        this.mProgressBar = mProgressBar;
        this.mUrl = mUrl;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Document doInBackground(String... params) {
        Document htmlDocument = null;
        try {
            Connection mConnection = Jsoup.connect(mUrl);
            // An IOException is printed and leaves the result null, which onPostExecute treats as
            // hiding the bar and showing no list.
            htmlDocument = mConnection.get();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return htmlDocument;
    }

    @Override
    protected void onPostExecute(Document result) {
        super.onPostExecute(result);

        if (result == null){
            mProgressBar.setVisibility(View.GONE);
        } else {
            doc = result;
            Elements mElements = doc.select("div.inner");
            String mData = mElements.toString();
            PetrolPriceObject tempObject = new PetrolPriceObject();
            tempObject.setName(mContext.getResources().getString(R.string.fragment_petrol_price_name));
            tempObject.setPriceArea1(mContext.getResources().getString(R.string.fragment_petrol_price_area1));
            tempObject.setPriceArea2(mContext.getResources().getString(R.string.fragment_petrol_price_area2));
            petrolPriceArrayList = new ArrayList<>();
            petrolPriceArrayList.add(tempObject);
            petrolPriceArrayList.addAll(getDataFromHtml(mData));
            adapter = new GridViewPetrolPriceAdapter(mContext, petrolPriceArrayList);
            mListView.setAdapter(adapter);
            mProgressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Flattens the HTML into fields separated by '-' and reads them three at a time as name, area
     * 1 and area 2, keeping at most six rows.
     */
    public ArrayList<PetrolPriceObject> getDataFromHtml(String mData) {
        ArrayList<PetrolPriceObject> listPrice = new ArrayList<>();
        if(!mData.equals(null) && !mData.equals("")) {

            // Each opening or closing div tag becomes '-', newlines are dropped, runs of
            // whitespace shrink to one space, and spaces beside dashes are removed.
            String data = mData.replaceAll("[<](/)?div[^>]*[>]", "-").replaceAll("\n", "").replaceAll("\\s+"," ").trim().replaceAll(" -","-").trim().replaceAll("- ","-").trim();
            // Runs of dashes collapse to one, then the literal table header sequence is cut out so
            // that only data fields remain.
            data = collapseDelimiters(data, false).replace("-Sản phẩm-Vùng 1-Vùng 2-","");
            Log.i("getDataFromHtml","" + data);
            String dataTemp = "";
            int count = 0;
            // Starts just before the first field, since each loop increments before reading; a
            // leading dash is skipped.
            int i = data.startsWith("-") ? 0 : -1;
            char charx = '-';
            PetrolPriceObject obj = new PetrolPriceObject();
            // Fields are separated by '-'; every three fields make one price row. The end of the
            // text closes the last field, and a shorter page fills only the rows it has.
            while (count<6 && i + 1 < data.length()){
                dataTemp = "";
                i++;
                charx = data.charAt(i);
                while (charx != '-'){
                    dataTemp +=charx;
                    i++;
                    charx = i < data.length() ? data.charAt(i) : '-';
                }
                // Example: "-A-1-2-B-3-4-" starts with i at 0 and yields the rows (A,1,2) and
                // (B,3,4). A trailing row that lacks its third field is never added.
                if (obj.getName() == null) {
                    obj.setName(dataTemp);
                } else if (obj.getPriceArea1() == null) {
                    obj.setPriceArea1(dataTemp);
                } else if (obj.getPriceArea2() == null) {
                    obj.setPriceArea2(dataTemp);
                    listPrice.add(obj);
                    obj = new PetrolPriceObject();
                    count++;
                }
                Log.i("listPrice","" + listPrice);
            }
        }
        return listPrice;
    }
    /**
     * With isTwo false, each dash followed by another dash is removed, so "---" becomes "-". With
     * isTwo true, a dash is removed only when two more follow, so runs of dashes shrink to "--".
     */
    public String collapseDelimiters(String s, boolean isTwo) {
        String pattern = "";

        if (isTwo) {
            pattern = "(-)(?=\\1{2})";
        } else {
            pattern = "(-)(?=\\1)";
        }

        return s.replaceAll(pattern, "");
    }
}
