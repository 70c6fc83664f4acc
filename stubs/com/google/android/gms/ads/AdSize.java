// Stand-in for the ads SDK's AdSize: the one banner size that AdManager uses.
package com.google.android.gms.ads;

public final class AdSize {

    /** A 320 x 50 dp banner. */
    public static final AdSize g = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
