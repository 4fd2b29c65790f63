/*
 * Assembles the URLs and the common device parameters the app sends to its server, using
 * StringDecoder for every path piece and parameter name. Base and fallback URLs can be overridden
 * through stored preferences, while the auth URL is always built from decoded values alone. Each
 * method makes its own decoder, so calls share no state and may come in any order.
 */
package com.pelvavex.photosuit.config;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.RequestParams;
import com.pelvavex.photosuit.util.ErrorReporter;
import com.pelvavex.photosuit.util.Utils;

import java.util.Locale;

public class RequestBuilder {

    /** Preference that, when set, replaces the decoded service base (e.g. a local settings server). */
    public static final String SERVICE_BASE_KEY = "service_base";

    public static String getBaseUrl(Context context) {

        StringDecoder decoder = new StringDecoder();

        // The default is computed eagerly from the fallback URL even when "base_url" is stored.
        // With neither preference set, the result is service base plus fallback path plus the
        // three API path pieces, in start, middle, end order.
        String base_url = Utils.getStringPref(context, "base_url", "" + getFallbackUrl(context));

        return base_url + decoder.getApiPathStart() + decoder.getApiPathMiddle() + decoder.getApiPathEnd();
    }

    public static String getServiceUrl(Context context) {
        StringDecoder decoder = new StringDecoder();
        // Uses the service base (or its SERVICE_BASE_KEY preference), so this URL ignores "base_url".
        return Utils.getStringPref(context, SERVICE_BASE_KEY, decoder.getServiceBase()) + decoder.getServicePath();
    }


    public static String getFallbackUrl(Context context){
        StringDecoder decoder = new StringDecoder();
        // Shares the SERVICE_BASE_KEY override with getServiceUrl, so changing that preference
        // moves both URLs and, through the default, getBaseUrl too.
        return Utils.getStringPref(context, SERVICE_BASE_KEY, decoder.getServiceBase()) + decoder.getFallbackPath();
    }

    public static String getAuthUrl(Context context){
        StringDecoder decoder = new StringDecoder();
        return decoder.getAuthBase() + decoder.getAuthPath();
    }

    public static RequestParams buildDeviceParams(Context context) {

        StringDecoder decoder = new StringDecoder();

        String szAppVersion = "";
        String szOsVersion = "";
        String szDevice = "";
        String szBrand = "";
        String szModel = "";
        String szLang = "";
        String szCountry = "";

        // Each lookup group has its own try, so a failure here leaves only the app version empty
        // while the device fields are still gathered.
        try {
            szAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "";
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        // If a step throws, values assigned before it keep their content and the rest stay empty
        // strings; the request is still built.
        try {
            szDevice = Utils.getDeviceId(context) + "";
            szOsVersion = Build.VERSION.RELEASE + "";
            szBrand = Build.MANUFACTURER + "";
            szModel = Build.MODEL + "";
            szLang = Locale.getDefault().getLanguage() + "";
            szCountry = Locale.getDefault().getCountry() + "";
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put(decoder.getAppKeyParam(), "YOUR_APP_KEY");
        mRequestParams.put(decoder.getDeviceIdParam(), szDevice);
        mRequestParams.put(decoder.getAppVersionParam(), szAppVersion + "");
        mRequestParams.put(decoder.getOsVersionParam(), szOsVersion + "");
        mRequestParams.put(decoder.getMarketParam(), "Google Play Store");
        mRequestParams.put(decoder.getDeviceIdParam(), szDevice);
        // Counters come from int preferences defaulting to 0 and are sent as decimal text, so a
        // stored 3 becomes "3".
        mRequestParams.put(decoder.getNotificationGeneratedParam(), Utils.getIntPref(context, "notification_generate_count", 0) + "");
        mRequestParams.put(decoder.getNotificationOpenParam(), Utils.getIntPref(context, "notification_open", 0) + "");
        mRequestParams.put(decoder.getBrandParam(), szBrand + "");
        mRequestParams.put(decoder.getModelParam(), szModel + "");
        mRequestParams.put(decoder.getLanguageParam(), szLang + "");
        mRequestParams.put(decoder.getCountryParam(), szCountry + "");
        return mRequestParams;
    }

}
