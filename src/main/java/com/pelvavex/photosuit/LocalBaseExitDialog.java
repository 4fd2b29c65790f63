/*
 * Fills a LinearLayout supplied by the caller with one ad, either a Google medium-rectangle banner
 * or a Facebook native ad. loadAdonExit must run first, since it stores the layout and context
 * that every later step reads; loadBannerAd then picks the network through
 * Utils.pickRandomAdNetwork. Each network's failure callback destroys its ad. When the preference
 * for that network's ratio equals 100, it then loads the other network instead. Showing an ad
 * makes the layout visible again unless ads are disabled by preference.
 */
package com.pelvavex.photosuit;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelvavex.photosuit.util.AdConstants;
import com.pelvavex.photosuit.util.AppConfig;
import com.pelvavex.photosuit.util.ErrorReporter;
import com.pelvavex.photosuit.util.Utils;

public class LocalBaseExitDialog {
    public static boolean isFailed = false;
    LinearLayout addLayoutdialog;
    Context context;
    public Handler handler = new Handler();
    boolean isAdloaded;
    String TAG = "LocalBaseExitDialog";
    public AdView mAdmobAdView;
    /**
     * Callbacks for the Google banner. On failure the slot is hidden and the view destroyed before
     * any Facebook fallback starts, and exceptions in that path are swallowed.
     */
    private AdListener adGoogleListener = new AdListener() {
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            LocalBaseExitDialog.this.addLayoutdialog.setVisibility(View.GONE);
            try {
                if (LocalBaseExitDialog.this.mAdmobAdView != null) {
                    LocalBaseExitDialog.this.mAdmobAdView.destroy();
                    LocalBaseExitDialog.this.mAdmobAdView = null;
                }
                // Falls back to Facebook only when the stored google_ad_ratio is exactly 100. With
                // the default of 0 the slot stays hidden.
                if (Utils.getIntPref(LocalBaseExitDialog.this.context, "google_ad_ratio", 0) == 100) {
                    LocalBaseExitDialog.this.loadFacebooknative(true);
                }
                Log.e(LocalBaseExitDialog.this.TAG, "onAdFailedToLoad: error: " + errorCode);
            } catch (Exception e) {
            }
        }

