/*
 * Static helpers for an Android app, most of them built on one SharedPreferences file named after
 * the package, which every get and put method here opens in private mode. The ad-pacing methods
 * keep their state only in that file. Increment methods bump paired counters, the canShow methods
 * compare them with a configured position and a target drawn by randomInRange, and reset methods
 * zero them, so a check sees only the increments made before it. Date, storage-size, file, network
 * and image-loader helpers complete the set, and most catch their own exceptions and return a
 * fallback such as false, 0, null or an empty string instead of throwing.
 */
package com.pelvavex.photosuit.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.pelvavex.photosuit.MyApplication;
import com.pelvavex.photosuit.R;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Utils {

    /**
     * Tag passed to the ErrorReporter and Log calls throughout; it is public and not final, so
     * other code can reassign it at runtime.
     */
    public static String logTag = "Utils";

    /**
     * Reads, increments and stores Common_Counter, then broadcasts the stored value in the
     * some_msg extra; a failure to send is printed and does not undo the increment.
     */
    public static void incrementCommonCounter(final Activity activity) {
        int counter = getIntPref(activity, "Common_Counter", 0);
        counter++;
        putIntPref(activity, "Common_Counter", counter);
        try {
            // The value is read back rather than reusing counter; apply updates the in-memory
            // preferences at once, so the re-read already sees the increment.
            activity.sendBroadcast(new Intent("android.intent.action.SETCOMMONPREF").putExtra("some_msg", getIntPref(activity, "Common_Counter", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every put method writes through apply, so the value reaches memory immediately and disk in
     * the background; any exception is printed and swallowed, so the caller never learns of a
     * failed write.
     */
    public static void putStringPref(final Context context, final String key,
                                     final String value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds, but does not create, a .jpg path named by the current time in milliseconds inside a
     * fixed folder, making that folder first if needed; returns null if the folder cannot be made
     * or anything throws. Two calls in the same millisecond get the same name.
     */
    public static File createTempImageFile() {
        try {
            File f = null;
            // External storage is used only when it is mounted; otherwise the folder is placed
            // under the system root directory.
            if (isSdCardMounted()) {
                f = new File(Environment.getExternalStorageDirectory(),
                        "RTO Exam : Driving Licence Test Questions");
            } else {
                f = new File(Environment.getRootDirectory(), "RTO Exam : Driving Licence Test Questions");
            }

            if (!f.exists()) {
                if (!f.mkdirs()) {
                    return null;
                }
            }

            return new File(f.getPath() + File.separator + new Date().getTime()
                    + ".jpg");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike the put methods, the getters do not catch, so a value stored under the key with
     * another type reaches the caller as a ClassCastException.
     */
    public static String getStringPref(final Context context, final String key,
                                       final String defValue) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putIntPref(final Context context, final String key,
                                  final int value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getIntPref(final Context context, final String key,
                                 final int defValue) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putLongPref(final Context context, final String key,
                                   final long value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value fails when it is unboxed for putBoolean; that exception is caught and printed
     * like any other write failure.
     */
    public static void putBooleanPref(final Context context, final String key,
                                      final Boolean value) {
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null defValue is unboxed here outside any try block, so it throws to the caller.
     */
    public static boolean getBooleanPref(final Context context, final String key,
                                         final Boolean defValue) {
        return context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * Applies the User_Agent preference (empty string when unset), a 60000 ms timeout and redirect
     * following to the given client.
     */
    public static void configureHttpRequest(final Activity activity, final AsyncHttpClient client) {
        client.setUserAgent(Utils.getStringPref(activity, "User_Agent", ""));
        client.setTimeout(60000);
        client.setEnableRedirects(true);
    }

    public static boolean isAdFree(Context context) {
        return getBooleanPref(context, AppConfig.disableAccountKey,
                false);
    }

    /**
     * The flag is read twice, once for the error-level log line and once for the result; both
     * reads hit the same preference key.
     */
    public static boolean isAdViewDisabled(Context context) {
        Log.e(Utils.logTag, "IsAdViewDisabled:- " + context + " " + Utils
                .getBooleanPref(context, AppConfig.disableAdKey,
                        false));
        return getBooleanPref(context, AppConfig.disableAdKey,
                false);
    }

    /**
     * Returns true when show_ad_after_days is 0 or unset, and otherwise only when more whole days
     * than that setting have passed since last_user_ad_update_date, which defaults to 01-01-2016
     * when never stored. For example, a stored 01-03-2016, a today of 11-03-2016 and a setting of
     * 7 give 10 days, so the result is true.
     */
    public static boolean shouldLoadAd(Context context) {
        String lastUpdate = getStringPref(context, "last_user_ad_update_date",
                "01-01-2016");
        String today = formatDate(new Date().getTime(), "dd-MM-yyyy");

        // Both dd-MM-yyyy strings are converted to yyyy-MM-dd because daysBetween parses only that
        // pattern; if the stored date is malformed, reformatDate yields an empty string,
        // daysBetween returns 0, and the method returns false for any positive setting.
        int daysSinceUpdate = daysBetween(reformatDate(lastUpdate, "dd-MM-yyyy",
                "yyyy-MM-dd"), reformatDate(today, "dd-MM-yyyy", "yyyy-MM-dd"));

        ErrorReporter.logInfo("checkForAdLoad", "last_update:" + lastUpdate);
        ErrorReporter.logInfo("checkForAdLoad", "current_update:" + today);
        ErrorReporter.logInfo("checkForAdLoad", "day_different:" + daysSinceUpdate);
        if (getIntPref(context, "show_ad_after_days", 0) == 0) {
            return true;
        }
        return daysSinceUpdate > getIntPref(context, "show_ad_after_days",
                0);
    }

    /**
     * Makes a weighted choice between two networks by their stored ratios, returning 2 when the
     * draw lands above the first ratio and 1 otherwise. With the defaults 100 and 0 the draw stays
     * within 1..100, so 1 is always returned; with 70 and 30, draws of 71..100 give 2. Because
     * randomInRange weights its ends unevenly, the split follows the ratios only roughly. If both
     * ratios are 0, randomInRange(1, 0) returns 0 and the result is 1.
     */
    public static int pickRandomAdNetwork(Context context) {
        int googleAdRatio = Utils.getIntPref(context, "google_ad_ratio",
                100);
        int facebookAdRatio = Utils.getIntPref(context, "facebook_ad_ratio",
                0);
        int i = Utils.randomInRange(1, googleAdRatio + facebookAdRatio);
        ErrorReporter.logInfo("GetRandomAd", "Google Ratio: " + googleAdRatio);
        ErrorReporter.logInfo("GetRandomAd",
                "Facebook Ratio: " + facebookAdRatio);
        ErrorReporter.logInfo("GetRandomAd", "Random Number: " + i);
        // 2 = Facebook, 1 = Google
        if (i > googleAdRatio) {
            return 2;
        }
        return 1;
    }

    /**
     * Loads the font from assets on each call; a missing asset is logged and null is returned, so
     * callers must handle null. getRobotoRegularFont works the same way.
     */
    public static Typeface getRobotoMediumFont(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(),
                    "fonts/Roboto-Medium.ttf");
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return null;
    }


    /**
     * Reports true when the mobile network is connected or connecting, and otherwise true only
     * when Wi-Fi is; a missing ConnectivityManager, missing Wi-Fi info or any exception gives
     * false. Network types other than mobile and Wi-Fi are never checked.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            NetworkInfo mobileInfo;
            NetworkInfo wifiInfo;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


            if (connectivityManager != null) {
                mobileInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                wifiInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if ((mobileInfo != null)
                        && (mobileInfo.isConnectedOrConnecting())) {
                    return true;
                }
                if ((wifiInfo == null)
                        || (!wifiInfo.isConnectedOrConnecting())) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return false;
    }

    public static Typeface getRobotoRegularFont(Context mActContext) {
        try {
            return Typeface.createFromAsset(mActContext.getAssets(),
                    "fonts/Roboto-Regular.ttf");
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return null;
    }

    /**
     * Returns the Settings.Secure android_id, substituting the text No DeviceId when it is null,
     * empty or the lookup throws.
     */
    public static String getDeviceId(Context context) {
        try {
            String deviceId = Settings.Secure.getString(
                    context.getContentResolver(), "android_id");

            if (deviceId == null) {
                deviceId = "No DeviceId";
            } else if (deviceId.length() <= 0) {
                deviceId = "No DeviceId";

            }
            return deviceId;
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return "No DeviceId";
    }

    /**
     * Returns the installed package's versionCode, or 0 if the lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return 0;
    }

    /**
     * Starts a new interstitial cycle: both progress counters go to 0 and the target
     * progress_ad_count is drawn from interstitial_position (default 7). For a position above 3
     * the target falls in position-2..position, so 7 gives 5, 6 or 7; for 3 or less it falls in
     * 1..position.
     */
    public static void resetInterstitialCounters(Context context) {
        int startInterstitialCount = 7;
        startInterstitialCount = getIntPref(context, "interstitial_position",
                startInterstitialCount);

        putIntPref(context, "progress_ad_counter", 0);
        putIntPref(context, "ad_counter_progress", 0);

        // For a position of 3 or less, position-2 would be 1 or lower, so those positions use the
        // fixed lower bound 1 instead.
        if (startInterstitialCount > 3) {
            putIntPref(context, "progress_ad_count", randomInRange(
                    startInterstitialCount - 2, startInterstitialCount));
        } else {
            putIntPref(context, "progress_ad_count", randomInRange(1,
                    startInterstitialCount));
        }
        int i = getIntPref(context, "progress_ad_count", 0);
        ErrorReporter.logInfo(logTag, "canShowAd set after progress_ad_count:"
                + i);

    }

    /**
     * Bumps both progress counters by one; canShowProgressAd sees a step only after this has been
     * called for it.
     */
    public static void incrementProgressAdCounters(Context context) {

        Utils.putIntPref(context, "progress_ad_counter", Utils.getIntPref(
                context, "progress_ad_counter", 0) + 1);
        Utils.putIntPref(context, "ad_counter_progress", Utils.getIntPref(
                context, "ad_counter_progress", 0) + 1);

        ErrorReporter.logInfo(logTag, "PROGRESS_AD_COUNTER *** "
                + Utils.getIntPref(context, "progress_ad_counter", 0));
        ErrorReporter.logInfo(logTag, "AD_COUNTER_PROGRESS *** "
                + Utils.getIntPref(context, "ad_counter_progress", 0));
    }

    /**
     * Decides whether the interstitial may show, using progress_ad_counter (A),
     * ad_counter_progress (B), interstitial_position (P, default 7) and the target
     * progress_ad_count (T, default P). In order: B equal to P resets A, draws a new T and returns
     * true; otherwise A at or past P resets A, draws a new T and returns false; otherwise B at or
     * past T sets T to P+1 and returns true; anything else, or an exception, returns false. Only A
     * is zeroed here; B is zeroed only by resetInterstitialCounters.
     */
    public static boolean canShowProgressAd(Context context) {

        try {
            int progressAdCounter = getIntPref(context, "progress_ad_counter",
                    0);
            int interstitialPosition = getIntPref(context,
                    "interstitial_position", 7);
            int adCounterProgress = getIntPref(context, "ad_counter_progress",
                    0);
            int progressAdCount = getIntPref(context, "progress_ad_count",
                    interstitialPosition);

            ErrorReporter.logInfo(logTag,
                    "#### canShowAd progress_ad_counter:" + progressAdCounter);
            ErrorReporter.logInfo(logTag,
                    "#### canShowAd interstitial_position:"
                            + interstitialPosition);
            ErrorReporter.logInfo(logTag, "#### canShowAd ad_counter_progress:"
                    + adCounterProgress);
            ErrorReporter.logInfo(logTag, "#### canShowAd progress_ad_count:"
                    + progressAdCount);

            // Trace with P=7 after a reset that drew T=6: the sixth increment gives A=B=6, which
            // misses the first two branches and meets B>=T, so T becomes 8 and the result is true;
            // the seventh gives B=7, which matches this branch, so A returns to 0 and a new T is
            // drawn.
            if (adCounterProgress == interstitialPosition) {
                Utils.putIntPref(context, "progress_ad_counter", 0);

                if (interstitialPosition > 3) {
                    Utils.putIntPref(context, "progress_ad_count",
                            Utils.randomInRange(interstitialPosition - 2,
                                    interstitialPosition));
                } else {
                    Utils.putIntPref(context, "progress_ad_count",
                            Utils.randomInRange(1, interstitialPosition));
                }
                int i = Utils.getIntPref(context, "progress_ad_count", 0);
                ErrorReporter.logInfo(logTag,
                        "canShowAd set after progress_ad_count:" + i);

                return true;
            } else if (progressAdCounter >= interstitialPosition) {
                Utils.putIntPref(context, "progress_ad_counter", 0);

                if (interstitialPosition > 3) {

                    Utils.putIntPref(context, "progress_ad_count",
                            Utils.randomInRange(interstitialPosition - 2,
                                    interstitialPosition));
                } else {

                    Utils.putIntPref(context, "progress_ad_count",
                            Utils.randomInRange(1, interstitialPosition));
                }

                int i = Utils.getIntPref(context, "progress_ad_count", 0);
                ErrorReporter.logInfo(logTag,
                        "canShowAd set without progress_ad_count:" + i);

                return false;
            } else {
                int j = Utils.getIntPref(context, "ad_counter_progress", 0);

                ErrorReporter.logInfo(logTag,
                        "canShowAd check ad_counter_progress:" + j);
                // Raising T to P+1 means the next true result normally comes from the B equal to P
                // branch rather than from this one.
                if (j >= progressAdCount) {

                    Utils.putIntPref(context, "progress_ad_count",
                            interstitialPosition + 1);
                    int i = Utils.getIntPref(context, "progress_ad_count", 0);
                    ErrorReporter.logInfo(logTag,
                            "canShowAd set rotate progress_ad_count:" + i);

                    return true;
                }
            }

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        return false;
    }

    /**
     * Bumps both rotate counters by one; canShowRotateAd reads them and zeroes them when a cycle
     * ends.
     */
    public static void incrementRotateAdCounters(Context context) {

        Utils.putIntPref(context, "rotate_ad_counter", Utils.getIntPref(
                context, "rotate_ad_counter", 0) + 1);
        Utils.putIntPref(context, "ad_counter_rotate", Utils.getIntPref(
                context, "ad_counter_rotate", 0) + 1);
    }

    /**
     * Uses the same scheme as canShowProgressAd over rotate_ad_counter (A), ad_counter_rotate (B),
     * rotate_position (R, default 7) and rotate_ad_count (T, default R), except that each branch
     * that changes state also zeroes B, and the first two zero both counters. Trace with R=7 and
     * T=5: at A=B=5 the third branch fires, B goes to 0 and T to 8, and the result is true; at
     * A=6, B=1 nothing matches and the result is false; at A=7, B=2 the second branch zeroes both,
     * draws a new T and returns false.
     */
    public static boolean canShowRotateAd(Context context) {
        try {
            int rotateAdCounter = getIntPref(context, "rotate_ad_counter", 0);
            int rotatePosition = getIntPref(context, "rotate_position", 7);
            int adCounterRotate = getIntPref(context, "ad_counter_rotate", 0);
            int rotateAdCount = getIntPref(context, "rotate_ad_count",
                    rotatePosition);
            ErrorReporter
                    .logInfo(logTag,
                            "canShowRotateAd #######################################");
            ErrorReporter.logInfo(logTag,
                    "canShowRotateAd rotate_ad_counter:" + rotateAdCounter);
            ErrorReporter.logInfo(logTag,
                    "canShowRotateAd rotate_position:" + rotatePosition);
            ErrorReporter.logInfo(logTag,
                    "canShowRotateAd ad_counter:" + adCounterRotate);
            ErrorReporter.logInfo(logTag,
                    "canShowRotateAd rotate_ad_count:" + rotateAdCount);

            if (adCounterRotate == rotatePosition) {
                Utils.putIntPref(context, "rotate_ad_counter", 0);
                Utils.putIntPref(context, "ad_counter_rotate", 0);
                if (rotatePosition > 3) {
                    Utils.putIntPref(context, "rotate_ad_count", Utils
                            .randomInRange(rotatePosition - 2, rotatePosition));
                } else {
                    Utils.putIntPref(context, "rotate_ad_count",
                            Utils.randomInRange(1, rotatePosition));
                }

                int i = getIntPref(context, "rotate_ad_count", 0);
                ErrorReporter.logInfo(logTag,
                        "canShowRotateAd set after rotate_ad_count:" + i);

                return true;
            } else if (rotateAdCounter >= rotatePosition) {
                Utils.putIntPref(context, "rotate_ad_counter", 0);
                Utils.putIntPref(context, "ad_counter_rotate", 0);

                if (rotatePosition > 3) {
                    Utils.putIntPref(context, "rotate_ad_count", Utils
                            .randomInRange(rotatePosition - 2, rotatePosition));
                } else {

                    Utils.putIntPref(context, "rotate_ad_count",
                            Utils.randomInRange(1, rotatePosition));
                }

                int i = Utils.getIntPref(context, "rotate_ad_count", 0);
                ErrorReporter.logInfo(logTag,
                        "canShowRotateAd set without rotate_ad_count:" + i);
                return false;
            } else {
                int j = Utils.getIntPref(context, "ad_counter_rotate", 0);
                ErrorReporter.logInfo(logTag,
                        "canShowRotateAd check ad_counter:" + j);
                if (j >= rotateAdCount) {

                    Utils.putIntPref(context, "ad_counter_rotate", 0);
                    Utils.putIntPref(context, "rotate_ad_count",
                            rotatePosition + 1);

                    int i = Utils.getIntPref(context, "rotate_ad_count", 0);
                    ErrorReporter.logInfo(logTag,
                            "canShowRotateAd set rotate rotate_ad_count:" + i);

                    return true;
                }
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        return false;
    }

    public static void clearAlarmState(Context context) {
    }

    /**
     * Picks the Holo light dialog theme without an action bar on API 11 and later, and the plain
     * light no-title theme on older versions; getContextThemeWrapper does the same for any
     * Context.
     */
    public static ContextThemeWrapper getActivityThemeWrapper(Activity activity) {
        //noinspection ResourceType
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new ContextThemeWrapper(
                activity,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar)
                : new ContextThemeWrapper(activity,
                android.R.style.Theme_Light_NoTitleBar);

    }

    /**
     * Performs the same test as isExternalStorageMounted.
     */
    public static boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a random fraction of (max - min + 1) to min, rounds, and clamps anything at or above
     * max to max, so results run from min to max but not evenly. For min 5 and max 7 the sum lies
     * in [5, 8): values below 5.5 give 5 (one sixth of draws), 5.5 to 6.5 give 6 (one third) and
     * the rest give 7 (one half). When max is below min, the result is always max.
     */
    public static int randomInRange(int min, int max) {
        min = Math.round((float) (min + Math.random() * (max - min + 1)));

        if (min >= max) {
            return max;
        } else {
            return min;
        }
    }

    /**
     * Logs the stored REPEAT_TIME, then calls resetAlarm when reset is true and stopAlarm
     * otherwise; resetAlarm runs stopAlarm followed by clearAlarmState.
     */
    public static void setAlarmState(boolean reset, Context context) {
        String str = Utils.getStringPref(context, "REPEAT_TIME", "N/A");
        ErrorReporter.logInfo(logTag,
                "notification service previous repeated " + str);
        if (reset) {
            resetAlarm(context);
        } else {
            stopAlarm(context);
        }
    }

    public static void resetAlarm(Context context) {
        stopAlarm(context);
        clearAlarmState(context);
    }

    public static void stopAlarm(Context context) {
        try {
            ErrorReporter.logInfo(logTag,
                    "after stoping : Alarm is not active");
        } catch (Exception e) {
            ErrorReporter.logInfo(logTag, "In Stop Profile " + e.toString());
        }
    }

    /**
     * Parses both yyyy-MM-dd strings and returns the whole days from the first to the second,
     * truncating toward zero, so a later first date gives a negative count; an unparseable string
     * is logged and gives 0. For 2016-03-01 and 2016-03-11 the difference is 864,000,000 ms, which
     * divided by 86,400,000 gives 10.
     */
    public static int daysBetween(String firstDate, String secondDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = format.parse(firstDate);
            d2 = format.parse(secondDate);

            if ((d1 == null) || (d2 == null)) {
                return 0;
            }
            long diff = d2.getTime() - d1.getTime();
            return (int) (diff / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return 0;

    }

    /**
     * Parses date with oldFormat and rewrites it with newFormat, both in the default locale; on
     * any failure it logs and returns an empty string. For example, 11-03-2016 taken from
     * dd-MM-yyyy to yyyy-MM-dd becomes 2016-03-11.
     */
    public static String reformatDate(String date, String oldFormat,
                                      String newFormat) {

        SimpleDateFormat formatter = new SimpleDateFormat(oldFormat,
                Locale.getDefault());
        Date oldDate = null;
        String newDate = "";
        try {
            oldDate = formatter.parse(date);
            formatter = new SimpleDateFormat(newFormat, Locale.getDefault());
            newDate = formatter.format(oldDate);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        return newDate;
    }

    /**
     * Formats a millisecond timestamp with the given pattern in the default locale and time zone,
     * returning an empty string if formatting throws.
     */
    public static String formatDate(long date, String format) {

        SimpleDateFormat formatter = new SimpleDateFormat(format,
                Locale.getDefault());

        String newDate = "";
        try {

            newDate = formatter.format(new Date(date));
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        return newDate;
    }


    /**
     * Counts installed applications whose flags lack FLAG_SYSTEM by subtracting the system ones
     * from the total; it returns 0 on failure, which cannot be told apart from a device with no
     * such apps.
     */
    public static int countNonSystemApps(Context context) {
        try {
            List<ApplicationInfo> installedApps = context.getPackageManager()
                    .getInstalledApplications(PackageManager.GET_META_DATA);

            int systemAppCount = 0;

            for (ApplicationInfo applicationInfo : installedApps) {
                if (isSystemApp(applicationInfo)) {
                    systemAppCount++;
                }
            }
            return installedApps.size() - systemAppCount;

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return 0;
    }

    private static boolean isSystemApp(
            ApplicationInfo applicationInfo) {
        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Multiplies free blocks by block size for the data partition and formats the byte count with
     * formatSize, returning an empty string on failure. The total and external variants follow the
     * same steps, and the external ones also return an empty string when storage is not mounted.
     */
    public static String getAvailableDataSize() {
        String str = "";
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            str = formatSize(availableBlocks * blockSize);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        return str;
    }

    public static String getTotalDataSize() {
        String str = "";
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            str = formatSize(totalBlocks * blockSize);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return str;
    }

    public static String getAvailableExternalSize() {

        String str = "";
        try {
            if (isExternalStorageMounted() == false) {
                return "";
            }
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            str = formatSize(availableBlocks * blockSize);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return str;
    }

    public static String getTotalExternalSize() {
        String str = "";
        try {
            if (isExternalStorageMounted() == false) {
                return "";
            }

            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            str = formatSize(totalBlocks * blockSize);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        return str;
    }

    /**
     * Divides by 1024 at most twice, so the unit tops out at MB, then inserts a comma every three
     * digits from the right. For 5,368,709,120 bytes that gives 5,242,880 KB, then 5120 MB,
     * printed as 5,120MB; values under 1024 get no unit, so 512 stays 512. Each division
     * truncates, so 1,234,567 bytes becomes 1205 KB and then 1MB.
     */
    public static String formatSize(long size) {

        String unit = null;
        try {
            if (size >= 1024) {
                unit = "KB";
                size /= 1024;
                if (size >= 1024) {
                    unit = "MB";
                    size /= 1024;
                }
            }
            StringBuilder builder = new StringBuilder(
                    Long.toString(size));
            int i = -3 + builder.length();
            while (i > 0) {
                builder.insert(i, ',');
                i -= 3;

            }
            if (unit != null)
                builder.append(unit);
            return builder.toString();
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        return "";
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE for the caller or this app; it does not request the
     * permission.
     */
    public static boolean hasStoragePermission(Context context) {
        if (context
                .checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    /**
     * Returns the absolute path of the app folder under AppConfig.externalStorageRoot, or an empty
     * string when the card is not mounted, the permission is missing or the folder still does not
     * exist after two mkdirs attempts. Each attempt builds a new File and checks existence again
     * before creating it.
     */
    public static String ensureAppDirectory(final Activity activity, final boolean isQuest) {

        String str = "";
        ErrorReporter.logInfo(logTag, "canReadWritePermission");
        if ((isSdCardMounted()) && (hasStoragePermission(activity))) {

            ErrorReporter.logInfo(logTag,
                    "isSDcardMounted && hasExternalStoragePermission");
            File externalRootDir = null;
            externalRootDir = new File(AppConfig.externalStorageRoot,
                    "RTO Exam : Driving Licence Test Questions");
            ErrorReporter.logInfo(logTag,
                    "External Storage: " + externalRootDir.getAbsolutePath());
            if (!externalRootDir.exists()) {
                ErrorReporter.logInfo(logTag, "!file.exists() try 1");
                if (!externalRootDir.mkdirs()) {
                    ErrorReporter.logInfo(logTag,
                            "Problem creating wallpaper folder");

                }
            }

            externalRootDir = new File(AppConfig.externalStorageRoot,
                    "RTO Exam : Driving Licence Test Questions");
            if (!externalRootDir.exists()) {
                ErrorReporter.logInfo(logTag, "!file.exists() try 2");
                if (!externalRootDir.mkdirs()) {
                    ErrorReporter.logInfo(logTag,
                            "Problem creating wallpaper folder");

                }
            }

            externalRootDir = new File(AppConfig.externalStorageRoot,
                    "RTO Exam : Driving Licence Test Questions");
            if (externalRootDir.exists()) {
                str = externalRootDir.getAbsolutePath();
                ErrorReporter.logInfo(logTag, "External Storage dirPath: " + str);
            }

            // The dialog is offered only when isQuest is true, the storage root exists and the app
            // folder could not be made.
            if ((new File(AppConfig.externalStorageRoot).exists())
                    && (!externalRootDir.exists()) && isQuest) {
                try {

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivityThemeWrapper(activity));
                    builder.setMessage(R.string.sdcard_scan_message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.btn_sdcard_scan,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface,
                                                    int which) {
                                    try {
                                        if (dialogInterface != null) {
                                            dialogInterface.dismiss();
                                        }

                                        Intent intent = new Intent(
                                                "android.intent.action.ACTION_REQUEST_SHUTDOWN");
                                        intent.putExtra(
                                                "android.intent.extra.KEY_CONFIRM",
                                                true);

                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        activity.startActivityForResult(
                                                intent, AppConfig.shutdownRequestCode);
                                    } catch (Exception e) {
                                        ErrorReporter.reportError(activity,
                                                "CreateDir", e);
                                    }
                                }
                            });
                    builder.setNegativeButton(R.string.btn_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface,
                                                    int which) {
                                    if (dialogInterface != null)
                                        try {
                                            dialogInterface.dismiss();
                                        } catch (Exception e) {
                                            ErrorReporter
                                                    .logException(e);
                                        }
                                }
                            });
                    AlertDialog alertDialog = builder.create();

                    // getButton returns the buttons only after show(). A stored colour that cannot
                    // be parsed throws, and the catch below handles it.
                    alertDialog.show();

                    int color = Color.parseColor(Utils
                            .getStringPref(activity, "APP_COLOR_THEME",
                                    "#424242"));

                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                            color);
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                            color);

                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            }
        }
        return str;
    }

    /**
     * Delegates to the Application object, which must be a MyApplication; any other type throws a
     * ClassCastException, which is logged and no toast is shown.
     */
    public static void showToastViaApp(Activity activity, String message) {
        try {
            ((MyApplication) activity.getApplicationContext()).showToast(
                    activity, message);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public static ContextThemeWrapper getContextThemeWrapper(Context context) {
        //noinspection ResourceType
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new ContextThemeWrapper(context,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar)
                : new ContextThemeWrapper(context,
                android.R.style.Theme_Light_NoTitleBar);
    }

    /**
     * Builds the toast on the themed wrapper from getContextThemeWrapper and shows it for the long
     * duration; unlike showToastViaApp it does not catch exceptions.
     */
    public static void showLongToast(Context context, String message) {
        Toast.makeText(getContextThemeWrapper(context), message,
                Toast.LENGTH_LONG).show();
    }

    /**
     * The path is built by string concatenation, so AppConfig.systemFilesDir needs a trailing
     * separator for Temp to be a child folder.
     */
    public static void deleteTempDirectory() {

        deleteRecursively(new File(AppConfig.systemFilesDir
                + "Temp/"));
    }

    /**
     * Deletes files depth first and the directory itself last. A null argument or a plain file
     * returns false, a missing path returns true, and the first entry that cannot be deleted stops
     * the walk and returns false, leaving the earlier deletions in place.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir == null) {
            return false;
        }

        if (!dir.exists()) {
            // if the file does not exist, then return true
            // don't throw an exception
            return true;
        }

        if (!dir.isDirectory()) {
            return false;
        }

        String[] list = dir.list();

        // dir.list() returns null on an I/O error; the loop is then skipped and the final delete
        // decides the result.
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                File entry = new File(dir, list[i]);

                if (entry.isDirectory()) {
                    if (!deleteRecursively(entry)) {
                        return false;
                    }
                } else {
                    if (!entry.delete()) {
                        return false;
                    }
                }
            }
        }
        boolean deleted = dir.delete();
        ErrorReporter.logDebug(logTag, "Temp Image Dir Deleted :- "
                + deleted + "");
        return deleted;
    }

    /**
     * Configures the Universal Image Loader singleton with memory and disk caching, exact scaling,
     * RGB_565 bitmaps and EXIF ignored, using an unlimited disk cache in a folder on external
     * storage. If that throws, it retries without the custom disk cache; if the retry also throws,
     * the error is dropped and the result may be null.
     */
    public static ImageLoader initImageLoader(Context mActContext) {
        ImageLoader imageLoader = null;

        try {

            File cacheDir = StorageUtils.getOwnCacheDirectory(mActContext,
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/RTO Exam : Driving Licence Test Questions");

            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(false)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                    mActContext).defaultDisplayImageOptions(defaultOptions)
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .memoryCache(new WeakMemoryCache());
            ImageLoaderConfiguration config = builder.build();

            imageLoader = ImageLoader.getInstance();

            imageLoader.init(config);
        } catch (Exception e) {
            // Fall back to a memory-only configuration
            try {
                DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .cacheOnDisk(true).considerExifParams(false)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                        mActContext).defaultDisplayImageOptions(defaultOptions)
                        .memoryCache(new WeakMemoryCache());
                ImageLoaderConfiguration config = builder.build();

                imageLoader = ImageLoader.getInstance();
                imageLoader.init(config);

            } catch (Exception e1) {
            }
        }
        return imageLoader;
    }

    /**
     * Shuffles the list in place by the Fisher–Yates method, swapping each index i with a random
     * index from i to the end, and returns the same list object. Elements must be non-null because
     * swapElements unboxes them to int; an empty list comes back unchanged. The first nextInt
     * result is discarded.
     */
    public static List<Integer> shuffleList(List<Integer> list) {
        int size = list.size();
        Random random = new Random();
        random.nextInt();
        for (int i = 0; i < size; ++i) {
            swapElements(list, i, i + random.nextInt(size - i));
        }
        return list;
    }

    private static void swapElements(List<Integer> list, int idx1, int idx2) {
        int first = list.get(idx1);
        list.set(idx1, list.get(idx2));
        list.set(idx2, first);
    }

    /**
     * Looks the name up as a drawable in this package; for an unknown name getIdentifier returns
     * 0, and getDrawable then throws Resources.NotFoundException.
     */
    public static Drawable getDrawableByName(Context mActContext, String name) {
        Resources resources = mActContext.getResources();
        return resources.getDrawable(resources.getIdentifier(name, "drawable",
                mActContext.getPackageName()));
    }
}
