/*
 * Gives its subclasses banner and interstitial ads from the Google and Facebook ad SDKs, plus a
 * progress dialog, a loading spinner and storage-permission helpers. Banners start at
 * startLoadAdd(int), which posts a runnable after 1500 ms into loadAdd. loadAdd then either builds
 * a per-activity banner from a randomly picked network, with a one-time switch to the other
 * network on failure, or attaches the shared AdUtils view, polling until it is loaded. Once a
 * banner is up, hideUnhideAd hides it for one 3000 ms cycle. Interstitials live in static fields
 * shared by every instance and are loaded in onResume. processDirectAd or onDownloadInterstitalAD
 * shows them and reports back through OnAdsListner. Every timed step goes through one Handler, and
 * removeCallbacks before each post keeps at most one pending copy of each runnable.
 */
package com.pelvavex.photosuit;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.progressview.MaterialProgressDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvavex.photosuit.dialog.AlertDialogManager;
import com.pelvavex.photosuit.util.AdConstants;
import com.pelvavex.photosuit.util.AdUtils;
import com.pelvavex.photosuit.util.AppConfig;
import com.pelvavex.photosuit.util.ErrorReporter;
import com.pelvavex.photosuit.util.Utils;

import java.util.ArrayList;

public class LocalBaseActivity extends AppCompatActivity {
    /**
     * Static, so both lists are shared by every instance of this class and its subclasses and
     * outlive any single activity.
     */
    public static ArrayList<String> imageArray = new ArrayList<>();
    public static ArrayList<String> imageArrayRedo = new ArrayList<>();

    /**
     * Taken from the runtime class, so each subclass logs under its own name rather than this base
     * class.
     */
    public String TAG = getClass().getName();
    public ImageLoader imageLoader;
    public AlertDialogManager alert = new AlertDialogManager();
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper;
     * startLoadAdd, waitforloadAD, hideUnhideAd and the delayed interstitial runnables all run on
     * it.
     */
    public Handler handler = new Handler();
    /**
     * True from onResume until onPause; the delayed show runnables read it so that an interstitial
     * is not shown while the activity is in the background.
     */
    public boolean showAd_isinfore = true;
    /**
     * Static: one Facebook and one Google interstitial are shared by every activity. Each
     * setAdListener call replaces the previous listener, so whichever method installed its
     * listener last decides what happens on close.
     */
    static InterstitialAd fbInterstitialAd;
    static com.google.android.gms.ads.InterstitialAd googleInterstitialAd;
    /**
     * Container for the banner; when null, the banner loaders look it up by id on first use.
     */
    protected LinearLayout addLayout;
    /**
     * Per-activity banner views; each load destroys the previous view and creates a new one.
     */
    private AdView mAdmobAdView;
    private com.facebook.ads.AdView mFbAdView;
    /**
     * Replaced by initProgressDialog before each delayed interstitial show; ShowGoogleAdAfterDelay
     * and ShowFBAdAfterDelay rely on it already being set.
     */
    private ProgressDialog progressDialog;
    MaterialProgressDialog materialProgressDialog;
    /**
     * True while the current banner request is a first attempt whose failure should switch to the
     * other network. The listeners clear it before switching, so the switch happens at most once.
     * Example: Google is tried with true and fails, so Facebook is tried with false; if that fails
     * too, nothing more is loaded.
     */
    private boolean isRetry = false;

