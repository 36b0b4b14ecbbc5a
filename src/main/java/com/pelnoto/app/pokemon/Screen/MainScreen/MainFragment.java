/*
 * Sets up the home screen: it applies two asset fonts to the welcome texts, has ParseUtils create
 * an anonymous user, then fetches every ParsePart record and pins the results to the local
 * datastore.
 */
package com.pelnoto.app.pokemon.Screen.MainScreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnoto.app.pokemon.Object.ParsePart;
import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Utils.ParseUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

public class MainFragment extends BaseChildFragment {
    private View view;
    private ProgressDialog progressDialog;
    private Context mContext;
    private TextView tvWelcome, tvIntroduce;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Taken before initView, which looks up its text views through this view.
        view = getView();
        mContext = mActivityWeakReference.get();

        initView();
        // Both the anonymous user creation and the part query are started from here on every
        // activity creation.
        ParseUtils.getInstance().createAnonymousUser();
        getPartOfCar();
    }

    // fetches all car parts and pins them to the local datastore
    public void getPartOfCar() {
        ParseQuery queryParts = ParseQuery.getQuery(ParsePart.class);
        queryParts.findInBackground(new FindCallback<ParsePart>() {
            @Override
            public void done(List<ParsePart> partsList, ParseException e) {
                // On an error nothing is pinned and no message is shown.
                if (e == null) {
                    ParsePart.pinAllInBackground(partsList);
                }
            }
        });
    }

    public void initView() {
        tvWelcome = (TextView) view.findViewById(R.id.tvWelcome);
        tvIntroduce = (TextView) view.findViewById(R.id.tvIntroduce);
        // Both fonts are loaded from the app's assets each time the view is set up.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/utm-avo.ttf");
        Typeface tfBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/utm-avobold.ttf");

        tvWelcome.setTypeface(tfBold);
        tvIntroduce.setTypeface(tf);
    }
}
