/*
 * Runs a banner ad slot and a pair of interstitial ads for subclasses, using Google Mobile Ads,
 * Facebook Audience Network and a shared ad view kept by AdUtils. Banner work starts in
 * showBannerAd, which posts checkAdRunnable. refreshBannerAd then either loads a per-activity
 * banner from a randomly picked network, or polls the shared AdUtils view every 1.5 seconds until
 * it loads, after which rotateRunnable may hide and re-show the slot. Interstitials are loaded in
 * onResume and shown from onBackPressed through showInterstitialThenFinish, whose listeners fall
 * over to the other network and end by running the caller's AdDismissCallback. All delayed steps
 * go through one Handler, and removeBannerAd and onDestroy cancel its three shared runnables.
 */
package com.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.dialog.AlertDialogManager;
import com.pelvavex.photosuit.util.AdConstants;
import com.pelvavex.photosuit.util.AdUtils;
import com.pelvavex.photosuit.util.AppConfig;
import com.pelvavex.photosuit.util.ErrorReporter;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

/**
 * Subclasses supply the adLayout slot, either by id through showBannerAd or by the fixed
 * R.id.adLayout that the banner loaders fall back to when no slot has been found yet.
 */
public class LocalBaseActivity extends AppCompatActivity {


    /**
     * Google banner made by loadGoogleBannerAd. It is null until then, and again after a failed
     * load, removeBannerAd or onDestroy. loadBanner uses that null state to decide whether to pick
     * a network again.
     */
    private AdView googleBannerAd;
    /**
     * Built with the activity, so it posts to the main thread's looper. Every delayed ad step here
     * goes through it, and removeCallbacks on it is how pending steps are cancelled.
     */
    public Handler handler = new Handler();

    /**
     * Built only by createProgressDialog. The two show-with-progress methods call show on it, so
     * that call must come first, as it does in showInterstitialThenFinish.
     */
    private ProgressDialog progressDialog;
    /**
     * True while a banner load may still fall back once to the other network. The failure
     * listeners clear it before switching, so a chain is at most two loads: Google(true) fails,
     * then Facebook(false) fails and stops.
     */
    private boolean isRetry = false;

    /**
     * Static, so one list is shared by every instance of this class and its subclasses and lives
     * as long as the process rather than the activity.
     */
    public static ArrayList<String> pendingItems = new ArrayList<>();
    /**
     * Static like pendingItems, with the same sharing and lifetime.
     */
    public static ArrayList<String> pendingKeys = new ArrayList<>();
    /**
     * Facebook interstitial, replaced by loadFacebookInterstitial unless the current one has
     * already loaded. showInterstitialThenFinish expects it to be non-null whenever
     * googleInterstitialAd is.
     */
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Slot that holds whichever banner view is current. It is found lazily by id, and all the
     * visibility toggling in this class acts on it.
     */
    protected LinearLayout adLayout;
    /**
     * getClass returns the runtime subclass, so log lines carry the concrete activity's name.
     */
    public String className = getClass().getName();
    /**
     * Google interstitial. A non-null value is what lets showInterstitialThenFinish try to show
     * any interstitial at all.
     */
    InterstitialAd googleInterstitialAd;
    public AlertDialogManager alert = new AlertDialogManager();

    private com.facebook.ads.AdView facebookBannerAd;

    /**
     * Banner state set by the listeners and by refreshBannerAd. Each loader resets it to false
     * before loading, and rotateAd does nothing until it is true.
     */
    protected boolean isAdLoaded = false;
    /**
     * Starts true. rotateRunnable uses it as a two-phase toggle, and as traced there it is true
     * while the slot is hidden for a rotation.
     */
    protected boolean isBannerVisible = true;
    /**
     * Copied from the "rotate_data" preference by showBannerAd and rotateAd. When it is true,
     * rotateRunnable only shows the slot and never queues itself again.
     */
    protected boolean isRotating = false;

    /**
     * Set when one interstitial network is shown in place of the other, and cleared by the
     * listener of the ad that then opens.
     */
    private boolean isFromGoogle = false, isFromFB = false;

