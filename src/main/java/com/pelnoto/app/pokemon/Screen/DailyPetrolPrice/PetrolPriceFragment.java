/*
 * Shows daily petrol prices in two list views, each with its own progress bar. After the activity
 * is created it binds the four views. It then passes both list and bar pairs, with
 * Constants.DAILY_PETROL_PRICE, to HTMLParser and starts it with execute().
 */
package com.pelnoto.app.pokemon.Screen.DailyPetrolPrice;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Utils.Constants;
import com.pelnoto.app.pokemon.Utils.HTMLParser;

public class PetrolPriceFragment extends BaseChildFragment {
    public View view;
    public ListView lvPetrolPrices;
    public ProgressBar progressBar;

    public ListView lvPetrolPrices2;
    public ProgressBar progressBar2;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_petrol_price;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view = getView();

        // The views must be bound before loadData, since their references go into the parser's
        // constructor.
        initView();
        loadData();
    }

    public void initView( ) {
        lvPetrolPrices = (ListView) view.findViewById(R.id.lvPetrolPrices);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        lvPetrolPrices2 = (ListView) view.findViewById(R.id.lvPetrolPrices2);
        progressBar2 = (ProgressBar) view.findViewById(R.id.progressBar2);
    }

    public void loadData( ) {
        // The context comes from the base class's weak reference to the activity.
        HTMLParser mHtmlParser = new HTMLParser(mActivityWeakReference.get(), lvPetrolPrices, progressBar, lvPetrolPrices2, progressBar2, Constants.DAILY_PETROL_PRICE);
        mHtmlParser.execute();
    }
}
