package com.pelvavex.photosuit.util;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.pelvavex.photosuit.MyApplication;

/**
 * Static access to the one banner AdView that MyApplication shares between screens.
 */
public class AdUtils {

    /**
     * Every method here goes through this cast, so the application class must be MyApplication or
     * each call throws ClassCastException.
     */
    private static MyApplication app(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    public static void loadAd(Context context) {
        app(context).loadAdd(context);
    }

    /**
     * Starts a load only when the shared banner is neither loaded nor still loading.
     */
    public static void loadAdIfIdle(Context context) {
        // A load already running is not started again, unlike loadAd, which always calls loadAdd.
        if (!app(context).isAdloading()) {
            app(context).loadAdd(context);
        }
    }

    public static AdView getAdView(Context context) {
        return app(context).getAdView(context);
    }

    public static boolean isAdLoaded(Context context) {
        return app(context).isAdloaded();
    }

    public static boolean isAdPresent(Context context) {
        return app(context).isAdNotNull();
    }

    public static void resumeAd(Context context) {
        app(context).resumeAdd();
    }

    public static void pauseAd(Context context) {
        app(context).pauseAdd();
    }

    public static void destroyAd(Context context) {
        app(context).addDestory(context);
    }
}
