// Stand-in for the Google Mobile Ads SDK's AdSize: the banner height a filled placeholder takes.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);
    /**
     * Fixed at 50 dp here; the real SMART_BANNER's height depends on the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