        public void onAdLoaded() {
            super.onAdLoaded();
            try {
                // Marks success; loadGoogleBannerAddDialog resets this flag to false for each new
                // request.
                LocalBaseExitDialog.this.isAdloaded = true;
                Log.e(LocalBaseExitDialog.this.TAG, "onAdLoaded: google");
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        public void onAdOpened() {
            super.onAdOpened();
        }
    };
    private boolean isRetry;
    private NativeAd nativeAd;

    /**
     * Stores the layout and context before anything reads them. Without a network connection
     * nothing loads and the layout is left unchanged.
     */
    public void loadAdonExit(LinearLayout addLayoutdialog, Context context) {
        this.addLayoutdialog = addLayoutdialog;
        this.context = context;
        if (Utils.isNetworkAvailable(context)) {
            loadAdd();
        }
    }

    protected void loadAdd() {
        if (Utils.isNetworkAvailable(this.context)) {
            loadBannerAd();
        }
    }

    protected void loadBannerAd() {
        ErrorReporter.logInfo(this.TAG, "loadBannerAd ||");
        if (Utils.isNetworkAvailable(this.context) && this.addLayoutdialog != null) {
            try {
                Log.e(this.TAG, "loadBannerAd: addlay not null");
                ErrorReporter.logInfo(this.TAG, "loadBannerAd  IN ||");
                // A result of 1 picks Google and 2 picks Facebook. Any other value also loads
                // Google.
                int randomAd = Utils.pickRandomAdNetwork(this.context);
                ErrorReporter.logInfo(this.TAG, "*** getRandomAd **" + randomAd);
                if (randomAd == 1) {
                    loadGoogleBannerAddDialog(true);
                } else if (randomAd == 2) {
                    loadFacebooknative(true);
                } else {
                    loadGoogleBannerAddDialog(true);
                }
            } catch (Exception ex) {
                ErrorReporter.logException(ex);
            }
        }
    }

    /**
     * Builds a fresh AdView on each call, replacing any earlier reference. The view is attached to
     * the slot right after the ad is requested, without waiting for onAdLoaded.
     */
    public void loadGoogleBannerAddDialog(boolean isRetry) {
        this.isAdloaded = false;
        this.isRetry = isRetry;
        if (this.addLayoutdialog != null) {
            try {
                // Software layer on API 21 and Nexus devices
                boolean isLollipop = false;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    isLollipop = true;
                }
                boolean isNexus = false;
                if (Build.MODEL.toLowerCase().contains("nexus")) {
                    isNexus = true;
                }
                if (isLollipop || isNexus) {
                    this.addLayoutdialog.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {
            }
        }
        this.mAdmobAdView = new AdView(this.context);
        // The ad unit id comes from preferences, falling back to AdConstants.defaultBannerAdUnitId
        // when none is stored.
        this.mAdmobAdView.setAdUnitId(Utils.getStringPref(this.context, AppConfig.bannerAdUnitIdKey, AdConstants.defaultBannerAdUnitId));
        this.mAdmobAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        this.mAdmobAdView.setAdListener(this.adGoogleListener);
        this.mAdmobAdView.loadAd(new AdRequest.Builder().addTestDevice(AdConstants.testDeviceId1).addTestDevice(AdConstants.testDeviceId2).addTestDevice(AdConstants.testDeviceId3).build());
        showAd();
    }

    /**
     * Replaces whatever the slot held with the current AdView. Visibility changes only from GONE
     * to VISIBLE, and only while the disable-ads preference is false.
     */
    private void showAd() {
        if (this.addLayoutdialog != null) {
            this.addLayoutdialog.removeAllViews();
            this.addLayoutdialog.addView(this.mAdmobAdView);
            if (!Utils.getBooleanPref(this.context, AppConfig.disableAdKey, false) && this.addLayoutdialog.getVisibility() == View.GONE) {
                this.addLayoutdialog.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates a new native ad using the id from preferences, or AdConstants.defaultNativeAdId, and
     * starts loading it. The listener decides what the slot then shows.
     */
    public void loadFacebooknative(boolean isRetry) {
        this.nativeAd = new NativeAd(this.context, Utils.getStringPref(this.context, AppConfig.fbNativeAdKey, AdConstants.defaultNativeAdId));
        this.nativeAd.setAdListener(new NativeAdListener() {
            public void onError(Ad ad, AdError adError) {
                if (LocalBaseExitDialog.this.nativeAd != null) {
                    LocalBaseExitDialog.this.nativeAd.destroy();
                    LocalBaseExitDialog.this.nativeAd = null;
                }
                // Works like the Google fallback: only a facebook_ad_ratio of exactly 100 switches
                // to a Google banner.
                if (Utils.getIntPref(LocalBaseExitDialog.this.context, "facebook_ad_ratio", 0) == 100) {
                    LocalBaseExitDialog.this.loadGoogleBannerAddDialog(true);
                }
                Log.e(LocalBaseExitDialog.this.TAG, "loadAdloadFacebooknative: error: " + adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
                // Renders the ad into the HEIGHT_300 template with a light gray background, a
                // white title and a cyan button.
                View adView = NativeAdView.render(LocalBaseExitDialog.this.context, LocalBaseExitDialog.this.nativeAd, NativeAdView.Type.HEIGHT_300, new NativeAdViewAttributes().setBackgroundColor(Color.LTGRAY).setTitleTextColor(Color.WHITE).setButtonColor(Color.CYAN));
                // Clears the slot first, as showAd does, so that only this ad remains, and shows
                // the layout again under the same rule, since a failed Google banner hid it.
                LocalBaseExitDialog.this.addLayoutdialog.removeAllViews();
                LocalBaseExitDialog.this.addLayoutdialog.addView(adView);
                if (!Utils.getBooleanPref(LocalBaseExitDialog.this.context, AppConfig.disableAdKey, false) && LocalBaseExitDialog.this.addLayoutdialog.getVisibility() == View.GONE) {
                    LocalBaseExitDialog.this.addLayoutdialog.setVisibility(View.VISIBLE);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onMediaDownloaded(Ad ad) {
            }
        });
        this.nativeAd.loadAd();
    }
}
