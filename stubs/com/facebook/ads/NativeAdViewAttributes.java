// Stand-in for the Facebook Audience Network SDK's NativeAdViewAttributes: the colours a rendered
// native ad takes.
package com.facebook.ads;

public class NativeAdViewAttributes {
    int backgroundColor;
    int titleTextColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    // The placeholder has no call-to-action button to colour.
    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }
}
