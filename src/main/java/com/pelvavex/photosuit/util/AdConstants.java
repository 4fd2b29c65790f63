/*
 * Holds fallback ad unit ids, five reassignable ids and the intents that open the store listing,
 * the publisher's app list or a share sheet. Every store path ends in openMarket, which tries the
 * market: scheme first and uses the https page only when no activity accepts it.
 */
package com.pelvavex.photosuit.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.pelvavex.photosuit.R;

/**
 * Built-in ad unit ids (used when the server has sent none), the ids the settings fetch last
 * assigned, and the store and share intents for this app.
 */
public class AdConstants {
    public static final String defaultBannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static final String defaultInterstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static final String defaultFbBannerAdUnitId = "default-fb-banner";
    public static final String defaultFbInterstitialAdUnitId = "default-fb-interstitial";
    public static final String defaultNativeAdId = "default-fb-native";

    /**
     * Device ids kept as constants; nothing in this class reads them.
     */
    public static final String testDeviceId1 = "25804CCDA8919CFCAD2CCD290EA4DC19";
    public static final String testDeviceId2 = "FC37AE6EC6944657780318DE877F36FC";
    public static final String testDeviceId3 = "5AC7F759E696157E9CF705B195C631D0";

    /**
     * These are non-final public statics, so an assignment replaces the value for the whole
     * process. Each one starts equal to its default counterpart, so a read before any assignment
     * gets the default.
     */
    public static String admobBannerId = defaultBannerAdUnitId;
    public static String fbBannerId = defaultFbBannerAdUnitId;
    public static String admobInterstitialId = defaultInterstitialAdUnitId;
    public static String fbInterstitialId = defaultFbInterstitialAdUnitId;
    public static String fbNativeId = defaultNativeAdId;

    /**
     * Used as the query value in both more-apps URLs.
     */
    private static final String developerName = "Sample Studio";

    /**
     * Opens the store app on the package's page, or the store's web page when no store app is
     * installed.
     */
    public static void openAppPage(Activity activity, String packageName) {
        openMarket(activity, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Passes the running app's own package, so the listing opened is this app's.
     */
    public static void openStorePage(Activity activity) {
        openAppPage(activity, activity.getPackageName());
    }

    /**
     * Rating has no screen of its own; it opens the same listing as openStorePage.
     */
    public static void openRateApp(Activity activity) {
        openStorePage(activity);
    }

    /**
     * Searches the store by publisher name; the web fallback is the developer page keyed by the
     * same name.
     */
    public static void openMoreApps(Activity activity) {
        openMarket(activity, "market://search?q=pub:" + developerName,
                "https://play.google.com/store/apps/developer?id=" + developerName);
    }

    public static void shareApp(Activity activity) {
        // ACTION_SEND with text/plain lets any app that receives text take the app name, followed
        // by the app's web listing link.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser shows the app picker each time, titled with the app name, instead of going
        // to a remembered default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    /**
     * Only the first startActivity is guarded. If the web Uri also has no handler, the second
     * ActivityNotFoundException reaches the caller.
     */
    private static void openMarket(Activity activity, String marketUrl, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
