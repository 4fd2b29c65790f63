// Stand-in for the Facebook Audience Network SDK's NativeAd. A load reports no fill (onError) on the
// main looper unless a test set com.google.android.gms.ads.AdRequest.testFill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class NativeAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener adListener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) return;
                if (AdRequest.testFill) adListener.onAdLoaded(NativeAd.this);
                else adListener.onError(NativeAd.this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
