// Stand-in for the Google Mobile Ads SDK's banner AdView. A load reports its result on the main
// looper: no fill, unless a test set AdRequest.testFill, then a placeholder view and onAdLoaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;
    private boolean loading;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The ad unit ID goes unchecked here; the real AdView throws if it or the ad size is unset
     * before loading.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) {
                    return;
                }
                if (AdRequest.testFill) {
                    removeAllViews();
                    int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
                    addView(AdRequest.placeholder(getContext(), Color.rgb(0x1E, 0x88, 0xE5)),
                            new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    if (adListener != null) adListener.onAdLoaded();
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    // The stand-in has no refresh timer, so pause and resume have nothing to stop or restart.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        removeAllViews();
    }
}
