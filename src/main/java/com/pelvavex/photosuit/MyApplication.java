/*
 * Application object that holds state shared by every screen. On creation it stores a user-agent
 * string built from the system http.agent plus this package's version, sets up the global image
 * loader and prepares one reusable Toast. Screens use it to show toasts, to hold copies of fetched
 * image lists, and to share a single banner AdView across activity changes. loadAdd creates and
 * requests the banner, getAdView detaches it so the caller can attach it, pause and resume act
 * only after a successful load, and addDestory tears it down. The media-scan helpers report saved
 * or removed files to the media provider.
 */
package com.pelvavex.photosuit;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.objects.ImageData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pelvavex.photosuit.util.AdConstants;
import com.pelvavex.photosuit.util.AppConfig;
import com.pelvavex.photosuit.util.ErrorReporter;
import com.pelvavex.photosuit.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Two independent image lists, each with its own count. The setters refill the lists by
     * copying, so each list is separate from the caller's list.
     */
    private ArrayList<ImageData> imageData = new ArrayList<>();
    private int totalImages = 0;
    private ArrayList<ImageData> imageData1 = new ArrayList<>();
    private int totalImages1 = 0;
    /**
     * Set true only by onAdLoaded of the current request. loadAdd, onAdFailedToLoad and addDestory
     * reset it to false. It is public, so callers may also read it directly.
     */
    public boolean isAdloaded = false;
    /**
     * The one banner shared by all screens. It is null before the first load and after addDestory.
     */
    public AdView mAdView;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every process start, before the user agent or the image loader is set up.
        Utils.setAlarmState(true, getApplicationContext());
        try {
            String http_agent = "";
            String deviceInfo = "";
            // Version code and name are read from this app's own package info. For example, code
            // 12 and name 1.4 give "(12;1.4)".
            deviceInfo = "("
                    + getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode + ";"
                    + getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName + ")";
            // The block is appended to the system http.agent property. If that property is absent,
            // getProperty returns null and the string starts with "null".
            http_agent = System.getProperty("http.agent") + deviceInfo;
            Utils.putStringPref(getApplicationContext(), "User_Agent", http_agent);
            ErrorReporter.logInfo("onCreate", "http.agent:" + Utils.getStringPref(getApplicationContext(), "User_Agent", ""));
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.logException(e);
        }
        // ImageLoader.getInstance() must be initialised here before any screen displays images
        // through it.
        initImageLoader();
        // The Toast is created once with the application context and reused by showToast. Each
        // message replaces the text of the same instance instead of queuing a new toast.
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Posts the work to the activity's UI thread, where the Toast has to be touched. The duration
     * goes straight to setDuration, so it should be LENGTH_SHORT or LENGTH_LONG.
     */
    public void showToast(final Activity activity, final String msg, final int duration) {
        activity.runOnUiThread(new Runnable() {
            public void run() {


                try {
                    // Recreates the shared toast if the field is still null when this runs.
                    if (toast == null) {
                        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                    }
                    toast.setText(msg);
                    toast.setDuration(duration);
                    toast.show();

                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            }
        });


    }

    /**
     * Shared Toast, created in onCreate and reused by both showToast overloads.
     */
    Toast toast;

    /**
     * Picks the duration from the message length. A 41-character message shows LENGTH_LONG, while
     * a 40-character one shows LENGTH_SHORT.
     */
    public void showToast(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (toast == null) {
                        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                    }
                    toast.setText(msg);
                    toast.setDuration(msg.length() > 40 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                    toast.show();

                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            }
        });


    }

    /**
     * Called from onCreate. If anything fails, such as resolving the cache directory, it is logged
     * and the loader stays uninitialised.
     */
    public void initImageLoader() {
        try {
            // The true argument asks for the external cache directory when it can be used;
            // otherwise the internal cache is used.
            File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext(), true);
            ErrorReporter.logInfo(TAG, "cacheDir:" + cacheDir.getAbsolutePath());
            // Defaults for every display call: memory and disk caching, EXIF orientation applied,
            // full 32-bit colour, and images scaled exactly to the target size.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();

            // Three loader threads. The weak-reference memory cache lets bitmaps be reclaimed
            // under memory pressure, and the disk cache in cacheDir has no size limit.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .threadPoolSize(3)
                    .writeDebugLogs()
                    .memoryCache(new WeakMemoryCache())
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .defaultDisplayImageOptions(defaultOptions)
                    .build();

            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Scans the file's path. When the scanner reports a content Uri, on KitKat and later that
     * media entry is deleted and a media-mounted broadcast is sent for the Uri. Earlier versions
     * send the broadcast for the external storage root instead.
     */
    public void refreshdeleteGallery(File imageFile) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{
                            imageFile.getAbsolutePath()
                    }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        // Runs after the scan finishes; uri is null when the scan failed. In that
                        // case nothing is deleted or broadcast.
                        public void onScanCompleted(String path, Uri uri) {
                            ErrorReporter.logInfo(TAG, "Gallery Refreshed Successfully");
                            try {
                                if (path != null) {
                                    ErrorReporter.logInfo(TAG, "Gallery Refreshed path:" + path);
                                }

                                if (uri != null) {
                                    ErrorReporter.logInfo(TAG, "Gallery Refreshed uri:" + uri);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        getApplicationContext().getContentResolver().delete(uri, null, null);
                                        getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                                        sendBroadcast(intent);
                                    }
                                }
                            } catch (Exception e) {
                                ErrorReporter.logException(e);
                            }

                        }
                    });
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

    }

    /**
     * Same scan as refreshdeleteGallery but with no deletion. It registers the file with the media
     * provider and only logs the path and Uri it gets back.
     */
    public void refreshGallery(File imageFile) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{
                            imageFile.getAbsolutePath()
                    }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            ErrorReporter.logInfo(TAG, "Gallery Refreshed Successfully");
                            try {
                                if (uri != null) {
                                    ErrorReporter.logInfo(TAG, "Gallery Refreshed uri:" + uri);
                                }
                                if (path != null) {
                                    ErrorReporter.logInfo(TAG, "Gallery Refreshed path:" + path);
                                }
                            } catch (Exception e) {
                                ErrorReporter.logException(e);
                            }
                        }
                    });
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

    }

    /**
     * Replaces the held list with a copy of the given one. If there is more than one entry, a
     * random entry is serialised with Gson and stored under APP_NOTIFY_DATA.
     */
    public void setImageData(ArrayList<ImageData> imageData) {
        this.imageData.clear();
        this.imageData.addAll(imageData);
        try {

            // A list of zero or one entries leaves the previously stored APP_NOTIFY_DATA
            // unchanged.
            if (imageData.size() > 1) {
                ImageData picked = imageData.get(Utils.randomInRange(0, imageData.size() - 1));
                String json = new com.google.gson.Gson().toJson(picked);
                ErrorReporter.logInfo(TAG, "Category::" + json);
                Utils.putStringPref(getApplicationContext(), "APP_NOTIFY_DATA", json);
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

    }

    /**
     * Returns the internal list itself, so changes made by a caller are seen by every other user.
     */
    public ArrayList<ImageData> getImageData() {
        return this.imageData;
    }

    /**
     * Writes to the same APP_NOTIFY_DATA key as setImageData, so whichever setter runs last
     * decides the stored entry.
     */
    public void setImageData1(ArrayList<ImageData> imageData) {
        this.imageData1.clear();
        this.imageData1.addAll(imageData);
        try {

            if (imageData.size() > 1) {
                ImageData picked = imageData.get(Utils.randomInRange(0, imageData.size() - 1));
                String json = new com.google.gson.Gson().toJson(picked);
                ErrorReporter.logInfo(TAG, "Category::" + json);
                Utils.putStringPref(getApplicationContext(), "APP_NOTIFY_DATA", json);
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public ArrayList<ImageData> getImageData1() {
        return this.imageData1;
    }

    public void settotalImages1(int totalImages1) {
        this.totalImages1 = totalImages1;
    }

    public int gettotalImages1() {
        return totalImages1;
    }

    public void settotalImages(int totalImages) {
        this.totalImages = totalImages;
    }

    public int gettotalImages() {
        return totalImages;
    }

    /**
     * Play services counts as present when the com.google.android.gms package can be looked up;
     * NameNotFoundException means it is absent.
     */
    private boolean checkPlayServices() {
        boolean app_installed = false;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.google.android.gms", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        ErrorReporter.logInfo("checkPlayServices", "app_installed:" + app_installed);
        return app_installed;
    }

    public boolean isAdNotNull() {
        if (mAdView != null)
            return true;
        return false;
    }

    /**
     * True when the banner has loaded or its request is still in flight. False when no AdView
     * exists or the last request failed.
     */
    public boolean isAdloading() {
        if (mAdView != null && isAdloaded) {
            ErrorReporter.logInfo(TAG, "isAdloading:true");
            return true;
        }
        if (mAdView != null && mAdView.isLoading()) {
            ErrorReporter.logInfo(TAG, "isAdloading:true");
            return true;
        }

        ErrorReporter.logInfo(TAG, "isAdloading:false");
        return false;
    }

    public boolean isAdloaded() {
        return isAdloaded;
    }

    /**
     * Resume and pause are forwarded only after a successful load, so a failed or destroyed view
     * is left alone.
     */
    public void resumeAdd() {
        if (mAdView != null && isAdloaded)
            mAdView.resume();
    }

    public void pauseAdd() {
        if (mAdView != null && isAdloaded)
            mAdView.pause();
    }

    /**
     * Each call throws away the reference to any previous AdView and starts a new one. isAdloaded
     * is cleared first, so it is true only once this request reports loaded. The AdView and its
     * listener hold the application context, not the calling screen, since the banner outlives it.
     */
    public void loadAdd(final Context activity) {
        try {
            isAdloaded = false;
            mAdView = new AdView(getApplicationContext());
            // The ad unit id comes from preferences under AppConfig.bannerAdUnitIdKey, and falls
            // back to AdConstants.defaultBannerAdUnitId when nothing is stored.
            mAdView.setAdUnitId(Utils.getStringPref(activity, AppConfig.bannerAdUnitIdKey, AdConstants.defaultBannerAdUnitId));
            // SMART_BANNER sizes the banner to the screen width.
            mAdView.setAdSize(AdSize.SMART_BANNER);
            // The three AdConstants test device ids are registered, so those devices receive test
            // ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdConstants.testDeviceId1).addTestDevice(AdConstants.testDeviceId2).addTestDevice(AdConstants.testDeviceId3).build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    try {
                        // On failure the flag is cleared, the view is destroyed and reload_ad_view
                        // is stored as true. The mAdView reference itself is kept.
                        isAdloaded = false;
                        try {
                            if (mAdView != null)
                                mAdView.destroy();
                            Utils.putBooleanPref(getApplicationContext(), "reload_ad_view", true);
                        } catch (Exception e) {
                            ErrorReporter.logException(e);
                        }

                    } catch (Exception e) {
                        ErrorReporter.logException(e);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    isAdloaded = true;

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * An existing banner is removed from its current ViewGroup, because a view can have only one
     * parent and the caller will add it elsewhere. If no banner exists, a load starts and the
     * returned view is not yet loaded.
     */
    public AdView getAdView(final Context activity) {
        if (mAdView != null) {
            ErrorReporter.logInfo(TAG, "getAdView:!null");
            try {
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        } else {
            ErrorReporter.logInfo(TAG, "getAdView:null");
            loadAdd(activity);
        }
        return mAdView;
    }

    /**
     * Detaches and destroys the banner, then clears the reference and the loaded flag. When no
     * banner exists, it only resets the two fields.
     */
    public void addDestory(Context activity) {
        try {
            ErrorReporter.logInfo(TAG, "call:addDestory");
            if (mAdView != null) {
                try {
                    if (mAdView.getParent() != null) {
                        ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                    }
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
                mAdView.destroy();
            }
            mAdView = null;
            isAdloaded = false;
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    // Analytics hooks are kept as no-ops.
    public void closeGoogleAnalyticsTracker() {
    }

    @TargetApi(14)
    public void initGoogleAnalytics() {
    }

    public void sendGoogleAnalyticsEvent(String category, String action, String label) {
    }

    public void sendGoogleAnalyticsView(String name) {
    }
}