    /**
     * Clears the memory and disk caches on every call, so any previously cached images are
     * discarded. On an exception the failure is only logged, and imageLoader may stay null.
     */
    public void initImageLoader() {
        try {
            imageLoader = Utils.initImageLoader(getActivity());
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Does nothing when offline or when addLayout has not been found yet. The reload_ad_view
     * preference picks between building this activity's own banner and attaching the shared
     * AdUtils view.
     */
    protected void loadBannerAd() {
        ErrorReporter.logInfo(TAG, "loadBannerAd ||");
        if (Utils.isNetworkAvailable(getActivity())) {
            if (addLayout != null) {
                try {
                    if (Utils.getBooleanPref(getActivity(), "reload_ad_view", false)) {
                        // Requests a new banner only when no Google view exists or the last load
                        // has not reported success; otherwise the current banner is kept.
                        if (mAdmobAdView == null || !isAdloaded) {
                            ErrorReporter.logInfo(TAG, "loadBannerAd  IN ||");
                            // A pick of 1 means Google and 2 means Facebook; any other value falls
                            // back to Google. The first attempt always passes true so that a
                            // failure tries the other network once.
                            int randomAdNetwork = Utils.pickRandomAdNetwork(getApplicationContext());
                            ErrorReporter.logInfo(TAG, "*** getRandomAd **" + randomAdNetwork);
                            if (randomAdNetwork == 1) {
                                loadGoogleBannerAdd(true);
                            } else if (randomAdNetwork == 2) {
                                loadFacebookBannerAdd(true);
                            } else {
                                loadGoogleBannerAdd(true);
                            }
                        }
                    } else {
                        ErrorReporter.logInfo(TAG, "AddUtils.getAdView Call");
                        // Shared-view mode: the container is emptied and made visible before the
                        // AdUtils view is added, so only that one view is shown.
                        addLayout.removeAllViews();
                        addLayout.setVisibility(View.VISIBLE);
                        addLayout.addView(AdUtils.getAdView(getActivity()));
                    }
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            }
        }
    }

    private void loadGoogleBannerAdd(boolean is_retry) {

        Log.e(TAG, "loadGoogleBannerAdd: -----Ad id: " + Utils.getStringPref(getActivity(), AppConfig.bannerAdUnitIdKey, AdConstants.defaultBannerAdUnitId));
        ErrorReporter.logInfo(TAG, "loadGoogleBannerAdd Call||");
        // Both flags are reset before the asynchronous load so the listener callbacks act on this
        // attempt, not on an earlier one.
        isAdloaded = false;
        isRetry = is_retry;
        if (addLayout == null) {
            addLayout = findViewById(R.id.adLayout);
            try {
                // This check matches API 21 exactly; together with any model name containing
                // "nexus" it switches the container to a software layer.
                boolean isBugVersion = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;

                // Software layer on Lollipop and on Nexus devices
                boolean isNexus = Build.MODEL.toLowerCase().contains("nexus");
                if (isBugVersion || isNexus) {
                    addLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        if (mAdmobAdView != null) {
            // The old view is destroyed before it is replaced so its resources are released.
            mAdmobAdView.destroy();
        }
        mAdmobAdView = new AdView(getActivity());
        mAdmobAdView.setAdUnitId(Utils.getStringPref(getActivity(), AppConfig.bannerAdUnitIdKey, AdConstants.defaultBannerAdUnitId));

        // The first attempt uses the fixed BANNER size; the attempt made after a Facebook failure
        // uses SMART_BANNER.
        if (is_retry) {
            mAdmobAdView.setAdSize(AdSize.BANNER);
        } else {
            mAdmobAdView.setAdSize(AdSize.SMART_BANNER);
        }
        mAdmobAdView.setAdListener(adGoogleListener);
        // Three test device ids are registered on the banner request; the interstitial request in
        // LoadGoogleInterstital has none.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder().addTestDevice(AdConstants.testDeviceId1).addTestDevice(AdConstants.testDeviceId2).addTestDevice(AdConstants.testDeviceId3);
        mAdmobAdView.loadAd(adRequestBuilder.build());
        if (addLayout != null) {
            addLayout.removeAllViews();
            addLayout.addView(mAdmobAdView);

            // Visibility is changed only from GONE, so a container left INVISIBLE by
            // clearAdView(false) stays invisible.
            if (addLayout.getVisibility() == View.GONE)
                addLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener instance is shared by every Google banner this activity creates, so it reads
     * isRetry and mAdmobAdView at callback time.
     */
    private AdListener adGoogleListener = new AdListener() {
        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            try {
                // On failure the banner is destroyed and cleared, so the next loadBannerAd call
                // sees a null view and reloads.
                isAdloaded = false;
                if (mAdmobAdView != null) {
                    mAdmobAdView.destroy();
                    mAdmobAdView = null;
                }
                Log.e(TAG, "loadGoogleBannerAdd onAdFailedToLoad: ---" + errorCode);
                ErrorReporter.logInfo("LocalBaseActivity", "isRetry:|| " + isRetry);
                // Switches to Facebook only for a first attempt, passing false so that a Facebook
                // failure does not switch back again.
                if (isRetry) {
                    isRetry = false;
                    loadFacebookBannerAdd(false);
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            try {
                // isAdloaded gates both rotateAd and the reload check in loadBannerAd.
                isAdloaded = true;
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }
    };

    /**
     * Mirrors loadGoogleBannerAdd: it resets the flags, looks up the container lazily, replaces
     * the view and starts an asynchronous load.
     */
    public void loadFacebookBannerAdd(boolean is_retry) {
        try {
            ErrorReporter.logInfo(TAG, "loadFacebookBannerAdd Call ||");

            isAdloaded = false;
            isRetry = is_retry;
            if (addLayout == null) {
                addLayout = findViewById(R.id.adLayout);
                try {
                    boolean isBugVersion = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;

                    // Software layer on Lollipop and on Nexus devices
                    boolean isNexus = Build.MODEL.toLowerCase().contains("nexus");
                    if (isBugVersion || isNexus) {
                        addLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            }
            // is_tablet is a boolean resource. Only Resources.NotFoundException is caught by this
            // method; other runtime exceptions reach the caller.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            //["NotFoundException" Thrown if no resource matching the given id was found]

            ErrorReporter.logInfo("LocalBaseActivity", "isRetry:|| " + is_retry);
            if (mFbAdView != null) {
                mFbAdView.destroy();
            }
            // Tablets get BANNER_HEIGHT_90 on either attempt. Phones get BANNER_320_50 on the
            // first attempt and BANNER_HEIGHT_50 on the switch from Google.
            if (is_retry) {
                mFbAdView = new com.facebook.ads.AdView(getActivity(), Utils.getStringPref(getActivity(), AppConfig.fbBannerAdUnitIdKey, AdConstants.defaultFbBannerAdUnitId), isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_320_50);
            } else {
                mFbAdView = new com.facebook.ads.AdView(getActivity(), Utils.getStringPref(getActivity(), AppConfig.fbBannerAdUnitIdKey, AdConstants.defaultFbBannerAdUnitId), isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            }
            mFbAdView.setAdListener(adFacebookListener);
            mFbAdView.loadAd();

            if (addLayout != null) {
                addLayout.removeAllViews();
                addLayout.addView(mFbAdView);

                if (addLayout.getVisibility() == View.GONE)
                    addLayout.setVisibility(View.VISIBLE);
            }

        } catch (Resources.NotFoundException e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Counterpart of adGoogleListener: on an error it clears the Facebook view and, for a first
     * attempt, tries Google once with retry off.
     */
    com.facebook.ads.AdListener adFacebookListener = new com.facebook.ads.AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            try {
                isAdloaded = false;
                if (mFbAdView != null) {
                    mFbAdView.destroy();
                    mFbAdView = null;
                }
                // isRetry is cleared before the call so that a Google failure cannot bounce back
                // to Facebook.
                if (isRetry) {
                    isRetry = false;
                    loadGoogleBannerAdd(false);
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            try {
                isAdloaded = true;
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
     * Checks the network again when it runs, because up to 1500 ms may have passed since
     * startLoadAdd posted it.
     */
    protected Runnable startLoadAdd = new Runnable() {
        @Override
        public void run() {
            if (Utils.isNetworkAvailable(getActivity()))
                loadAdd();
        }
    };

    /**
     * Polling step posted by loadAdd while the shared ad is still loading; it skips the network
     * check because loadAdd makes its own.
     */
    protected Runnable waitforloadAD = new Runnable() {
        @Override
        public void run() {
            loadAdd();
        }
    };

    /**
     * isHide holds the current phase of hideUnhideAd: false means the next run hides the banner,
     * true means it shows it again.
     */
    protected boolean isAdloaded = false;
    protected boolean isHide = true;

    public void startLoadAdd(int add_id) {
        // The rotate_data preference is copied into isHideUnhideStop on every call, so
        // hideUnhideAd follows the latest value.
        boolean isStop = Utils.getBooleanPref(getActivity(), "rotate_data", false);
        isHideUnhideStop(isStop);

        if (addLayout == null) {
            addLayout = findViewById(add_id);
            try {
                // Unlike the banner loaders, which test only API 21, this check uses a software
                // layer on API 21 and above as well as on any "nexus" model.
                boolean isBugVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

                // Software layer from Lollipop on and on Nexus devices
                boolean isNexus = Build.MODEL.toLowerCase().contains("nexus");
                if (isBugVersion || isNexus) {
                    addLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }
        try {
            // The ad is removed when shouldLoadAd is false, when the app is ad-free, when banners
            // are disabled or when offline. Otherwise any pending start is replaced by a new one
            // 1500 ms later.
            if (Utils.shouldLoadAd(getActivity())) {
                if (Utils.isAdFree(getActivity()) || Utils.isAdViewDisabled(getActivity()) || !Utils.isNetworkAvailable(getActivity())) {
                    removeAd();
                } else {
                    handler.removeCallbacks(startLoadAdd);
                    handler.postDelayed(startLoadAdd, 1500);
                }
            } else {
                removeAd();
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Does nothing when offline, which also ends the polling loop. With reload_ad_view set it
     * builds this activity's own banner. Otherwise it waits until the shared AdUtils ad reports
     * loaded.
     */
    protected void loadAdd() {
        if (Utils.isNetworkAvailable(getActivity())) {
            // The pending poll is cancelled first so that a direct call and a poll never run at
            // the same time.
            handler.removeCallbacks(waitforloadAD);

            if (Utils.getBooleanPref(getActivity(), "reload_ad_view", false)) {
                loadBannerAd();
            } else if (AdUtils.isAdLoaded(getActivity())) {
                loadBannerAd();
                isAdloaded = true;
                handler.removeCallbacks(hideUnhideAd);
                handler.postDelayed(hideUnhideAd, 3000);
            } else {
                // Shared ad not ready: the container is hidden, AdUtils is asked to load if it is
                // idle, and loadAdd runs again in 1500 ms. The loop ends when the ad loads, the
                // network drops, or clearAdView, removeAd or onDestroy cancels waitforloadAD.
                isAdloaded = false;
                if (addLayout != null && addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                }
                AdUtils.loadAdIfIdle(getActivity());
                handler.postDelayed(waitforloadAD, 1500);
            }
        }
    }


    /**
     * When stopped via rotate_data, it shows the banner and does nothing more. Otherwise it
     * alternates: with isHide false it hides and reposts itself after 3000 ms; with isHide true it
     * shows and ends. Example from rotateAd (isHide false): hide, wait 3000 ms, show, stop. From
     * loadAdd (isHide true): just show.
     */
    protected Runnable hideUnhideAd = new Runnable() {
        @Override
        public void run() {
            if (isHideUnhideStop) {
                isHide = false;
                if (addLayout != null && addLayout.getVisibility() == View.GONE)
                    addLayout.setVisibility(View.VISIBLE);
            } else if (!isHide) {
                isHide = true;

                if (addLayout != null && addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                }

                handler.postDelayed(hideUnhideAd, 3000);
            } else {
                isHide = false;
                if (addLayout != null && addLayout.getVisibility() == View.GONE)
                    addLayout.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Set only through the method of the same name below, from the rotate_data preference.
     */
    protected boolean isHideUnhideStop = false;

    protected void isHideUnhideStop(boolean isStop) {
        isHideUnhideStop = isStop;
    }

    /**
     * Acts only when the container exists and a banner has reported loaded. It bumps the rotate
     * counters in Utils, and when Utils allows a rotation it starts a fresh hide-then-show cycle
     * at once, dropping any pending one.
     */
    public void rotateAd() {
        try {
            ErrorReporter.logInfo(TAG, "rotateAd Call");
            if (addLayout != null && isAdloaded) {
                ErrorReporter.logInfo(TAG, "rotateAd Call with add loaded");
                Utils.incrementRotateAdCounters(getActivity());
                if (Utils.canShowRotateAd(getActivity())) {
                    // The stop flag is reread here because the preference may have changed since
                    // startLoadAdd.
                    boolean isStop = Utils.getBooleanPref(getActivity(), "rotate_data", false);
                    isHideUnhideStop(isStop);

                    ErrorReporter.logInfo(TAG, "canShowRotateAd Now");
                    // Forces the first run to hide the banner, so that the 3000 ms hidden phase
                    // always happens.
                    isHide = false;
                    handler.removeCallbacks(hideUnhideAd);
                    handler.post(hideUnhideAd);
                }
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public void clearAdView(boolean isDelete) {
        try {
            // All three runnables are cancelled first so that no pending step puts the banner back
            // after it has been cleared.
            handler.removeCallbacks(startLoadAdd);
            handler.removeCallbacks(waitforloadAD);
            handler.removeCallbacks(hideUnhideAd);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        try {
            // Only the shared-view mode empties the container. With reload_ad_view set, this
            // activity's own banner stays attached.
            if (!Utils.getBooleanPref(getActivity(), "reload_ad_view", false)) {
                if (addLayout != null) {
                    addLayout.removeAllViews();
                    // isDelete true makes the container GONE, freeing its layout space; false
                    // makes it INVISIBLE, which keeps the space.
                    if (isDelete) {
                        if (addLayout.getVisibility() == View.VISIBLE) {
                            addLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (addLayout.getVisibility() == View.VISIBLE) {
                            addLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Cancels all scheduled banner work, empties and collapses the container, destroys the shared
     * AdUtils ad if it is present and loaded, and destroys this activity's Google banner.
     */
    public void removeAd() {
        try {
            handler.removeCallbacks(startLoadAdd);
            handler.removeCallbacks(waitforloadAD);
            handler.removeCallbacks(hideUnhideAd);

            if (addLayout != null) {
                addLayout.removeAllViews();

                if (addLayout.getVisibility() == View.VISIBLE) {
                    addLayout.setVisibility(View.GONE);
                }
            }
            // The inner try means a failure while destroying ads is logged after the container has
            // already been cleared.
            try {
                if (AdUtils.isAdPresent(getActivity())) {
                    if (AdUtils.isAdLoaded(getActivity())) {
                        AdUtils.destroyAd(getActivity());
                    }
                }
                isAdloaded = false;
                if (mAdmobAdView != null) {
                    mAdmobAdView.destroy();
                    mAdmobAdView = null;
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
        // Set before the interstitial load so that delayed shows started after resume see the
        // activity as in the foreground.
        showAd_isinfore = true;

        ErrorReporter.logInfo(TAG, "LocalBaseActivity :: onResume");
        // Each resume asks for one interstitial from a randomly picked network; the loaders return
        // early when their ad is already loaded.
        LoadBothInterstitalAd();
        Log.e(TAG, "0");
        try {
            // The banner schedule restarts on resume only when the shared AdUtils ad is present
            // and loaded; this activity's own Google banner is just resumed.
            if (AdUtils.isAdPresent(getActivity())) {
                if (AdUtils.isAdLoaded(getActivity())) {
                    AdUtils.resumeAd(getActivity());
                    Log.e(TAG, "1");
                    startLoadAdd(R.id.adLayout);
                }
            }

            if (mAdmobAdView != null) {
                Log.e(TAG, "2");
                mAdmobAdView.resume();
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a delayed interstitial show that fires while paused only dismisses its
        // dialog.
        showAd_isinfore = false;
        try {
            if (AdUtils.isAdPresent(getActivity())) {
                if (AdUtils.isAdLoaded(getActivity())) {
                    AdUtils.pauseAd(getActivity());
                }
            }

            if (mAdmobAdView != null) {
                mAdmobAdView.pause();
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Pending runnables are cancelled before the views are destroyed so that none of them
            // runs against a destroyed activity.
            handler.removeCallbacks(startLoadAdd);
            handler.removeCallbacks(waitforloadAD);
            handler.removeCallbacks(hideUnhideAd);
            Log.e(TAG, "Desttoy");
            if (mAdmobAdView != null) {
                mAdmobAdView.destroy();
                mAdmobAdView = null;
            }
            if (mFbAdView != null) {
                mFbAdView.destroy();
                mFbAdView = null;
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        // The static Facebook interstitial is destroyed here while the field still holds it, and
        // other activities read the same field.
        if (fbInterstitialAd != null)
            fbInterstitialAd.destroy();


        super.onDestroy();
    }

    /**
     * Callers must set progressDialog first; processDirectAd and onDownloadInterstitalAD do so
     * through initProgressDialog. The dialog shows for PROGRESS_DELAY ms (default 1000); the ad is
     * shown only if it is still loaded and the activity is in the foreground, and the listener's
     * onAdOpened closes the dialog.
     */
    public void ShowGoogleAdAfterDelay(final OnAdsListner onAdsListner) {
        try {
            if (googleInterstitialAd != null) {
                progressDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {

                            // In the background only the dialog is dismissed; onAdsDismissed is
                            // not called on this path.
                            if (showAd_isinfore)
                                googleInterstitialAd.show();
                            else
                                progressDialog.dismiss();
                        } else {
                            // When no ad is ready after the delay the progress dialog is closed,
                            // a reload starts and the caller continues without an ad.
                            progressDialog.dismiss();
                            LoadGoogleInterstital();
                            onAdsListner.onAdsDismissed();
                        }
                    }
                }, Utils.getIntPref(getActivity(), "PROGRESS_DELAY", 1000));
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Facebook counterpart of ShowGoogleAdAfterDelay, with the same delay, foreground check and
     * reload when no ad is ready.
     */
    public void ShowFBAdAfterDelay(final OnAdsListner onAdsListner) {
        try {
            if (fbInterstitialAd != null) {
                progressDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                            if (showAd_isinfore)
                                fbInterstitialAd.show();
                            else
                                progressDialog.dismiss();
                        } else {
                            // Same as the Google branch: the dialog is closed, a reload is
                            // requested and the caller continues.
                            progressDialog.dismiss();
                            LoadAdFbInterstitial();
                            onAdsListner.onAdsDismissed();
                        }
                    }
                }, Utils.getIntPref(getActivity(), "PROGRESS_DELAY", 1000));
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * isFromGoogle is set when a Google load failure hands over to a loaded Facebook ad, and
     * isFromFB the other way round. Each is cleared when the other network's ad is displayed.
     */
    private boolean isFromGoogle = false;
    private boolean isFromFB = false;

    /**
     * Shows a ready interstitial gated by the network, disable prefs and progress counter; every
     * path that shows nothing calls onAdsDismissed so the caller can continue. When an ad is
     * shown, the listener installed by HandleGoogleInters or HandleFbInters reports the dismissal.
     */
    public void processDirectAd(final Activity activity, final OnAdsListner onAdsListner) {
        try {
            // Being offline or having banners disabled skips every ad and lets the caller continue
            // at once.
            if (Utils.isNetworkAvailable(getActivity()) && !Utils.isAdViewDisabled(activity)) {
                ErrorReporter.logInfo(TAG, "ProcessDir");
                // With neither interstitial created, nothing is loaded here and the caller
                // continues.
                if (googleInterstitialAd != null || fbInterstitialAd != null) {
                    if (googleInterstitialAd != null) {
                        if (googleInterstitialAd != null) {
                            ErrorReporter.logInfo(TAG, "processDirectAd: googleInterstial is not null....");
                            // Installing both listeners with the caller's callback means that
                            // closing either network's ad reports back to the caller.
                            HandleGoogleInters(activity, onAdsListner);
                            // A Facebook ad may be the one shown below; its close reports too.
                            HandleFbInters(activity, onAdsListner);
                        } else {
                            ErrorReporter.logInfo(TAG, "processDirectAd: googleInterstial is null....");
                            LoadGoogleInterstital();
                        }
                    } else if (fbInterstitialAd != null) {
                        ErrorReporter.logInfo(TAG, "processDirectAd: FaceboookInterstial is not null....");
                        // This branch only runs when googleInterstitialAd is null; the Facebook
                        // listener installed here reports the dismissal.
                        HandleFbInters(activity, onAdsListner);
                    } else {
                        ErrorReporter.logInfo(TAG, "processDirectAd: FaceboookInterstial is null....");
                        LoadAdFbInterstitial();
                    }

                    // The disableAdKey preference turns interstitials off entirely; the caller is
                    // released straight away.
                    if (!Utils.getBooleanPref(activity, AppConfig.disableAdKey, false)) {
                        boolean isGoogleAdLoaded = googleInterstitialAd != null ? googleInterstitialAd.isLoaded() : false;
                        boolean isFacebookAdLoaded = fbInterstitialAd != null ? fbInterstitialAd.isAdLoaded() : false;

                        boolean isShowGoogle;
                        boolean isAdLoaded;
                        // Google wins whenever both are loaded; Facebook is used only when Google
                        // is not ready. onDownloadInterstitalAD uses a random pick instead.
                        if (isGoogleAdLoaded) {
                            isAdLoaded = true;
                            isShowGoogle = true;
                        } else if (isFacebookAdLoaded) {
                            isAdLoaded = true;
                            isShowGoogle = false;
                        } else {
                            isAdLoaded = false;
                            isShowGoogle = false;
                        }

                        ErrorReporter.logInfo(TAG, "*******************************************************");
                        ErrorReporter.logInfo(TAG, "*** isAdLoaded : " + isAdLoaded);
                        ErrorReporter.logInfo(TAG, "*** isGoogleAdLoaded : " + isGoogleAdLoaded);
                        ErrorReporter.logInfo(TAG, "*** isFacebookAdLoaded : " + isFacebookAdLoaded);
                        ErrorReporter.logInfo(TAG, "*** isShowGoogle: " + isShowGoogle);
                        ErrorReporter.logInfo(TAG, "*******************************************************");

                        if (isAdLoaded) {
                            ErrorReporter.logInfo("LocalBaseActivity", "counter: " + Utils.getIntPref(activity, "ad_counter_progress", 0));
                            ErrorReporter.logInfo("LocalBaseActivity", "PROGRESS_AD_COUNT: " + Utils.getIntPref(activity, "progress_ad_count", 1));

                            // Frequency gate: an ad is shown only when ad_counter_progress has
                            // reached progress_ad_count (defaults 0 and 1). Example: count 3 and
                            // counter 2 releases the caller; counter 3 shows the ad. The close
                            // listeners call Utils.resetInterstitialCounters.
                            if (Utils.getIntPref(activity, "progress_ad_count", 1) <= Utils.getIntPref(activity, "ad_counter_progress", 0)) {

                                // With show_progress set, the ad appears after a "please wait"
                                // dialog and a delay; otherwise it is shown immediately.
                                if (Utils.getBooleanPref(activity, "show_progress", false)) {
                                    progressDialog = initProgressDialog();

                                    if (isShowGoogle) {
                                        if (isGoogleAdLoaded)
                                            ShowGoogleAdAfterDelay(onAdsListner);
                                    } else {
                                        if (isFacebookAdLoaded)
                                            ShowFBAdAfterDelay(onAdsListner);
                                    }
                                } else {
                                    if (isShowGoogle) {
                                        if (isGoogleAdLoaded) {
                                            ErrorReporter.logInfo(TAG, "isGoogleAdLoaded");
                                            googleInterstitialAd.show();
                                        }
                                    } else {
                                        if (isFacebookAdLoaded)
                                            fbInterstitialAd.show();
                                    }
                                }
                            } else {
                                onAdsListner.onAdsDismissed();
                            }
                        } else {
                            onAdsListner.onAdsDismissed();
                        }
                    } else {
                        onAdsListner.onAdsDismissed();
                    }
                } else {
                    onAdsListner.onAdsDismissed();
                }
            } else {
                onAdsListner.onAdsDismissed();
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Works only when a Google interstitial exists; with only Facebook it releases the caller. It
     * installs its own listeners, so that after a close the counters are reset, one interstitial
     * is reloaded and the caller is notified. Each network's failure shows the other network's ad
     * when that one is loaded.
     */
    public void onDownloadInterstitalAD(final Activity activity, final OnAdsListner onAdsListner) {
        try {
            if (Utils.isNetworkAvailable(getActivity()) && !Utils.isAdViewDisabled(activity)) {
                if (googleInterstitialAd != null) {

                    googleInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            ErrorReporter.logInfo(TAG, "onAdClosed");

                            Utils.resetInterstitialCounters(activity);
                            LoadBothInterstitalAd();
                            onAdsListner.onAdsDismissed();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            // Opening the Google ad closes any progress dialog and clears the flag
                            // that marked a handover from Facebook.
                            if (isFromFB) {
                                isFromFB = false;
                            }
                            ErrorReporter.logInfo(TAG, "onAdOpened");
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            ErrorReporter.logInfo(TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // This reads the static field when the callback runs, which can be a
                            // newer instance than the one the listener was set on.
                            if (!googleInterstitialAd.isLoaded()) {
                                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                                    isFromGoogle = true;
                                    fbInterstitialAd.show();
                                }
                            } else {
                                googleInterstitialAd.show();
                            }
                        }
                    });
                    // The Facebook listener is replaced only when that interstitial exists;
                    // otherwise it keeps whatever listener it had.
                    if (fbInterstitialAd != null) {
                        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                if (isFromGoogle) {
                                    isFromGoogle = false;
                                }
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Utils.resetInterstitialCounters(activity);
                                LoadBothInterstitalAd();
                                onAdsListner.onAdsDismissed();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
                                    isFromFB = true;
                                    googleInterstitialAd.show();
                                }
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
                    }

                    // The randomly picked network is preferred, and the other is used when the
                    // pick is not loaded. Example: pick 2, Facebook not ready, Google ready:
                    // isShowGoogle stays true and Google is shown. Pick 1, Google not ready,
                    // Facebook ready: Facebook is shown. Neither ready: a reload starts and the
                    // caller continues.
                    if (!Utils.getBooleanPref(activity, AppConfig.disableAdKey, false)) {

                        boolean isAdLoaded = true;
                        boolean isShowGoogle = true;

                        int randomAdNetwork = Utils.pickRandomAdNetwork(getApplicationContext());
                        ErrorReporter.logInfo(TAG, "*** getRandomAd **" + randomAdNetwork);
                        boolean isGoogleAdLoaded = googleInterstitialAd != null ? googleInterstitialAd.isLoaded() : false;
                        boolean isFacebookAdLoaded = fbInterstitialAd != null ? fbInterstitialAd.isAdLoaded() : false;

                        // Prefer the randomly picked network, fall back to the other one
                        if (randomAdNetwork == 1) {
                            isAdLoaded = isGoogleAdLoaded;
                            if (!isAdLoaded) {
                                isAdLoaded = isFacebookAdLoaded;
                                isShowGoogle = false;
                            }
                        } else if (randomAdNetwork == 2) {
                            isAdLoaded = isFacebookAdLoaded;
                            if (!isAdLoaded) {
                                isAdLoaded = isGoogleAdLoaded;
                            } else {
                                isShowGoogle = false;
                            }
                        } else {
                            isAdLoaded = isGoogleAdLoaded;
                            if (!isAdLoaded) {
                                isAdLoaded = isFacebookAdLoaded;
                                isShowGoogle = false;
                            }
                        }

                        ErrorReporter.logInfo(TAG, "*******************************************************");
                        ErrorReporter.logInfo(TAG, "*** isAdLoaded : " + isAdLoaded);
                        ErrorReporter.logInfo(TAG, "*** isGoogleAdLoaded : " + isGoogleAdLoaded);
                        ErrorReporter.logInfo(TAG, "*** isFacebookAdLoaded : " + isFacebookAdLoaded);
                        ErrorReporter.logInfo(TAG, "*** isShowGoogle: " + isShowGoogle);
                        ErrorReporter.logInfo(TAG, "*******************************************************");

                        // There is no counter gate here, unlike processDirectAd; any loaded ad is
                        // shown.
                        if (isAdLoaded) {
                            if (Utils.getBooleanPref(activity, "show_progress", false)) {
                                progressDialog = initProgressDialog();

                                if (isShowGoogle) {
                                    if (isGoogleAdLoaded)
                                        ShowGoogleAdAfterDelay(onAdsListner);
                                } else {
                                    if (isFacebookAdLoaded)
                                        ShowFBAdAfterDelay(onAdsListner);
                                }
                            } else {
                                if (isShowGoogle) {
                                    if (isGoogleAdLoaded) {
                                        ErrorReporter.logInfo(TAG, "isGoogleAdLoaded");
                                        googleInterstitialAd.show();
                                    }
                                } else {
                                    if (isFacebookAdLoaded)
                                        fbInterstitialAd.show();
                                }
                            }
                        } else {
                            LoadBothInterstitalAd();
                            onAdsListner.onAdsDismissed();
                        }
                    } else {
                        onAdsListner.onAdsDismissed();
                    }
                } else {
                    onAdsListner.onAdsDismissed();
                }
            } else {
                onAdsListner.onAdsDismissed();
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Single callback meaning the caller may go on: it is called at once when no ad is shown, or
     * from a close listener after an ad is dismissed.
     */
    public interface OnAdsListner {
        public void onAdsDismissed();
    }

    /**
     * Loads one network per call: a pick of 1 means Google, 2 means Facebook, and any other value
     * means Google.
     */
    public void LoadBothInterstitalAd() {
        int randomAdNetwork = Utils.pickRandomAdNetwork(getApplicationContext());
        ErrorReporter.logInfo(TAG, "*** getRandomAd **" + randomAdNetwork);
        if (randomAdNetwork == 1) {
            LoadGoogleInterstital();
        } else if (randomAdNetwork == 2) {
            LoadAdFbInterstitial();
        } else {
            LoadGoogleInterstital();
        }
    }

    /**
     * Advances the Utils counters only when every gate passes (ad allowed, not ad-free, banners
     * enabled, online); it shows nothing itself.
     */
    public void processAd() {
        try {
            if (Utils.shouldLoadAd(getActivity()) && !Utils.isAdFree(getActivity()) && !Utils.isAdViewDisabled(getActivity()) && Utils.isNetworkAvailable(getActivity())) {
                Utils.incrementCommonCounter(getActivity());
                Utils.incrementProgressAdCounters(getActivity());
                Utils.canShowProgressAd(getActivity());
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public void LoadGoogleInterstital() {
        try {
            Log.e(TAG, "LoadGoogleInterstital: ---- " + Utils.getStringPref(getActivity(), AppConfig.interstitialAdUnitIdKey, AdConstants.defaultInterstitialAdUnitId));
            // A ready ad is kept; only a missing or not-yet-loaded one is replaced by a new
            // instance with a fresh request.
            if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
                Log.e(TAG, "LoadGoogleInterstital: loaded ");
                return;
            }
            Log.e(TAG, "LoadGoogleInterstital: not loaded ");
            googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            googleInterstitialAd.setAdUnitId(Utils.getStringPref(getActivity(), AppConfig.interstitialAdUnitIdKey, AdConstants.defaultInterstitialAdUnitId));
            final AdRequest adRequest = new AdRequest.Builder().build();
            googleInterstitialAd.loadAd(adRequest);
            // The new instance has no listener, so one is installed with a null callback. Until
            // processDirectAd or onDownloadInterstitalAD installs the caller's callback, a close
            // only resets the counters.
            HandleGoogleInters(getActivity(), null);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public void LoadAdFbInterstitial() {
        try {
            // Like LoadGoogleInterstital, it keeps a loaded ad and otherwise replaces the static
            // field with a new instance.
            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                Log.e(TAG, "LoadAdFbInterstitial: loaded ");
                return;
            }
            Log.e(TAG, "LoadAdFbInterstitial: not loaded ");
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, Utils.getStringPref(getActivity(), AppConfig.fbInterstitialAdUnitIdKey, AdConstants.defaultFbInterstitialAdUnitId));
            fbInterstitialAd.loadAd();
            HandleFbInters(getActivity(), null);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Returns this activity, so code shaped like fragment code can call getActivity().
     */
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * Any showing dialog is dismissed before a new one is created, so only one is on screen. With
     * rotate_data set the new dialog cannot be cancelled by the user.
     */
    public ProgressDialog initProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = new ProgressDialog(Utils.getActivityThemeWrapper(getActivity()));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setTitle("");
        progressDialog.setIndeterminate(true);
        boolean isStop = Utils.getBooleanPref(getActivity(), "rotate_data", false);
        if (isStop)
            progressDialog.setCancelable(false);
        else
            progressDialog.setCancelable(true);
        return progressDialog;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openReadWritePermissionDialog(int requestId) {
        // Defaults to true, so only the first call without a rationale asks for both permissions.
        // After that the preference is false and the app's own dialog is shown.
        boolean firstTime = Utils.getBooleanPref(getActivity(), "firstTimePermission", true);

        // When Android wants a rationale for a permission, that permission alone is requested
        // again; write is checked before read.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestId);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestId);
        } else if (firstTime) {
            Utils.putBooleanPref(getActivity(), "firstTimePermission", false);
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestId);
        } else {
            alert.showPermissionDialog(getActivity());
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true; from API 23 on,
     * both storage permissions must be granted.
     */
    public boolean canReadWritePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * true creates the spinner once and reuses it, colouring it from APP_COLOR_THEME (default
     * #424242); false closes it if it exists. An unparsable colour string makes Color.parseColor
     * throw, and that exception is reported instead of showing the spinner.
     */
    public void setProgress(boolean status) {
        if (status) {
            try {
                if (materialProgressDialog == null)
                    materialProgressDialog = new MaterialProgressDialog(getActivity());
                int loaderColor = Color.parseColor(Utils.getStringPref(getActivity(), "APP_COLOR_THEME", "#424242"));
                materialProgressDialog.setLoaderColor(loaderColor);
                materialProgressDialog.run();
            } catch (Exception e) {
                // If reporting fails, the second exception is reported once more; a failure there
                // leaves this method.
                try {
                    ErrorReporter.reportError(getActivity(), TAG, e);
                } catch (Exception ex) {
                    ErrorReporter.reportError(getActivity(), TAG, ex);
                }
            }
        } else {
            try {
                if (materialProgressDialog != null)
                    materialProgressDialog.ClosePD();
            } catch (Exception e) {
                try {
                    ErrorReporter.reportError(getActivity(), TAG, e);
                } catch (Exception ex) {
                    ErrorReporter.reportError(getActivity(), TAG, ex);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so the default back handling, such as
        // popping fragments, is skipped.
        getActivity().finish();
    }

    /**
     * Replaces the Facebook interstitial's listener. The close reaches the caller only when
     * onAdsListner is non-null; the loaders pass null.
     */
    private void HandleFbInters(final Activity activity, final OnAdsListner onAdsListner) {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    if (isFromGoogle) {
                        isFromGoogle = false;
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Utils.resetInterstitialCounters(activity);
                    if (onAdsListner != null) {
                        onAdsListner.onAdsDismissed();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "FacebookInterstial processdir onError: ");
                    // On an error with Google ready, this only sets isFromFB and does not show the
                    // Google ad. Without Google ready, Google is loaded only when
                    // facebook_ad_ratio is exactly 100.
                    if (googleInterstitialAd != null && googleInterstitialAd.isLoaded()) {
                        isFromFB = true;
                        Log.e(TAG, "onError: ----Facebook error show google GoogleInt show: ");
                    } else {
                        int fbIntRaio = Utils.getIntPref(getActivity(), "facebook_ad_ratio", 0);
                        if (fbIntRaio == 100) {
                            LoadGoogleInterstital();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    ErrorReporter.logInfo(TAG, "ProcessDir fb");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }

    }

    /**
     * Replaces the Google interstitial's listener; as with the Facebook version, a null
     * onAdsListner means a close only resets the counters.
     */
    private void HandleGoogleInters(final Activity activity, final OnAdsListner onAdsListner) {
        if (googleInterstitialAd != null) {
            ErrorReporter.logInfo(TAG, "HandleGoogleInters: ----" + googleInterstitialAd.isLoaded());
            googleInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "process ******* onAdClosed");
                    Utils.resetInterstitialCounters(activity);

                    if (onAdsListner != null) {
                        onAdsListner.onAdsDismissed();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (progressDialog != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                    if (isFromFB) {
                        isFromFB = false;
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e(TAG, "onAdFailedToLoad: googleInterstial ");
                    // With Google not loaded and Facebook ready, only isFromGoogle is set. With
                    // neither ready, Facebook is loaded only when google_ad_ratio is exactly 100.
                    // If the shared instance reports loaded, it is shown.
                    if (!googleInterstitialAd.isLoaded()) {
                        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                            isFromGoogle = true;
                        } else {
                            int intRaio = Utils.getIntPref(getActivity(), "google_ad_ratio", 0);
                            if (intRaio == 100) {
                                LoadAdFbInterstitial();
                            }
                        }
                    } else {
                        googleInterstitialAd.show();
                    }
                }
            });
        }
    }

}
