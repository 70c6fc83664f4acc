/*
 * Builds ad requests that follow the shared consent flag, and manages one static interstitial plus
 * bottom banners. Constructing an AdManager creates and loads the interstitial, and its listener
 * requests a new one through loadInterstitial. The static showInterstitial can then be called from
 * any class once an instance exists. showInterstitial only calls into the interstitial on every
 * other call, tracked by adToggle.
 */
package com.calsanex.comptines;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Flips between 1 and 0 on each showInterstitial call; starting at 1, calls one, three and
     * five may show an ad.
     */
    static int adToggle = 1;

    /**
     * Static and replaced by each initInterstitial call, so the most recently created interstitial
     * is the one shown.
     */
    private static InterstitialAd interstitialAd;
    private String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
        initInterstitial();
    }

    public static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder;
        if (AdConsentState.personalizedAds) {
            builder = new AdRequest.Builder();
        } else {
            Bundle extras = new Bundle();
            // With consent withheld, the AdMob adapter gets the extra npa set to "1", asking for
            // non-personalized ads.
            extras.putString("npa", "1");
            builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    public static InterstitialAd showInterstitial() {
        // interstitialAd stays null until some AdManager runs initInterstitial, so an instance
        // must be created before this is called.
        if (adToggle == 1 && interstitialAd.a()) {
            interstitialAd.b();
        }
        if (adToggle == 1) {
            adToggle = 0;
        } else {
            adToggle = 1;
        }
        return null;
    }

    private void loadInterstitial() {
        AdRequest interstitialRequest = buildAdRequest(activity);
        interstitialAd.loadAd(interstitialRequest);
    }

    public void initInterstitial() {
        interstitialAd = new InterstitialAd(activity);

        interstitialAd.setAdUnitId(adUnitId);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {
                // Load a fresh interstitial
                loadInterstitial();
            }
        });
        loadInterstitial();
    }

    public void addBannerAd(RelativeLayout layout, Context context) {
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.g);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdRequest adRequest = buildAdRequest(context);
        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
            mAdView.loadAd(adRequest);
        }
        layout.addView(mAdView, adParams);
        // This second load also uses a consent-aware request.
        mAdView.loadAd(buildAdRequest(context));
    }
}
