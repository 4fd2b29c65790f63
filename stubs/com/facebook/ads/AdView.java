// Stand-in for the Facebook Audience Network SDK's banner AdView. A load reports its result on the
// main looper: no fill (onError), unless a test set com.google.android.gms.ads.AdRequest.testFill,
// then a placeholder view and onAdLoaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;

public class AdView extends FrameLayout implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The placement ID is stored but never used, whereas the real SDK sends it when requesting a
     * banner.
     */
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (AdRequest.testFill) {
                    removeAllViews();
                    int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
                    addView(AdRequest.placeholder(getContext(), Color.rgb(0x43, 0xA0, 0x47)),
                            new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    if (adListener != null) adListener.onAdLoaded(AdView.this);
                } else if (adListener != null) {
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
