// Stand-in for the Facebook Audience Network SDK's InterstitialAd. A load reports no fill on the
// main looper unless a test set com.google.android.gms.ads.AdRequest.testFill; a filled ad's show()
// reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                loaded = AdRequest.testFill;
                if (adListener == null) return;
                if (loaded) adListener.onAdLoaded(InterstitialAd.this);
                else adListener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    /** Shows a loaded ad once: reports displayed, then dismissed, each on the main looper. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        // Nothing is drawn. The SDK opens a full-screen ad and reports dismissal only when the
        // user closes it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onInterstitialDisplayed(InterstitialAd.this);
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        adListener = null;
    }
}
