// Stand-in for the ads SDK's interstitial, with no network: a load makes it ready, and showing a
// ready one counts as shown and closed at once, so its listener's c() runs. Each load and show
// writes one log line saying whether the request asked for non-personalized ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private AdRequest loadedRequest;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loadedRequest = request;
        Log.i("Ads", "interstitial " + adUnitId + " load: " + request.describe());
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean a() {
        return loadedRequest != null;
    }

    /** Shows the loaded ad, which closes at once. */
    public void b() {
        if (loadedRequest == null) {
            return;
        }
        Log.i("Ads", "interstitial " + adUnitId + " shown: " + loadedRequest.describe());
        loadedRequest = null;
        if (adListener != null) {
            adListener.c();
        }
    }
}
