// Stand-in for Google Mobile Ads (an ad service, not rebuilt): ad events, of which none come.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