    /**
     * One listener is shared by every Google banner this activity creates, so its callbacks act on
     * whatever the googleBannerAd field holds at that moment.
     */
    private AdListener googleBannerListener = new AdListener() {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            try {
                isAdLoaded = false;
                // The failed view is dropped so the next loadBanner sees null and picks a network
                // again.
                if (googleBannerAd != null) {
                    googleBannerAd.destroy();
                    googleBannerAd = null;
                }
                ErrorReporter.logInfo("LocalBaseActivity", "isRetry:|| "+  isRetry);
                // Falls back to Facebook only after a first attempt. Passing false ends the chain,
                // because the Facebook listener will then find isRetry false.
                if (isRetry) {
                    isRetry = false;
                    loadFacebookBannerAd(false);
                }

            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            try {
                isAdLoaded = true;
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }


    };

    /**
     * Facebook counterpart of googleBannerListener, with the fallback running the other way.
     */
    com.facebook.ads.AdListener facebookBannerListener = new com.facebook.ads.AdListener() {

        @Override
        public void onError(Ad ad, AdError adError) {
            try {
                isAdLoaded = false;
                if (facebookBannerAd != null) {
                    // Code to handle the error
                    facebookBannerAd.destroy();
                    facebookBannerAd = null;
                }
                // Mirrors the Google path: a Facebook load started with retry true moves once to a
                // Google SMART_BANNER load, which does not fall back again.
                if (isRetry) {
                    isRetry = false;
                    loadGoogleBannerAd(false);
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            try {
                isAdLoaded = true;
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    /**
     * Fills adLayout. With "reload_ad_view" on, it starts a fresh banner from a randomly picked
     * network, unless a Google banner exists and has loaded. With it off, it puts the shared
     * AdUtils view into the slot. Nothing happens offline or before adLayout has been found.
     */
    protected void loadBanner() {
        ErrorReporter.logInfo(className,"loadBannerAd ||");
        if (Utils.isNetworkAvailable(getActivity())) {
            if (adLayout != null) {
                try {
                    if (Utils.getBooleanPref(getActivity(), "reload_ad_view", false)) {
                        if (googleBannerAd != null) {
                            // A loaded Google banner is left in place, so repeated refreshes do
                            // not replace a banner that is showing.
                            if (isAdLoaded) {

                            } else {
                                ErrorReporter.logInfo(className,"loadBannerAd  IN ||");
                                // Value 1 picks Google, 2 picks Facebook, and any other value goes
                                // to Google. Each first load uses retry true so it can fail over
                                // once.
                                int randomAdNetwork = Utils.pickRandomAdNetwork(getApplicationContext());
                                ErrorReporter.logInfo(className, "*** getRandomAd **" + randomAdNetwork);
                                if (randomAdNetwork == 1) {
                                    loadGoogleBannerAd(true);
                                } else if (randomAdNetwork == 2) {
                                    loadFacebookBannerAd(true);
                                } else {
                                    loadGoogleBannerAd(true);
                                }
                            }

                        } else {
                            // With no Google banner, for example after a Google failure or while a
                            // Facebook banner fills the slot, a new pick is made whatever
                            // isAdLoaded says.
                            ErrorReporter.logInfo(className,"loadBannerAd  IN ||");
                            int randomAdNetwork = Utils.pickRandomAdNetwork(getApplicationContext());
                            ErrorReporter.logInfo(className, "*** getRandomAd **" + randomAdNetwork);
                            if (randomAdNetwork == 1) {
                                loadGoogleBannerAd(true);
                            } else if (randomAdNetwork == 2) {
                                loadFacebookBannerAd(true);
                            } else {
                                loadGoogleBannerAd(true);
                            }
                        }
                    } else {
                        ErrorReporter.logInfo(className,"AddUtils.getAdView Call");
                        // Clears any earlier banner so the slot holds only the shared view.
                        adLayout.removeAllViews();
                        adLayout.setVisibility(View.VISIBLE);
                        adLayout.addView(AdUtils.getAdView(getActivity()));
                    }
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }

            }
        }
    }

    /**
     * This function loads the Google AdMob Ad
     */
    private void loadGoogleBannerAd(boolean retry) {
        ErrorReporter.logInfo(className,"loadGoogleBannerAdd Call||");
        // Both fields are set before the request so the listener reads the retry mode of this very
        // load.
        isAdLoaded = false;
        isRetry = retry;
        // The slot is looked up by R.id.adLayout only when none is known yet. If the layout lacks
        // that id, adLayout stays null and the new banner loads without being added to any view.
        if (adLayout == null) {
            adLayout = findViewById(R.id.adLayout);
            try {
                final int sdkVersion = Build.VERSION.SDK_INT;
                boolean isReqApi = false;
                if (sdkVersion == Build.VERSION_CODES.LOLLIPOP) {
                    isReqApi = true;
                }

                boolean isReqModel = Build.MODEL.toLowerCase().contains("nexus");
                // Here software rendering is forced only on API 21 exactly, or on any device whose
                // model name contains "nexus" in any letter case.
                if (isReqApi || isReqModel) {
                    adLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        // A new view is created on every call and replaces whatever is in the slot. The earlier
        // Google view is destroyed first.
        if (googleBannerAd != null) {
            googleBannerAd.destroy();
        }
        googleBannerAd = new AdView(getActivity());
        // The unit id comes from a stored preference, with the AdConstants value as the default.
        googleBannerAd.setAdUnitId(Utils.getStringPref(getActivity(), AppConfig.bannerAdUnitIdKey, AdConstants.defaultBannerAdUnitId));

        // A first attempt that can still fail over uses the fixed 320x50 BANNER size. The fallback
        // after a Facebook failure uses SMART_BANNER, which sizes itself to the screen width.
        if (retry) {
            googleBannerAd.setAdSize(AdSize.BANNER);
        } else {
            googleBannerAd.setAdSize(AdSize.SMART_BANNER);
        }

        googleBannerAd.setAdListener(googleBannerListener);

        // The listed devices get test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdConstants.testDeviceId1)
                .addTestDevice(AdConstants.testDeviceId2)
                .addTestDevice(AdConstants.testDeviceId3)
                .build();
        // Loading starts before the view is attached. Attaching it then replaces anything in the
        // slot, including a Facebook banner.
        googleBannerAd.loadAd(adRequest);
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.addView(googleBannerAd);
            // Visibility is raised only from GONE, so an INVISIBLE slot stays invisible.
            if (adLayout.getVisibility() == View.GONE)
                adLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This function loads the FaceBook Ad
     */
    public void loadFacebookBannerAd(boolean retry) {
        // Unlike the Google loader, this try catches only a missing resource, so other exceptions
        // pass to the caller. The layer-type lookup inside has its own catch.
        try {

            ErrorReporter.logInfo(className,"loadFacebookBannerAdd Call ||");
            isAdLoaded = false;
            isRetry = retry;

            if (adLayout == null) {
                adLayout = findViewById(R.id.adLayout);
                try {
                    final int sdkVersion = Build.VERSION.SDK_INT;
                    boolean isReqApi = false;
                    if (sdkVersion == Build.VERSION_CODES.LOLLIPOP) {
                        isReqApi = true;
                    }

                    boolean isReqModel = Build.MODEL.toLowerCase().contains("nexus");
                    if (isReqApi || isReqModel) {
                        adLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            }

            // is_tablet is a boolean resource, so its value follows the device's resource
            // qualifiers.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            ErrorReporter.logInfo("LocalBaseActivity", "isRetry:|| "+  retry);

            // Tablets get a height-90 banner either way. On phones a retry uses BANNER_320_50, and
            // the fallback uses BANNER_HEIGHT_50. The earlier Facebook view is destroyed first.
            if (facebookBannerAd != null) {
                facebookBannerAd.destroy();
            }
            if (retry) {
                facebookBannerAd = new com.facebook.ads.AdView(getActivity(),
                        Utils.getStringPref(getActivity(), AppConfig.fbBannerAdUnitIdKey,
                                AdConstants.defaultFbBannerAdUnitId),
                        isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_320_50);
            } else {
                facebookBannerAd = new com.facebook.ads.AdView(getActivity(),
                        Utils.getStringPref(getActivity(), AppConfig.fbBannerAdUnitIdKey,
                                AdConstants.defaultFbBannerAdUnitId),
                        isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            }
            facebookBannerAd.setAdListener(facebookBannerListener);
            // As with Google, the load starts before the view replaces the slot's contents.
            facebookBannerAd.loadAd();
            if (adLayout != null) {
                adLayout.removeAllViews();
                adLayout.addView(facebookBannerAd);
                if (adLayout.getVisibility() == View.GONE)
                    adLayout.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException nfe) {
            ErrorReporter.logException(nfe);
        }
    }

    /**
     * Entry point for subclasses. It records the rotate preference and finds the slot by the given
     * id. Then it either schedules checkAdRunnable 1.5 seconds later or clears the banner when ads
     * should not show.
     */
    public void showBannerAd(int id) {
        setRotating(Utils.getBooleanPref(getActivity(), "rotate_data", false));
        if (adLayout == null) {
            adLayout = findViewById(id);
            try {
                int currentapiVersion = Build.VERSION.SDK_INT;
                boolean isReqApi = false;

                // Unlike the loaders, which use API 21 exactly, this applies on API 21 and above.
                // The loaders skip their own check once adLayout is set, so this result stands.
                if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    isReqApi = true;
                }

                boolean isReqModel = Build.MODEL.toLowerCase().contains("nexus");
                if (isReqApi || isReqModel) {
                    adLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        try {
            if (Utils.shouldLoadAd(getActivity())) {
                if (!Utils.isAdFree(getActivity()) && !Utils.isAdViewDisabled(getActivity())
                        && Utils.isNetworkAvailable(getActivity())) {
                    // Removing first keeps at most one check pending, so repeated calls within 1.5
                    // seconds collapse into one refresh.
                    handler.removeCallbacks(checkAdRunnable);
                    handler.postDelayed(checkAdRunnable, 1500L);
                } else {
                    removeBannerAd();
                }
            } else {
                removeBannerAd();
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Delayed first step of showBannerAd. It checks the network again because that can change
     * during the 1.5 second wait.
     */
    protected Runnable checkAdRunnable = new Runnable() {

        @Override
        public void run() {
            if (Utils.isNetworkAvailable(getActivity())) {
                refreshBannerAd();
            }
        }
    };


    /**
     * Polling step that refreshBannerAd reposts while the shared AdUtils ad has not loaded.
     */
    protected Runnable reloadBannerRunnable = new Runnable() {

        @Override
        public void run() {
            refreshBannerAd();
        }
    };

    /**
     * Drives the shared-view path as a poll. While AdUtils reports no loaded ad, the slot is
     * hidden, a load is requested if idle, and the check repeats every 1.5 seconds. Once the ad
     * has loaded, the view goes in and a rotation step follows after 3 seconds. The poll stops
     * when the network drops, the ad loads, or removeBannerAd or onDestroy cancels it.
     */
    protected void refreshBannerAd() {

        if (Utils.isNetworkAvailable(getActivity())) {
            // Cancels any queued poll so this call never leaves two loops running.
            handler.removeCallbacks(reloadBannerRunnable);

            if (Utils.getBooleanPref(getActivity(), "reload_ad_view", false)) {
                loadBanner();
            } else {
                if (AdUtils.isAdLoaded(getActivity())) {
                    loadBanner();
                    // Set here because the shared view's loaded state comes from AdUtils, not from
                    // the banner listeners.
                    isAdLoaded = true;
                    handler.removeCallbacks(rotateRunnable);
                    // With isBannerVisible still at its initial true and rotation off, this single
                    // step sets it false, shows the slot and stops.
                    handler.postDelayed(rotateRunnable, 3000L);
                } else {
                    isAdLoaded = false;
                    if (adLayout != null && adLayout.getVisibility() == View.VISIBLE) {
                        adLayout.setVisibility(View.GONE);
                    }
                    AdUtils.loadAdIfIdle(getActivity());
                    handler.postDelayed(reloadBannerRunnable, 1500L);
                }
            }

        }

    }

    /**
     * Two-phase toggle over adLayout. Tracing from rotateAd with rotation off: the flag starts
     * false, so the first run sets it true, hides the slot and reposts. Three seconds later the
     * flag is true, so it is set false, the slot is shown, and nothing more is queued. The slot is
     * therefore hidden for about three seconds. With isRotating true, each run just shows the
     * slot.
     */
    protected Runnable rotateRunnable = new Runnable() {

        @Override
        public void run() {
            if (isRotating) {
                isBannerVisible = false;
                if (adLayout != null && adLayout.getVisibility() == View.GONE) {
                    adLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isBannerVisible) {
                    isBannerVisible = true;
                    if (adLayout != null && adLayout.getVisibility() == View.VISIBLE) {
                        adLayout.setVisibility(View.GONE);
                    }
                    handler.postDelayed(rotateRunnable, 3000L);
                } else {
                    isBannerVisible = false;
                    if (adLayout != null && adLayout.getVisibility() == View.GONE) {
                        adLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    };

    protected void setRotating(boolean rotating) {
        isRotating = rotating;
    }

    /**
     * Called on back press. It counts the event through Utils and, when Utils allows a rotation,
     * restarts rotateRunnable at once from the hidden phase. It does nothing until a banner has
     * loaded and a slot exists.
     */
    public void rotateAd() {
        try {
            ErrorReporter.logInfo(className, "rotateAd Call");
            if (adLayout != null && isAdLoaded) {
                ErrorReporter.logInfo(className, "rotateAd Call with add loaded");
                Utils.incrementRotateAdCounters(getActivity());
                if (Utils.canShowRotateAd(getActivity())) {
                    setRotating(Utils.getBooleanPref(getActivity(), "rotate_data", false));
                    ErrorReporter.logInfo(className, "canShowRotateAd Now");
                    // Setting false before posting makes the first run take the hide branch.
                    isBannerVisible = false;
                    handler.removeCallbacks(rotateRunnable);
                    handler.post(rotateRunnable);
                }
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

    }

    /**
     * Stops all banner timers, then empties and hides the slot. It destroys the shared AdUtils ad
     * if it is both present and loaded, and destroys the Google banner. A Facebook banner is only
     * detached from the slot here; it is destroyed in onDestroy or when the next Facebook banner
     * is created.
     */
    public void removeBannerAd() {

        try {
            // Cancelling first stops a queued refresh from putting a banner back after removal.
            handler.removeCallbacks(checkAdRunnable);
            handler.removeCallbacks(reloadBannerRunnable);
            handler.removeCallbacks(rotateRunnable);

            if (adLayout != null) {
                adLayout.removeAllViews();
                if (adLayout.getVisibility() == View.VISIBLE) {
                    adLayout.setVisibility(View.GONE);
                }
            }

            try {
                if (AdUtils.isAdPresent(getActivity())) {
                    if (AdUtils.isAdLoaded(getActivity())) {
                        AdUtils.destroyAd(getActivity());
                    }
                }

                isAdLoaded = false;

                if (googleBannerAd != null) {
                    googleBannerAd.destroy();
                    googleBannerAd = null;
                }

            } catch (Exception e) {
                ErrorReporter.logException(e);
            }

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ErrorReporter.logInfo(className, "LocalBaseActivity :: onResume");
        // Interstitials are refreshed on every resume. The loaders keep an ad that has already
        // loaded, so only missing or unloaded ones are replaced.
        loadBothInterstitialAds();
        Log.e(className, "0");

        try {
            // The banner is re-shown from here only when the shared ad exists and has loaded.
            // Otherwise onResume leaves the slot as it is.
            if (AdUtils.isAdPresent(getActivity()) && AdUtils.isAdLoaded(getActivity())) {
                AdUtils.resumeAd(getActivity());
                Log.e(className, "1");
                showBannerAd(R.id.adLayout);
            }

            if (googleBannerAd != null) {
                Log.e(className, "2");

                // Only the Google banner is resumed. No pause or resume calls are made on the
                // Facebook banner here.
                googleBannerAd.resume();
            }

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    @Override
    protected void onPause() {


        // Ads are paused before super.onPause, the reverse of onResume, where they resume after
        // super.onResume.
        try {
            if (AdUtils.isAdPresent(getActivity()) && AdUtils.isAdLoaded(getActivity())) {
                AdUtils.pauseAd(getActivity());
            }
            if (googleBannerAd != null) {
                googleBannerAd.pause();
            }

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        try {

            // Timers are cancelled first so no queued step touches views after they are destroyed.
            handler.removeCallbacks(checkAdRunnable);
            handler.removeCallbacks(reloadBannerRunnable);
            handler.removeCallbacks(rotateRunnable);

            Log.e(className, "Desttoy");
            if (googleBannerAd != null) {
                googleBannerAd.destroy();
                googleBannerAd = null;
            }

            if (facebookBannerAd != null) {
                facebookBannerAd.destroy();
                facebookBannerAd = null;
            }

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }


        // This destroy sits outside the try, so an exception from it is not caught by the handler
        // above.
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Show Google Interstitial with Progress
     */
    public void showGoogleInterstitialWithProgress(final AdDismissCallback callback) {
        try {
            // Needs progressDialog to have been built by createProgressDialog. The dialog shows
            // for "PROGRESS_DELAY" milliseconds, 1000 by default. Then a loaded ad is shown, and
            // onAdOpened in showInterstitialThenFinish closes the dialog. Otherwise the dialog is
            // closed, a new load starts and the callback runs at once.
            if (googleInterstitialAd != null) {
                progressDialog.show();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again after the delay because loadGoogleInterstitial can replace
                        // the field in the meantime.
                        if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
                            googleInterstitialAd.show();
                        } else {
                            progressDialog.dismiss();
                            loadGoogleInterstitial();
                            callback.onDismiss();
                        }
                    }
                }, Utils.getIntPref(getActivity(), "PROGRESS_DELAY", 1000));
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Show Facebook Interstitial with Progress
     */
    public void showFacebookInterstitialWithProgress(final AdDismissCallback callback) {
        try {
            // Same flow as the Google version, with onInterstitialDisplayed closing the dialog.
            if (facebookInterstitialAd != null) {
                progressDialog.show();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                            facebookInterstitialAd.show();
                        } else {
                            progressDialog.dismiss();
                            loadFacebookInterstitial();
                            callback.onDismiss();
                        }
                    }
                }, Utils.getIntPref(getActivity(), "PROGRESS_DELAY", 1000));
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Show Interstitial then run the dismiss callback
     */
    public void showInterstitialThenFinish(final Activity activity, final AdDismissCallback callback) {

        try {
            // Offline or with the ad view disabled, the callback runs at once with the fade
            // transition and no ad.
            if (!Utils.isNetworkAvailable(getActivity()) || Utils.isAdViewDisabled(activity)) {
                callback.onDismiss();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            } else {
                // A null Google interstitial skips ads entirely. This branch expects
                // facebookInterstitialAd to be non-null too, as loadBothInterstitialAds in
                // onResume leaves it. A null value throws, which the outer catch logs without
                // running the callback.
                if (googleInterstitialAd != null) {
                    // Replaces the listener set by loadGoogleInterstitial, so closing this ad runs
                    // the callback.
                    googleInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            ErrorReporter.logInfo(className, "onAdClosed");
                            // Closing a shown ad resets the interstitial counters through Utils
                            // before the callback runs.
                            Utils.resetInterstitialCounters(activity);
                            callback.onDismiss();
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            if (isFromFB) {
                                isFromFB = false;
                            }
                            ErrorReporter.logInfo(className, "onAdOpened");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            ErrorReporter.logInfo(className, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // On a later load failure, a Google ad that is still loaded is shown;
                            // otherwise a loaded Facebook ad is shown in its place.
                            if (googleInterstitialAd.isLoaded()) {
                                googleInterstitialAd.show();
                            } else {
                                if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                                    isFromGoogle = true;
                                    facebookInterstitialAd.show();
                                }
                            }
                        }
                    });

                    // The Facebook listeners mirror the Google ones: an error falls over to a
                    // loaded Google ad, and dismissal runs the callback.
                    facebookInterstitialAd.setAdListener(new InterstitialAdListener() {

                        @Override
                        public void onError(Ad ad, AdError adError) {

                            if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
                                isFromFB = true;
                                googleInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            if (isFromGoogle) {
                                isFromGoogle = false;
                            }
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Utils.resetInterstitialCounters(activity);
                            callback.onDismiss();
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                    // The disable preference skips ads and runs the callback directly.
                    if (!Utils.getBooleanPref(activity, AppConfig.disableAdKey, false)) {
                        // Network choice works as in loadBanner: 2 prefers Facebook and any other
                        // value prefers Google. Pick 1, with Google not loaded and Facebook
                        // loaded, gives isAdLoaded true and isShowGoogle false, so Facebook shows.
                        // Pick 2, with Facebook not loaded and Google loaded, gives isAdLoaded
                        // true and isShowGoogle true, so Google shows.
                        int randomAdNetwork = Utils.pickRandomAdNetwork(getApplicationContext());
                        ErrorReporter.logInfo(className, "*** getRandomAd **" + randomAdNetwork);
                        boolean isShowGoogle = false;
                        // This local shadows the isAdLoaded field, which holds banner state and is
                        // not changed here.
                        boolean isAdLoaded = false;
                        boolean isGoogleAdLoaded = false;
                        boolean isFacebookAdLoaded = false;
                        // Both states are read once here, and the show branches below use these
                        // snapshots instead of asking again.
                        isGoogleAdLoaded = googleInterstitialAd.isLoaded();
                        isFacebookAdLoaded = facebookInterstitialAd.isAdLoaded();
                        if (randomAdNetwork == 1) {
                            isAdLoaded = googleInterstitialAd.isLoaded();
                            if (isAdLoaded) {
                                isShowGoogle = true;
                            } else {
                                isAdLoaded = facebookInterstitialAd.isAdLoaded();
                            }
                        } else if (randomAdNetwork == 2) {
                            isAdLoaded = facebookInterstitialAd.isAdLoaded();
                            if (!isAdLoaded) {
                                isAdLoaded = googleInterstitialAd.isLoaded();
                                isShowGoogle = true;
                            }
                        } else {
                            isAdLoaded = googleInterstitialAd.isLoaded();
                            if (isAdLoaded) {
                                isShowGoogle = true;
                            } else {
                                isAdLoaded = facebookInterstitialAd.isAdLoaded();
                            }
                        }

                        ErrorReporter.logInfo(className, "*******************************************************");
                        ErrorReporter.logInfo(className, "*** isAdLoaded : " + isAdLoaded);
                        ErrorReporter.logInfo(className, "*** isGoogleAdLoaded : " + isGoogleAdLoaded);
                        ErrorReporter.logInfo(className, "*** isFacebookAdLoaded : " + isFacebookAdLoaded);
                        ErrorReporter.logInfo(className, "*** isShowGoogle: " + isShowGoogle);
                        ErrorReporter.logInfo(className, "*******************************************************");

                        if (isAdLoaded) {
                            // An ad is shown only once the stored "ad_counter_progress" has
                            // reached "interstitial_position". With the defaults of 1 and 0, no ad
                            // is shown. For example, position 3 with counter 3 shows one, while
                            // counter 2 runs the callback straight away.
                            if (Utils.getIntPref(activity, "interstitial_position", 1) <= Utils.getIntPref(activity, "ad_counter_progress", 0)) {
                                if (Utils.getBooleanPref(activity, "show_progress", false)) {
                                    // A fresh dialog is built before the delayed show methods,
                                    // which call show on it.
                                    progressDialog = createProgressDialog();
                                    if (isShowGoogle) {
                                        if (isGoogleAdLoaded) {
                                            // In this branch the callback runs only from an ad
                                            // listener on close, or from the delayed runnable when
                                            // the ad is no longer loaded.
                                            showGoogleInterstitialWithProgress(callback);
                                        }
                                    } else {
                                        if (isFacebookAdLoaded) {
                                            showFacebookInterstitialWithProgress(callback);
                                        }
                                    }

                                } else {
                                    if (isShowGoogle) {
                                        if (isGoogleAdLoaded) {
                                            ErrorReporter.logInfo(className, "isGoogleAdLoaded");
                                            googleInterstitialAd.show();

                                        }
                                    } else {
                                        if (isFacebookAdLoaded) {
                                            facebookInterstitialAd.show();
                                        }
                                    }
                                }
                            } else {

                                callback.onDismiss();
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            }

                        } else {
                            // With neither ad ready, both loads start for next time and the caller
                            // moves on without waiting.
                            loadBothInterstitialAds();
                            callback.onDismiss();
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        }
                    } else {
                        callback.onDismiss();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }
                } else {
                    callback.onDismiss();
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Loads both the Google and the Facebook Interstitial Ads
     */
    public void loadBothInterstitialAds() {
        // Each loader leaves an ad that has already loaded untouched, so calling this often does
        // not discard ready ads.
        loadGoogleInterstitial();
        loadFacebookInterstitial();
        ErrorReporter.logInfo(className, "LoadBothInterstitalAd");
    }

    /**
     * Updates the ad counters when ads may be shown
     */
    public void prepareAds() {
        // Counters move only when ads are allowed, the user is not ad-free, the ad view is not
        // disabled and the network is up. The Utils methods store and judge the counts.
        try {
            if (Utils.shouldLoadAd(getActivity()) && !Utils.isAdFree(getActivity())
                    && !Utils.isAdViewDisabled(getActivity()) && Utils.isNetworkAvailable(getActivity())) {

                Utils.incrementCommonCounter(getActivity());
                Utils.incrementProgressAdCounters(getActivity());
                Utils.canShowProgressAd(getActivity());

            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Load Google Interstitial
     */
    public void loadGoogleInterstitial() {

        try {
            // A new instance is made when none exists or the current one has not loaded, which
            // also replaces one whose load is still running.
            if (googleInterstitialAd == null || !googleInterstitialAd.isLoaded()) {
                googleInterstitialAd = new InterstitialAd(LocalBaseActivity.this);
                googleInterstitialAd.setAdUnitId(Utils.getStringPref(getActivity(), AppConfig.interstitialAdUnitIdKey, AdConstants.defaultInterstitialAdUnitId));
                AdRequest adRequest = new AdRequest.Builder().build();
                googleInterstitialAd.loadAd(adRequest);
                // The listener is set after loadAd and does nothing. showInterstitialThenFinish
                // later replaces it with one that handles opening and closing.
                googleInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                });
            }

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Load FaceBook Interstitial
     */
    public void loadFacebookInterstitial() {
        try {
            // Same keep-if-loaded rule as the Google loader, with the unit id taken from
            // preferences.
            if (facebookInterstitialAd == null || !facebookInterstitialAd.isAdLoaded()) {
                facebookInterstitialAd = new com.facebook.ads.InterstitialAd(LocalBaseActivity.this,Utils.getStringPref(getActivity(), AppConfig.fbInterstitialAdUnitIdKey, AdConstants.defaultFbInterstitialAdUnitId));
                facebookInterstitialAd.loadAd();
                // Listener with empty callbacks, replaced by the one installed in
                // showInterstitialThenFinish.
                facebookInterstitialAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Creates the progress dialog shown before an interstitial
     */

    public ProgressDialog createProgressDialog() {
        // A dialog still on screen is dismissed before its reference is overwritten.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(Utils.getActivityThemeWrapper(getActivity()));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setTitle("");
        progressDialog.setIndeterminate(true);
        // With "rotate_data" on, the back key cannot dismiss the dialog.
        if (Utils.getBooleanPref(getActivity(), "rotate_data", false)) {
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setCancelable(true);
        }
        return progressDialog;

    }

    @Override
    public void onBackPressed() {
        // Back press first advances counters and may start a banner rotation, then leaves through
        // the interstitial flow. finish runs in the callback, so the activity stays open until the
        // ad closes or is skipped.
        prepareAds();
        rotateAd();

        showInterstitialThenFinish(getActivity(), new AdDismissCallback() {

            @Override
            public void onDismiss() {
                getActivity().finish();
                // The transition is set here after finish, and showInterstitialThenFinish also
                // sets it after the callback returns.
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });

    }

    /**
     * Single-method callback run when the interstitial flow ends, whether an ad was shown, skipped
     * or unavailable.
     */
    public interface AdDismissCallback {
        public void onDismiss();
    }

    /**
     * Returns this activity, so code written in fragment style can call getActivity.
     * FragmentActivity is a supertype of AppCompatActivity, so the cast is implicit.
     */
    public FragmentActivity getActivity() {
        return this;
    }
}
