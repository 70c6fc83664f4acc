// Stand-in for the ads SDK's AdSize: the one banner size that AdManager uses.
package com.google.android.gms.ads;

public final class AdSize {

    /** A banner 50 dp tall. */
    public static final AdSize g = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
