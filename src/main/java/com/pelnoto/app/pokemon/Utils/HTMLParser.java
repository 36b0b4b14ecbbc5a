/*
 * Downloads a web page on a background thread and turns it into two price lists for two ListViews.
 * onPreExecute shows both progress bars, and doInBackground fetches and parses the page with Jsoup
 * from the constructor's URL, ignoring the execute arguments. onPostExecute runs on the UI thread:
 * on failure it only hides the bars; on success it seeds the domestic list with a header row and
 * lets getDataFromHtml append parsed rows to both lists. It then binds each list to its adapter
 * and hides that list's bar. getDataFromHtml appends to lists that onPostExecute creates, so
 * calling it before then fails on a null list.
 */
package com.pelnoto.app.pokemon.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Adapter.GridViewPetrolGlobalPriceAdapter;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Adapter.GridViewPetrolPriceAdapter;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Model.PetrolPriceGlobalObject;
import com.pelnoto.app.pokemon.Screen.DailyPetrolPrice.Model.PetrolPriceObject;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HTMLParser extends AsyncTask<String, Void, Document>{

    String mUrl;
    Document doc;
    Context mContext;
    ListView mListView;
    ProgressBar mProgressBar;
    ListView mListViewPricesGlobal;
    ProgressBar mProgressBarGlobal;
    ProgressDialog progressDialog;

    GridViewPetrolPriceAdapter adapter;
    ArrayList<PetrolPriceObject> petrolPriceArrayList;
    GridViewPetrolGlobalPriceAdapter adapterPetrolGlobalPriceAdapter;
    ArrayList<PetrolPriceGlobalObject> petrolPricesGlobalArrayList;

    /**
     * The two list views and two progress bars are used without null checks in onPreExecute and
     * onPostExecute, so all four must be non-null.
     */
    public HTMLParser(Context context, ListView listView, ProgressBar progressBar, ListView listViewPricesGlobal, ProgressBar progressBarGlobal, String url){
        mContext = context;
        mListView = listView;
        mProgressBar = progressBar;

        mListViewPricesGlobal = listViewPricesGlobal;
        mProgressBarGlobal = progressBarGlobal;

        mUrl = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBarGlobal.setVisibility(View.VISIBLE);
    }

    @Override
    protected Document doInBackground(String... params) {
        Document document;
        try {
            // Jsoup's get() performs an HTTP GET and parses the response. An IOException,
            // including an error status, becomes a null result, which onPostExecute treats as
            // failure.
            document = Jsoup.connect(mUrl).get();
        } catch (IOException e) {
            e.printStackTrace();
            document = null;
        }
        return document;
    }

    @Override
    protected void onPostExecute(Document document) {
        super.onPostExecute(document);

        // On failure the lists keep whatever adapters they already had.
        if(document == null) {
            mProgressBar.setVisibility(View.GONE);
            mProgressBarGlobal.setVisibility(View.GONE);
        }
        else {
            doc = document;
            // Elements.toString gives the outer HTML of every div.inner match, joined by newlines,
            // so the div tags are still there for getDataFromHtml to turn into delimiters.
            String body = doc.select("div.inner").toString();

            // The header row's three fields come from string resources, and it is added first, so
            // on success it is always item 0 of the domestic list.
            PetrolPriceObject petrolPriceObjectHead = new PetrolPriceObject();
            petrolPriceObjectHead.setName(mContext.getResources().getString(R.string.fragment_petrol_price_name));
            petrolPriceObjectHead.setPriceArea1(mContext.getResources().getString(R.string.fragment_petrol_price_area1));
            petrolPriceObjectHead.setPriceArea2(mContext.getResources().getString(R.string.fragment_petrol_price_area2));

            petrolPricesGlobalArrayList = new ArrayList<PetrolPriceGlobalObject>();
            petrolPriceArrayList = new ArrayList<PetrolPriceObject>();
            petrolPriceArrayList.add(petrolPriceObjectHead);

            //Parse the prices from the HTML string
            getDataFromHtml(body);

            //Show List Petrol Price
            adapter = new GridViewPetrolPriceAdapter(mContext, petrolPriceArrayList);
            mListView.setAdapter(adapter);
            Utilties.getInstance().setListViewHeightBasedOnItems(mListView);
            mProgressBar.setVisibility(View.GONE);

            //Show List Petrol Price Global
            adapterPetrolGlobalPriceAdapter = new GridViewPetrolGlobalPriceAdapter(mContext, petrolPricesGlobalArrayList);
            mListViewPricesGlobal.setAdapter(adapterPetrolGlobalPriceAdapter);
            Utilties.getInstance().setListViewHeightBasedOnItems(mListViewPricesGlobal);
            mProgressBarGlobal.setVisibility(View.GONE);
        }
    }

    /**
     * Flattens the HTML into '%'-delimited fields and reads them in a fixed order: 6 domestic rows
     * of 3 fields, then 33 global rows of 7 fields. A page with fewer fields fills only the rows it
     * has; the end of the text closes its last field.
     */
    public void getDataFromHtml(String string){
        ArrayList<PetrolPriceObject> listPrice = new ArrayList<PetrolPriceObject>();
        if(!string.equals(null) && !string.equals("")) {
            // Every opening or closing div tag becomes '%', while other tags stay in the text.
            // Example: <div class=inner><div>A</div> <div>B</div></div> becomes %%A% %B%%, the
            // spacing steps turn that into %%A%%B%%, and the collapse gives %A%B%.
            string = string.replaceAll("[<](/)?div[^>]*[>]", "%");
            // Newlines are deleted, not turned into spaces, so words separated only by a line
            // break run together.
            string = string.replaceAll("\n", "").replaceAll("\\s+", " ").trim();
            string = string.replaceAll(" %", "%").trim();
            string = string.replaceAll("% ", "%").trim();
            string = collapseDelimiters(string, false);

            // This runs after collapsing because the constant is written in collapsed form. The
            // constant begins with '%', so when the header opens the text its leading delimiter
            // goes too, and index 0 is the first data character. A text that still opens with '%'
            // makes the first field read empty.
            string = string.replace(Constants.PETROL_PRICE_STRING_REMOVED, "");

            Log.i("getDataFromHtml", "" + string);

            int count = 0;
            int i = -1;
            char ch = '%';
            String item = "";
            PetrolPriceObject petrolPriceObject = new PetrolPriceObject();
            PetrolPriceGlobalObject petrolPriceGlobalObjec = new PetrolPriceGlobalObject();

            //Petrol Price VietNam
            while (count < 6 && i + 1 < string.length()) {
                item = "";
                i++;
                ch = string.charAt(i);
                while (ch != '%') {
                    item = item + ch;
                    i++;
                    ch = i < string.length() ? string.charAt(i) : '%';
                }
                if (petrolPriceObject.getName() == null) {
                    petrolPriceObject.setName(item);
                } else if (petrolPriceObject.getPriceArea1() == null) {
                    petrolPriceObject.setPriceArea1(item);
                } else if (petrolPriceObject.getPriceArea2() == null) {
                    petrolPriceObject.setPriceArea2(item);
                    listPrice.add(petrolPriceObject);
                    petrolPriceObject = new PetrolPriceObject();
                    count++;
                }
                Log.i("listPrice", "" + listPrice);
            }

            petrolPriceArrayList.addAll(listPrice);

            //Petrol Price Global
            while (count < 39 && i + 1 < string.length()) {
                item = "";
                i++;
                ch = string.charAt(i);
                while (ch != '%') {
                    item = item + ch;
                    i++;
                    ch = i < string.length() ? string.charAt(i) : '%';
                }
                if (petrolPriceGlobalObjec.getName() == null) {
                    petrolPriceGlobalObjec.setName(item);
                } else if (petrolPriceGlobalObjec.getCode() == null) {
                    petrolPriceGlobalObjec.setCode(item);
                } else if (petrolPriceGlobalObjec.getPrice() == null) {
                    petrolPriceGlobalObjec.setPrice(item);
                } else if (petrolPriceGlobalObjec.getPriceFluctuation() == null) {
                    petrolPriceGlobalObjec.setPriceFluctuation(item);
                } else if (petrolPriceGlobalObjec.getOpeningPrice() == null) {
                    petrolPriceGlobalObjec.setOpeningPrice(item);
                } else if (petrolPriceGlobalObjec.getHighPrice() == null) {
                    petrolPriceGlobalObjec.setHighPrice(item);
                } else if (petrolPriceGlobalObjec.getLowPrice() == null) {
                    petrolPriceGlobalObjec.setLowPrice(item);

                    // A completed row is kept unless both its price and its fluctuation are "-".
                    // For example, "-" with "+5" is kept, while "-" with "-" is skipped but still
                    // counts toward the total.
                    if(!petrolPriceGlobalObjec.getPrice().equals("-") || !petrolPriceGlobalObjec.getPriceFluctuation().equals("-")) {
                        petrolPricesGlobalArrayList.add(petrolPriceGlobalObjec);
                    }
                    petrolPriceGlobalObjec = new PetrolPriceGlobalObject();
                    count++;
                }
                Log.i("listPrice", "" + listPrice);
            }
        }
    }

    /**
     * With flag false, each '%' followed by another is dropped, so a%%%b becomes a%b. With flag
     * true, a '%' goes only if two more follow, so a%%%%b becomes a%%b, and a single or double '%'
     * is left as is.
     */
    public String collapseDelimiters(String s, boolean flag) {
        String result;
        if (flag) {
            result = s.replaceAll("(%)(?=\\1{2})", "");
        } else
            result = s.replaceAll("(%)(?=\\1)", "");
        return result;
    }
}
