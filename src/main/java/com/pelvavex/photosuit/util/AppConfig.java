package com.pelvavex.photosuit.util;

import android.os.Environment;

/**
 * Preference keys shared by the screens, the request codes of the system screens the app opens,
 * and the two storage roots it writes under.
 */
public class AppConfig {

    // Preference keys
    public static final String disableAccountKey = "disable_account";
    /**
     * These are stored preference names. Renaming one leaves values saved under the old name
     * unread, and the default is returned instead.
     */
    public static final String disableAdKey = "disable_ad";
    public static final String bannerAdUnitIdKey = "admob_banner_id";
    public static final String interstitialAdUnitIdKey = "admob_interstitial_id";
    public static final String fbBannerAdUnitIdKey = "fb_banner_id";
    public static final String fbInterstitialAdUnitIdKey = "fb_interstitial_id";
    public static final String fbNativeAdKey = "fb_native_id";

    // The app-settings page opened for a refused permission comes back under
    // appSettingsRequestCode, and MainActivity then fetches the settings again; the shutdown
    // request comes back under shutdownRequestCode, and MainActivity finishes on RESULT_OK.
    public static final int appSettingsRequestCode = 111;
    public static final int shutdownRequestCode = 9824;

    // The app's private files folder, with a trailing separator: names are appended directly.
    public static final String systemFilesDir = "/data/data/com.pelvavex.photosuit/files/";

    // The same root that Utils.createTempImageFile puts the app folder under.
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
}
