// Stand-in for the ads SDK's AdListener: the one callback that AdManager overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Runs when an interstitial closes. */
    public void c() {
    }
}
