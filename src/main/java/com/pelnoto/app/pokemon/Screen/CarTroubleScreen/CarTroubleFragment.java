/*
 * Shows a web page in a zoomable WebView with a progress bar and an interstitial ad. The page's
 * URL is read from Utilties under the key "URL". onActivityCreated wires things in order: the
 * progress client, then a web client that loads links in place and answers two image requests with
 * empty responses, then the back-key listener, the ad and the zoom-button setting. The back key
 * first walks the WebView history through the Handler. With no history left, doubleBackClick takes
 * over.
 */
package com.pelnoto.app.pokemon.Screen.CarTroubleScreen;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelnoto.app.pokemon.R;
import com.pelnoto.app.pokemon.Screen.BaseChildFragment;
import com.pelnoto.app.pokemon.Utils.BaseWebView;
import com.pelnoto.app.pokemon.Utils.Utilties;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CarTroubleFragment extends BaseChildFragment implements View.OnClickListener,
        BaseWebView.WebViewListener
{

    WebView myWebView;
    ProgressBar mProgressBar;
    /**
     * Starts empty and is set in onActivityCreated before loadWebView passes it to loadUrl.
     */
    String url = "";

    /**
     * Null until loadAd runs; doubleBackClick calls isLoaded on it, so loadAd must run first.
     */
    private InterstitialAd interstitialAds = null;

    public CarTroubleFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.url = Utilties.getInstance().getString(getActivity(),"URL");
        // getView() is non-null here because onActivityCreated runs after the view is created;
        // both ids must exist in that view.
        myWebView = (WebView)getView().findViewById(R.id.webview);
        mProgressBar = (ProgressBar)getView().findViewById(R.id.progressBar_web);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        myWebView.setScrollbarFadingEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        // The chrome client is set before loadWebView starts loading, so progress from the first
        // page reaches the bar.
        setProgressBarWebView();
        loadWebView();
        loadBack();
        loadAd();
        releaseWebView();
    }

    public void loadAd(){

        // build adRequest
        interstitialAds = new InterstitialAd(getActivity());
        interstitialAds.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));

        interstitialAds.loadAd(new AdRequest.Builder().build());

        // After the user closes an ad a new one is requested, so a later back press can show a
        // fresh ad.
        interstitialAds.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();


    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitialAds.loadAd(adRequest);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_trouble;
    }

    /**
     * Hides the on-screen zoom buttons on HONEYCOMB and later while pinch zoom from
     * setBuiltInZoomControls stays; run() is called directly, so this executes at once on the
     * calling thread.
     */
    private void releaseWebView(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            new Runnable() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void run() {
                    myWebView.getSettings().setDisplayZoomControls(false);
                }
            }.run();
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread creating
     * the fragment; message 1 moves the WebView back one page and any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    webViewGoBack();
                    break;

                default:
                    break;
            }
        }
    };

    private void webViewGoBack() {
        myWebView.goBack();
    }

    private void loadBack(){
        myWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Check event for Back button and if there's history; the press is handled once,
                // on key down
                if (keyEvent.getKeyCode()==KeyEvent.KEYCODE_BACK && keyEvent.getAction()==KeyEvent.ACTION_DOWN) {
                    // With history the Handler does the goBack and the key is consumed; without
                    // history doubleBackClick decides, and returning false passes the key to the
                    // system.
                    if (myWebView.canGoBack()) {
                        handler.sendEmptyMessage(1);
                        return true;
                    }else{
                        if(doubleBackClick()) {
                            return true;
                        }
                    }
                }
                // Otherwise let the system handle the key
                return false;
            }
        });
    }

    private void loadWebView(){

        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked link is loaded into this same WebView; returning true keeps the
                // WebView from also loading it on its own.
                if( url.startsWith(url) ) view.loadUrl(url);
                return true;
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i("shouldInterceptRequest", url);
                WebResourceResponse webResourceResponse = null;
                if (url!= null && (url.startsWith("https://p5.zdassets.com/hc/theme_assets/1051539/200290428/niantic_logo.png")
                        || url.startsWith("https://support.pokemongo.nianticlabs.com/hc/theme_assets/1051539/200290428/header-pokemon.png"))) {
                    webResourceResponse = new WebResourceResponse("image/png", "", null);
                }
                return webResourceResponse;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.i("onLoadResource", url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("WebView", view+"");
                super.onPageFinished(view, url);
            }
        });
        myWebView.loadUrl(url);
    }

    private void setProgressBarWebView(){
        myWebView.setWebChromeClient(new WebChromeClient(){
            // Example: progress 45 sets the bar to 45 and shows it; 100 hides it; 0 updates the
            // bar but leaves its visibility unchanged.
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                if (progress > 0 && progress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else if(progress ==100){
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showActionBar(boolean show) {

    }

    /**
     * On back press without web history, shows the interstitial ad if loaded
     * and finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * While the flag is set it returns false so the key reaches the system; otherwise it sets the
     * flag, shows a toast, schedules a reset 2000 ms later, finishes the activity and returns true
     * to consume the key.
     */
    public boolean doubleBackClick(){
        if (doubleBackToExitPressedOnce) {
            return false;
        }

        if (interstitialAds.isLoaded()) {
            interstitialAds.show();
        } else {
            Log.i("interstitialAds", "Interstitial ad is not loaded yet");
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(getActivity(), "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The new Handler posts to the current thread's looper; after 2000 ms the flag is cleared,
        // and until then a press is passed on rather than handled here.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
        getActivity().finish();
        return true;
    }

}
