/*
 * Runs the home screen: seven tiles open feature screens through an ad step, while a popup menu,
 * three "more apps" slots and a bottom exit dialog cover sharing, rating, feedback and leaving.
 * onCreate seeds default preferences on first run, counts app opens and posts two handler
 * runnables, one that may show the rate-us prompt and one that posts device data to the settings
 * service. That service's response handler writes ad ids, counters and update flags into
 * preferences and caches the raw JSON, which DisplayMoreAppsData reads to fill the slots. onCreate
 * must build the exit dialog and image loader before onResume and DisplayMoreAppsData use them.
 */
package com.pelvavex.photosuit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.objects.ResponceData;
import com.google.gson.Gson;
import com.pelvavex.photosuit.Documentation.DrivingLaws;
import com.pelvavex.photosuit.Documentation.ImportantDocument;
import com.pelvavex.photosuit.Documentation.LicenceProcedure;
import com.pelvavex.photosuit.ExamPractice.Practice;
import com.pelvavex.photosuit.ExamPractice.StartExam;
import com.pelvavex.photosuit.QuestionBank.QuestionMainFragment;
import com.pelvavex.photosuit.RTOCode.RTOCode;
import com.pelvavex.photosuit.config.AsyncResponseHandler;
import com.pelvavex.photosuit.config.RequestBuilder;
import com.pelvavex.photosuit.util.AdConstants;
import com.pelvavex.photosuit.util.AdUtils;
import com.pelvavex.photosuit.util.AppConfig;
import com.pelvavex.photosuit.util.CrashHandler;
import com.pelvavex.photosuit.util.ErrorReporter;
import com.pelvavex.photosuit.util.FilePathResolver;
import com.pelvavex.photosuit.util.ExitFlag;
import com.pelvavex.photosuit.util.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Implements OnClickListener itself so the seven tiles share one onClick that dispatches on view
 * id. processAd, rotateAd, processDirectAd, setProgress, handler, alert and imageLoader are not
 * declared here, so they are inherited through LocalBaseActivity.
 */
public class MainActivity extends LocalBaseActivity implements OnClickListener {

    private static final int LIMIT = 1;

    FrameLayout frmQuestionbank, frmexam, frmpractice, frmrtocode, frmLicenceprocedure, frmdocument, frmoffences;
    /**
     * Holds the screen intent chosen by the latest tile tap. The ad callbacks in onClick read this
     * field when they fire, so a second tap before a callback runs replaces the intent that
     * callback starts.
     */
    Intent nextcall;
    TextView tvpolicy;
    ImageView ivmore;
    /**
     * Starts true for each new activity instance and is cleared on the first onResume, so the
     * stored update dialog is offered at most once per instance, not on every return to this
     * screen.
     */
    boolean showUpdateDialog = true;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TextView apptitile;
    TextView btn_balance;
    LocationManager locationManager;
    TextView nearBank;
    TextView near_ATM;
    Spinner selBank;
    TextView sms_banking;
    TextView tvifsc;
    TextView weblink;
    /**
     * Kept in a field only by getCategoryData, so that a new category request can cancel the one
     * still running; UpdateAppData makes its own local client and is not affected by that cancel.
     */
    private com.loopj.android.http.AsyncHttpClient asynchttpclient;

    public String TAG = getClass().getSimpleName();

    /**
     * Handles taps on the three "more apps" images and labels. The view tag holds the package name
     * that DisplayMoreAppsData set, and a null or empty tag stops here after the ad calls, before
     * any network check. The three branches make the same call, so the branch only filters out
     * views other than these six.
     */
    View.OnClickListener mOnClickMoreAppsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            processAd();
            rotateAd();
            try {
                // Cancels the pending rate-us check, so a tap in the three seconds after onCreate
                // posted it means no prompt shows from that post.
                handler.removeCallbacks(showRateUsDialog);
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
            String tag = (String) v.getTag();
            if (tag == null || tag.length() == 0) {
                return;
            }
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showToastViaApp(getActivity(), getString(R.string.connection_not_available));
                return;
            }

            if (v == img_moreapps_1 || v == txt_moreapps_1) {
                try {
                    AdConstants.openAppPage(getActivity(), tag);
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            } else if (v == img_moreapps_2 || v == txt_moreapps_2) {
                try {
                    AdConstants.openAppPage(getActivity(), tag);
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            } else if (v == img_moreapps_3 || v == txt_moreapps_3) {
                try {
                    AdConstants.openAppPage(getActivity(), tag);
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
            }
        }
    };

    private ImageView img_moreapps_1, img_moreapps_2, img_moreapps_3;
    private TextView txt_moreapps_1, txt_moreapps_2, txt_moreapps_3;

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            processAd();
            rotateAd();
            try {
                handler.removeCallbacks(showRateUsDialog);
                Utils.putIntPref(getActivity(), "Common_Counter", 0);
                Utils.incrementCommonCounter(getActivity());
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }
    };
    /**
     * Rate-us check posted three seconds after onCreate. An app_open_count of -1 marks that the
     * user went to rate the app and stops these prompts. Otherwise the prompt needs a network and
     * a count at or above rate_us_count. Example: with the seeded rate_us_count of 5, onCreate
     * raises the count to 1, 2, 3, 4, 5 over five launches and the fifth launch prompts;
     * rateusDialog then resets the count to 0, so the next prompt comes five launches later.
     */
    Runnable showRateUsDialog = new Runnable() {
        @Override
        public void run() {
            if (Utils.getIntPref(getActivity(), "app_open_count", 0) == -1) {
                return;
            }

            if (Utils.isNetworkAvailable(getActivity()) && Utils.getIntPref(getActivity(), "app_open_count", 0) >= Utils.getIntPref(getActivity(), "rate_us_count", 0)) {
                rateusDialog();
            }
        }
    };
    /**
     * Slot order for server "more apps" entries: AdsRandomPosition.get(k) is the index in addDatas
     * shown in slot k+1. It lives as long as the activity instance, so the order holds across
     * DisplayMoreAppsData calls.
     */
    List<Integer> AdsRandomPosition = new ArrayList<>();

    /**
     * Records whether this launch came with the notify_open extra (1) or with other extras only
     * (0). An intent with no extras at all writes nothing, so the previous notification_open value
     * stays.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("notify_open")) {
                Utils.putIntPref(getActivity(), "notification_open", 1);
            } else {
                Utils.putIntPref(getActivity(), "notification_open", 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The exit dialog is created once here and reused; showExitDialog in onResume and
        // onBackPressed read this field and its views, so it has to exist before the first
        // onResume. Its window gets a transparent background and bottom gravity here, and
        // showExitDialog later sets its size and dim.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.back_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.copyFrom(window.getAttributes());
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        frmQuestionbank = findViewById(R.id.frmquestion);
        frmexam = findViewById(R.id.frmexam);
        frmpractice = findViewById(R.id.frmpractice);
        frmrtocode = findViewById(R.id.frmrtocode);
        frmLicenceprocedure = findViewById(R.id.frmLicenceProcedure);
        frmdocument = findViewById(R.id.frmDocument);
        frmoffences = findViewById(R.id.frmoffences);
        tvpolicy = findViewById(R.id.tvpolicy);
        ivmore = findViewById(R.id.ivmore);

        // Each tile uses this activity as its listener, and onClick tells them apart by view id.
        frmexam.setOnClickListener(this);
        frmrtocode.setOnClickListener(this);
        frmpractice.setOnClickListener(this);
        frmQuestionbank.setOnClickListener(this);
        frmLicenceprocedure.setOnClickListener(this);
        frmdocument.setOnClickListener(this);
        frmoffences.setOnClickListener(this);

        Utils.deleteTempDirectory();

        try {
            // Logs a base64 SHA digest of each signing certificate under the KeyHash: tag, one
            // line per signature. Any failure, such as a missing algorithm, is only printed and
            // startup goes on.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // LAST_META_DATE is written only by a successful settings response, so an empty value
        // means no fetch has succeeded yet: defaults are seeded and a fetch is scheduled. The four
        // position and rate counters are seeded only when they read 0, so values kept from an
        // earlier run survive.
        if (Utils.getStringPref(getActivity(), "LAST_META_DATE", "").equals("")) {
            Utils.putStringPref(getActivity(), "APP_COLOR_THEME", "#424242");
            Utils.putBooleanPref(getActivity(), AppConfig.disableAccountKey, false);
            Utils.putBooleanPref(getActivity(), AppConfig.disableAdKey, false);
            Utils.putIntPref(getActivity(), "notification_open", 0);
            Utils.putIntPref(getActivity(), "show_ad_after_days", 0);
            Utils.putBooleanPref(getActivity(), "rotate_data", true);
            Utils.putBooleanPref(getActivity(), "reload_ad_view", false);
            Utils.putIntPref(getActivity(), "google_ad_ratio", 100);
            Utils.putIntPref(getActivity(), "facebook_ad_ratio", 0);
            Utils.putBooleanPref(getActivity(), "show_progress", true);
            Utils.putIntPref(getActivity(), "BlOG_DATA", 0);
            Utils.putBooleanPref(getActivity(), "isTattooAPP", true);
            Utils.putIntPref(getActivity(), "PROGRESS_DELAY", 1000);
            Utils.putIntPref(getActivity(), "Toggle_Delay", 10000);
            if (Utils.getIntPref(getActivity(), "rate_us_count", 0) == 0) {
                Utils.putIntPref(getActivity(), "rate_us_count", 5);
            }
            if (Utils.getIntPref(getActivity(), "interstitial_position", 0) == 0) {
                Utils.putIntPref(getActivity(), "interstitial_position", 7);
            }
            if (Utils.getIntPref(getActivity(), "direct_position", 0) == 0) {
                Utils.putIntPref(getActivity(), "direct_position", 5);
            }
            if (Utils.getIntPref(getActivity(), "rotate_position", 0) == 0) {
                Utils.putIntPref(getActivity(), "rotate_position", 7);
            }
            // Removing before posting keeps at most one pending checkConnection, so scheduling it
            // again does not queue a second fetch.
            handler.removeCallbacks(checkConnection);
            handler.postDelayed(checkConnection, 2000);
        } else if (!Utils.getStringPref(getActivity(), "LAST_META_DATE", "").equals(Utils.formatDate((new Date()).getTime(), "dd-MM-yyyy"))) {
            handler.removeCallbacks(checkConnection);
            handler.postDelayed(checkConnection, 2000);
        }

        getIntentData();
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Example: a 1080 by 1920 screen at 420 dpi stores " (1080 X 1920 Dpi-420)", with the
            // leading space and brackets included.
            String information = " (" + metrics.widthPixels + " X " + metrics.heightPixels + " Dpi-" + metrics.densityDpi + ")";
            Utils.putStringPref(getActivity(), "screen_information", information);

            // Seeded with today's date only when empty; later launches leave it untouched.
            if (Utils.getStringPref(getActivity(), "last_user_ad_update_date", "").length() == 0) {
                Utils.putStringPref(getApplicationContext(), "last_user_ad_update_date", Utils.formatDate((new Date()).getTime(), "dd-MM-yyyy"));
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        /*Default handler to fetch crash data*/
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getActivity()));
        // imageLoader has to be ready before DisplayMoreAppsData below, which hands server image
        // URLs to it.
        initImageLoader();

        /*For More Apps UI Code*/
        img_moreapps_1 = findViewById(R.id.img_moreapps_1);
        img_moreapps_2 = findViewById(R.id.img_moreapps_2);
        img_moreapps_3 = findViewById(R.id.img_moreapps_3);

        txt_moreapps_1 = findViewById(R.id.txt_moreapps_1);
        txt_moreapps_1.setTypeface(Utils.getRobotoRegularFont(getActivity()));
        txt_moreapps_2 = findViewById(R.id.txt_moreapps_2);
        txt_moreapps_2.setTypeface(Utils.getRobotoRegularFont(getActivity()));
        txt_moreapps_3 = findViewById(R.id.txt_moreapps_3);
        txt_moreapps_3.setTypeface(Utils.getRobotoRegularFont(getActivity()));
        // All six views share mOnClickMoreAppsListener, which reads the package tag that
        // DisplayMoreAppsData sets just below.
        img_moreapps_1.setOnClickListener(mOnClickMoreAppsListener);
        img_moreapps_2.setOnClickListener(mOnClickMoreAppsListener);
        img_moreapps_3.setOnClickListener(mOnClickMoreAppsListener);
        txt_moreapps_1.setOnClickListener(mOnClickMoreAppsListener);
        txt_moreapps_2.setOnClickListener(mOnClickMoreAppsListener);
        txt_moreapps_3.setOnClickListener(mOnClickMoreAppsListener);
        // false asks for the bundled apps when online but nothing is cached yet; with a cached
        // response the server entries are used instead.
        DisplayMoreAppsData(false);

        // Utils.ensureAppDirectory runs only when canReadWritePermission reports access, so
        // storage is not touched without it.
        if (canReadWritePermission()) {
            Utils.ensureAppDirectory(getActivity(), false);
        }

        checkForClearCache();

        // The -1 mark is left as it is, so once the user has gone to rate, the open count stops
        // growing and the rate-us check returns early.
        if (Utils.getIntPref(getActivity(), "app_open_count", 0) != -1) {
            Utils.putIntPref(getActivity(), "app_open_count", (Utils.getIntPref(getActivity(), "app_open_count", 0) + 1));
        }
        // Posted after the increment above, so the check sees this launch in the count.
        handler.removeCallbacks(showRateUsDialog);
        handler.postDelayed(showRateUsDialog, 3 * 1000);

        // This flag is set by a statuscode 3 response and cleared by a 1 or 2 response, so a
        // launch after a no-service reply shows the message before any new fetch.
        if (Utils.getBooleanPref(getActivity(), AppConfig.disableAccountKey, false)) {
            alert.showMessage(getActivity(), getString(R.string.no_service_available), false, true);
        }

        getCategoryData();

        // Loads the banner into adLayout only with a network; offline the container is left as
        // inflated.
        if (Utils.isNetworkAvailable(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }

        tvpolicy = findViewById(R.id.tvpolicy);
        // OR-ing keeps the existing paint flags and adds only the underline.
        tvpolicy.setPaintFlags(tvpolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvpolicy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent in = new Intent(MainActivity.this, PrivacyPolicy.class);
                startActivity(in);
            }
        });

        // The overflow icon opens a themed popup menu; the ad calls run on each open, before the
        // menu is built.
        ivmore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                processAd();
                rotateAd();
                // Fetch popup menu and set style
                ContextThemeWrapper ctw = new ContextThemeWrapper(getApplicationContext(), R.style.PopUpStyle);
                PopupMenu popupMenu = new PopupMenu(ctw, ivmore);

                // Inflating popup menu from popup_menu.xml file
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                // PopupMenu has no public call to show icons. The private mPopup field is reached
                // by reflection and setForceShowIcon(true) is invoked on it. A reflection failure
                // is only printed, and the menu is then shown without icons.
                try {
                    Field[] fields = popupMenu.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popupMenu);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            processAd();
                            rotateAd();
                            // Items are matched by their displayed title text, so these literals
                            // must equal the titles in popup_menu; a title that matches none just
                            // closes the menu.
                            if (item.getTitle().equals("Feedback")) {
                                onClickFeedback(null);
                            } else if (item.getTitle().equals("Share App")) {
                                onClickShareApp();
                            } else if (item.getTitle().equals("Rate App")) {
                                onClickRateUs();
                            } else if (item.getTitle().equals("More App")) {
                                Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio"));
                                startActivity(moreAppsIntent);
                            } else if (item.getTitle().equals("Privacy Policy")) {

                                Intent in = new Intent(MainActivity.this, PrivacyPolicy.class);
                                startActivity(in);
                            }
                            // Returning true marks the click as consumed for every title, matched
                            // or not.
                            return true;
                        }
                    });

                    popupMenu.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Each tile stores its target in nextcall and starts it from onAdsDismissed, so the screen
     * opens only when processDirectAd calls back. The question tile goes straight to
     * processDirectAd; the other six first run processAd and rotateAd.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frmquestion:
                nextcall = new Intent(getActivity(), QuestionMainFragment.class);
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(nextcall);
                    }
                });
                break;

            case R.id.frmexam:
                processAd();
                rotateAd();
                nextcall = new Intent(getActivity(), StartExam.class);
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(nextcall);
                    }
                });
                break;
            case R.id.frmpractice:
                processAd();
                rotateAd();
                nextcall = new Intent(getActivity(), Practice.class);
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(nextcall);
                    }
                });
                break;
            case R.id.frmrtocode:
                processAd();
                rotateAd();
                nextcall = new Intent(getActivity(), RTOCode.class);
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(nextcall);
                    }
                });
                break;
            case R.id.frmLicenceProcedure:
                processAd();
                rotateAd();
                nextcall = new Intent(getActivity(), LicenceProcedure.class);
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(nextcall);
                    }
                });
                break;
            case R.id.frmDocument:
                processAd();
                rotateAd();
                nextcall = new Intent(getActivity(), ImportantDocument.class);
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(nextcall);
                    }
                });
                break;
            case R.id.frmoffences:
                processAd();
                rotateAd();
                nextcall = new Intent(getActivity(), DrivingLaws.class);
                processDirectAd(getActivity(), new OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivity(nextcall);
                    }
                });
                break;
        }
    }

    @Override
    public void onResume() {

        try {
            // The update check reads isshowupdateDialog, update_app and update_url, which the
            // settings response stored, and showUpdateDialog limits it to the first onResume of
            // this instance.
            if (showUpdateDialog) {
                showUpdateDialog = false;
                if (Utils.getBooleanPref(getActivity(), "isshowupdateDialog", false)) {
                    alert.showUpdateDialog(getActivity(), Utils.getIntPref(getActivity(), "update_app", 0), Utils.getStringPref(getActivity(), "update_url", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Used to resize dialog
        showExitDialog();
        super.onResume();
        // category_page goes back to 0 each time this screen returns to the front.
        Utils.putIntPref(getActivity(), "category_page", 0);
        ErrorReporter.logInfo(TAG, "onResume");

        // RATE US
        if (Utils.getIntPref(getActivity(), "save_image_count", 0) == 2) {
            ErrorReporter.logInfo(TAG, "!!! SAVE_IMAGE_COUNT == 2");
            // The prompt here fires only when save_image_count equals exactly 2, and the count is
            // reset to 0 first; a value of 3 or more never triggers it, and a -1 open count still
            // blocks the prompt.
            Utils.putIntPref(getActivity(), "save_image_count", 0);
            if (Utils.getIntPref(getActivity(), "app_open_count", 0) == -1) {
                return;
            }
            if (Utils.isNetworkAvailable(getActivity())) {
                rateusDialog();
            }
        }
    }

    /**
     * Marks app_open_count as -1 before opening the rating page, which stops both the timed and
     * the save-count prompts. Offline it shows a toast and changes nothing.
     */
    public void onClickRateUs() {
        try {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showToastViaApp(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            Utils.putIntPref(getActivity(), "app_open_count", -1);
            setProgress(true);
            AdConstants.openRateApp(getActivity());
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Exit dialog built in onCreate. addLayoutdialog is its ad container, looked up in
     * showExitDialog and reused by onBackPressed, so onBackPressed depends on showExitDialog
     * having run in onResume first.
     */
    Dialog dialog;
    private LinearLayout addLayoutdialog;

    /**
     * Prepares the exit dialog without showing it: full width, wrapped height and a dim of 0.02,
     * close to none. It runs on every onResume, so the ad container visibility, the exit ad and
     * both button listeners are set again each time; the picked network number is only logged.
     */
    private void showExitDialog() {

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.02f;
        dialog.getWindow().setAttributes(lp);

        addLayoutdialog = dialog.findViewById(R.id.adLayout);
        Log.e(TAG, "showExitDialog: " + Utils.getBooleanPref(getActivity(), AppConfig.disableAdKey, false));
        // The ad area shows only when the settings response has not disabled ads and a network is
        // up.
        if ((!Utils.getBooleanPref(getActivity(), AppConfig.disableAdKey, false)) && (Utils.isNetworkAvailable(getApplicationContext()))) {
            addLayoutdialog.setVisibility(View.VISIBLE);
        } else {
            addLayoutdialog.setVisibility(View.GONE);
        }
        final Button btnyes = dialog.findViewById(R.id.btnyes);
        final Button btnno = dialog.findViewById(R.id.btnno);

        int random_count = Utils.pickRandomAdNetwork(getApplicationContext());
        ErrorReporter.logInfo(TAG, "*** getRandomAd **" + random_count);

        LocalBaseExitDialog localBaseExitDialog = new LocalBaseExitDialog();
        // Loads the exit ad into the dialog's container now, so it can be ready before back is
        // pressed.
        localBaseExitDialog.loadAdonExit(addLayoutdialog,MainActivity.this);


        btnyes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog window from outliving the activity.
                dialog.dismiss();
                finish();

            }
        });
        btnno.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * When ExitFlag reports pending, the activity finishes at once with no dialog. Otherwise the
     * exit dialog is shown on API 17 and above, and only while the activity is not destroyed.
     * Below API 17 back does nothing here.
     */
    @Override
    public void onBackPressed() {
        // Turns off any progress left from the rate, share or feedback actions before deciding how
        // to exit.
        setProgress(false);
        if (ExitFlag.isPending()) {
            finish();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (dialog != null && (!isDestroyed())) {
                    // Ad visibility is checked again at each press, since the network or the ad
                    // flag may have changed since onResume.
                    if ((!Utils.getBooleanPref(getActivity(), AppConfig.disableAdKey, false)) && (Utils.isNetworkAvailable(getApplicationContext()))) {
                        addLayoutdialog.setVisibility(View.VISIBLE);
                    } else {
                        addLayoutdialog.setVisibility(View.GONE);
                    }
                    dialog.show();
                }

            }
        }

    }

    /**
     * Compares the last_user_update day with today, reformatting both from dd-MM-yyyy to
     * yyyy-MM-dd for Utils.daysBetween; with no stored value a fixed fallback date is used. Only a
     * gap above 7 days rewrites the stamp to today: a gap of 8 rewrites it, 7 does not. In this
     * class the stamp is the only effect.
     */
    public void checkForClearCache() {

        String last_update = Utils.getStringPref(getApplicationContext(), "last_user_update", "01-01-2016");
        String current_update = Utils.formatDate((new Date()).getTime(), "dd-MM-yyyy");

        int day_different = Utils.daysBetween(Utils.reformatDate(last_update, "dd-MM-yyyy", "yyyy-MM-dd"),
                Utils.reformatDate(current_update, "dd-MM-yyyy", "yyyy-MM-dd"));

        ErrorReporter.logInfo(TAG, "last_update:" + last_update);
        ErrorReporter.logInfo(TAG, "current_update:" + current_update);
        ErrorReporter.logInfo(TAG, "day_different:" + day_different);

        if (day_different > 7) {

            try {
                Utils.putStringPref(getApplicationContext(), "last_user_update", Utils.formatDate((new Date()).getTime(), "dd-MM-yyyy"));
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }
    }

    /**
     * Calls UpdateAppData only when the network is up. Without a network nothing is retried
     * automatically; onCreate or appSettingsRequestCode must post this again.
     */
    Runnable checkConnection = new Runnable() {
        @Override
        public void run() {
            if (Utils.isNetworkAvailable(getActivity())) {
                UpdateAppData();
            }
        }
    };

    /**
     * Removes both runnables so neither fires after the activity is gone, after releasing ads
     * through AdUtils; a failure is logged and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            AdUtils.destroyAd(getActivity());
            handler.removeCallbacks(showRateUsDialog);
            handler.removeCallbacks(checkConnection);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
        super.onDestroy();
    }

    /**
     * Offline it shows a toast and returns. Otherwise progress is turned on before handing off; in
     * this class onActivityResult and onBackPressed turn it off.
     */
    public void onClickMoreApps(View view) {
        try {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showToastViaApp(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            setProgress(true);
            AdConstants.openMoreApps(getActivity());
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Same steps as onClickRateUs(), with a View parameter.
     */
    public void onClickRateUs(View view) {
        try {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showToastViaApp(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            Utils.putIntPref(getActivity(), "app_open_count", -1);
            setProgress(true);
            AdConstants.openRateApp(getActivity());
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Same network guard and progress handling as onClickMoreApps, then AdConstants.shareApp.
     */
    public void onClickShareApp() {
        try {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showToastViaApp(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            setProgress(true);
            AdConstants.shareApp(getActivity());
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Builds an ACTION_SEND text intent to the support address with a subject of "Feedback for ",
     * the app name, " downloaded from " and a fixed store name; no body text is set.
     */
    public void onClickFeedback(View view) {
        try {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showToastViaApp(getActivity(), getString(R.string.connection_not_available));
                return;
            }
            setProgress(true);

            final String SUPPORT_EMAIL_ADDRESS = getString(R.string.support_address);
            String SUBJECT = "Feedback for " + getString(R.string.app_name) + " downloaded from ";
            String BODY = "Google Play Store";
            SUBJECT = SUBJECT + BODY;

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL_ADDRESS});
            intent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);

            // Of the activities that can take the intent, the last one whose package ends in .gm
            // or whose lowercased class name contains the tested word wins, and the intent is
            // pinned to it. With no such match the intent is left to the system's normal
            // resolution.
            final List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
            ResolveInfo best = null;
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null)
                intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);

            // Request code 108 has no branch of its own in onActivityResult, which only turns
            // progress off for it.
            if (Utils.isNetworkAvailable(getActivity())) {
                processDirectAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivityForResult(intent, 108);
                    }
                });
            } else {
                startActivityForResult(intent, 108);
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * RecyclerView touch helper that reports a single tap through onItemClick and a long press
     * through onLongItemClick, each with the child view under the touch and its adapter position.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private OnItemClickListener mListener;

        public interface OnItemClickListener {
            void onItemClick(View view, int position);

            void onLongItemClick(View view, int position);
        }

        GestureDetector mGestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            mListener = listener;
            // onSingleTapUp returning true makes the detector's onTouchEvent return true on the up
            // event of a tap, which is the result onInterceptTouchEvent checks.
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press is reported from inside the detector, because the intercept
                    // check only sees true for taps. The position can be RecyclerView.NO_POSITION
                    // for a child whose adapter position is not yet known.
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (childView != null && mListener != null) {
                        mListener.onLongItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
            // Because of short-circuit order the detector only sees events over a child while a
            // listener is set, so a gesture that starts over empty space is not tracked. Returning
            // true intercepts the event, and the child does not get it.
            View childView = view.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
                mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
                return true;
            }
            return false;
        }

        /**
         * Empty: interception happens only on the tap's final event, so nothing is left to process
         * here.
         */
        @Override
        public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * The one rate-us dialog that can be open; dismissAlertDialog closes and clears it before
     * rateusDialog makes a new one.
     */
    private Dialog materialDialog;

    /**
     * Resets app_open_count to 0, so the timed prompt waits another rate_us_count launches. The
     * two rating choices, ll_last2star and ll_rate, set the count to -1 and open the rating page;
     * the two feedback choices, ll_first3star and ll_suggestion, go to onClickFeedback and leave
     * the count at 0; the close icon only dismisses. Exceptions are logged.
     */
    public void rateusDialog() {
        try {
            dismissAlertDialog();
            Utils.putIntPref(getActivity(), "app_open_count", 0);
            // Kept in the materialDialog field, so that dismissAlertDialog closes it before a
            // later prompt.
            materialDialog = new Dialog(Utils.getActivityThemeWrapper(getActivity()), R.style.DialogTheme);
            // requestWindowFeature has to come before setContentView, as Android throws once
            // content has been set.
            materialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (materialDialog.getWindow() != null) {
                materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = materialDialog.getWindow();
                materialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                lp.copyFrom(window.getAttributes());
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);

                // Inflated with a null parent because the dialog becomes its parent through
                // setContentView.
                View layout = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
                ImageView img_close = layout.findViewById(R.id.img_close);
                LinearLayout ll_last2star = layout.findViewById(R.id.ll_last2star);
                Button btn_rate = layout.findViewById(R.id.ll_rate);
                Button btn_suggestion = layout.findViewById(R.id.ll_suggestion);
                LinearLayout first3star = layout.findViewById(R.id.ll_first3star);

                materialDialog.setContentView(layout);
                materialDialog.show();

                first3star.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (materialDialog != null) {
                            materialDialog.dismiss();
                        }
                        onClickFeedback(null);
                    }
                });

                btn_suggestion.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (materialDialog != null) {
                            materialDialog.dismiss();
                        }
                        onClickFeedback(null);
                    }
                });
                img_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (materialDialog != null) {
                            materialDialog.dismiss();
                        }
                    }
                });

                ll_last2star.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (materialDialog != null) {
                                materialDialog.dismiss();
                            }
                            Utils.putIntPref(getActivity(), "app_open_count", -1);
                            AdConstants.openRateApp(getActivity());
                        } catch (Exception e) {
                            ErrorReporter.logException(e);
                        }
                    }
                });

                btn_rate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (materialDialog != null) {
                                materialDialog.dismiss();
                            }
                            Utils.putIntPref(getActivity(), "app_open_count", -1);
                            AdConstants.openRateApp(getActivity());
                        } catch (Exception e) {
                            ErrorReporter.logException(e);
                        }
                    }
                });
            }

            materialDialog.show();
            String defaultColor = Utils.getStringPref(getActivity(), "APP_COLOR_THEME", "#424242");
            int colorInt = Color.parseColor(defaultColor);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Posts the device parameters from RequestBuilder to the service URL with a 60 second timeout,
     * redirects on and the stored User_Agent, empty if never set. MyUpdateAppDataResponseHandler
     * handles the reply; offline nothing is sent and nothing is retried.
     */
    public void UpdateAppData() {
        if (Utils.isNetworkAvailable(getActivity())) {
            try {
                com.loopj.android.http.RequestParams params = RequestBuilder.buildDeviceParams(getActivity());
                // A new local client per call, separate from the asynchttpclient field.
                com.loopj.android.http.AsyncHttpClient asynchttpclient = new com.loopj.android.http.AsyncHttpClient();
                asynchttpclient.setTimeout(60000);
                asynchttpclient.setEnableRedirects(true);
                asynchttpclient.setUserAgent(Utils.getStringPref(getActivity(), "User_Agent", ""));
                asynchttpclient.post(getActivity(), RequestBuilder.getServiceUrl(getActivity()), params, new MyUpdateAppDataResponseHandler());

            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }
    }

    boolean GpsStatus, isStartApp = false;
    public static Double longg, latt;

    /**
     * Applies the settings response: a statuscode of 1 or 2 stores ad ids, counters and update
     * data; 3 disables the service; any other code changes nothing past the steps before the
     * status check.
     */
    private class MyUpdateAppDataResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            try {
                // Written before the body is read, so any success callback, even an empty or
                // unparseable one, counts as today's fetch and onCreate will not fetch again until
                // the date changes.
                Utils.putStringPref(getApplicationContext(), "LAST_META_DATE", Utils.formatDate((new Date()).getTime(), "dd-MM-yyyy"));
                String response = new String(responseBody, "UTF-8");
                if (response.length() > 0) {

                    ErrorReporter.logInfo(TAG, "UpdateAppData response:" + response);
                    Utils.putIntPref( getActivity(), "notification_generate_count", 0);

                    Type responseType = new com.google.gson.reflect.TypeToken<ResponceData>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Gson fills ResponceData from the body; a body that is not valid JSON throws,
                    // and the outer catch logs it.
                    ResponceData result = gson.fromJson( response, responseType);

                    if (result != null
                            && (result.statuscode == 1 || result.statuscode == 2)) {

                        // The raw body is cached under updateappdata, and DisplayMoreAppsData
                        // reads it back at once so the slots show the new entries.
                        Utils.putStringPref( getActivity(), "updateappdata", response);
                        DisplayMoreAppsData(false);
                        Utils.putBooleanPref( getActivity(), AppConfig.disableAccountKey, false);

                        // A disabled_ad of 1 turns ads off; any other value turns them on.
                        if (result.disabled_ad == 1) {
                            Utils.putBooleanPref( getActivity(), AppConfig.disableAdKey, true);
                        } else {
                            Utils.putBooleanPref( getActivity(), AppConfig.disableAdKey, false);

                        }
                        ErrorReporter.logInfo(TAG, "IsAdViewDisabled Call:" + Utils.isAdViewDisabled(getActivity()));

                        // Each non-empty id is stored in preferences and copied to the static
                        // AdConstants field for use in this process; an empty id leaves both as
                        // they were. Steps run in order, so an exception here, such as from an
                        // absent nested object, skips every later setting and the outer catch logs
                        // it.
                        if (result.meta_values != null) {
                            if (!result.meta_values.admob_ad_id.banner.equals("")) {
                                Utils.putStringPref( getActivity(), AppConfig.bannerAdUnitIdKey, result.meta_values.admob_ad_id.banner);
                                AdConstants.admobBannerId = result.meta_values.admob_ad_id.banner;
                            }
                            if (!result.meta_values.fb_ad_id.banner.equals("")) {
                                Utils.putStringPref( getActivity(), AppConfig.fbBannerAdUnitIdKey, result.meta_values.fb_ad_id.banner);
                                AdConstants.fbBannerId = result.meta_values.fb_ad_id.banner;
                            }

                            if (!result.meta_values.admob_ad_id.interstitial.equals("")) {
                                Utils.putStringPref( getActivity(), AppConfig.interstitialAdUnitIdKey, result.meta_values.admob_ad_id.interstitial);
                                AdConstants.admobInterstitialId = result.meta_values.admob_ad_id.interstitial;
                            }
                            if (!result.meta_values.fb_ad_id.interstitial.equals("")) {
                                Utils.putStringPref( getActivity(), AppConfig.fbInterstitialAdUnitIdKey, result.meta_values.fb_ad_id.interstitial);
                                AdConstants.fbInterstitialId = result.meta_values.fb_ad_id.interstitial;
                            }

                            if (!result.meta_values.fb_ad_id.nativefb.equals("")) {
                                Utils.putStringPref( getActivity(), AppConfig.fbNativeAdKey, result.meta_values.fb_ad_id.nativefb);
                                AdConstants.fbNativeId = result.meta_values.fb_ad_id.nativefb;
                            }
                            // The two ratio keys get fixed values, 0 and 100, whatever the
                            // response holds, replacing the 100 and 0 seeded on first run.
                            Utils.putIntPref( getActivity(), "google_ad_ratio", 0);
                            Utils.putIntPref( getActivity(), "facebook_ad_ratio", 100);
                            // rate_us_count sets the launch threshold for the timed rate-us check.
                            Utils.putIntPref( getActivity(), "rate_us_count", result.meta_values.rate_us_count);
                            Utils.putIntPref( getActivity(), "flickr_img", result.meta_values.flickr_img);
                            Utils.putIntPref( getActivity(), "BlOG_DATA", result.meta_values.blog_data);
                            Utils.putIntPref( getActivity(), "PROGRESS_DELAY", result.meta_values.progress_delay);
                            Utils.putIntPref( getActivity(), "Toggle_Delay", result.meta_values.auto_toggle_time);

                            // A rotate_data of 1 stores false and any other value stores true;
                            // show_progress and reload_ad_view below map 1 to true directly.
                            if (result.meta_values.rotate_data == 1) {
                                Utils.putBooleanPref( getActivity(), "rotate_data", false);
                            } else {
                                Utils.putBooleanPref( getActivity(), "rotate_data", true);
                            }

                            if (result.meta_values.show_progress == 1) {
                                Utils.putBooleanPref( getActivity(), "show_progress", true);
                            } else {
                                Utils.putBooleanPref( getActivity(), "show_progress", false);
                            }

                            if (result.meta_values.reload_ad_view == 1) {
                                Utils.putBooleanPref( getActivity(), "reload_ad_view", true);
                            } else {
                                Utils.putBooleanPref( getActivity(), "reload_ad_view", false);
                                // When reload_ad_view is off, an ad load is started at once
                                // through AdUtils.
                                AdUtils.loadAd(getActivity());
                            }


                            // Position strings from the server are parsed as integers; missing or
                            // empty ones fall back to the same defaults onCreate seeds, 7, 5, 7
                            // and 0. A non-numeric string throws NumberFormatException and the
                            // outer catch skips the remaining steps.
                            if (result.meta_values.interstitial_position != null && result.meta_values.interstitial_position.length() > 0) {
                                Utils.putIntPref( getActivity(), "interstitial_position", Integer.parseInt(result.meta_values.interstitial_position));
                            } else {
                                Utils.putIntPref( getActivity(), "interstitial_position", 7);
                            }
                            if (result.meta_values.direct_position != null && result.meta_values.direct_position.length() > 0) {
                                Utils.putIntPref( getActivity(), "direct_position", Integer.parseInt(result.meta_values.direct_position));
                            } else {
                                Utils.putIntPref( getActivity(), "direct_position", 5);
                            }
                            if (result.meta_values.rotate_position != null && result.meta_values.rotate_position.length() > 0) {
                                Utils.putIntPref( getActivity(), "rotate_position", Integer.parseInt(result.meta_values.rotate_position));
                            } else {
                                Utils.putIntPref( getActivity(), "rotate_position", 7);
                            }

                            if (result.meta_values.show_ad_after_days != null && result.meta_values.show_ad_after_days.length() > 0) {
                                Utils.putIntPref( getActivity(), "show_ad_after_days", Integer.parseInt(result.meta_values.show_ad_after_days));
                            } else {
                                Utils.putIntPref( getActivity(), "show_ad_after_days", 0);
                            }

                            // App Update
                            Utils.putIntPref( getActivity(), "update_app", result.meta_values.update_app);
                            Utils.putStringPref( getActivity(), "update_url", result.meta_values.update_url);

                            // An update is offered only when update_app is 1 or 2 and the server
                            // version code is above the installed one: a server value of 12
                            // against an installed 10 offers it, 10 against 10 does not.
                            if ((result.meta_values.update_app == 1 || result.meta_values.update_app == 2)
                                    && (result.meta_values.current_version_code > Utils.getVersionCode(getActivity()))) {

                                // With isStartApp set, the response goes out after 4000 ms as a
                                // local broadcast whose action is the package name plus
                                // .UPDATE_ACTION, with the raw body under the package name plus
                                // .SPLASH_DATA.
                                if (isStartApp) {
                                    try {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                try {
                                                    ErrorReporter.logInfo(TAG, "UpdateAppData Call:" + response);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString(getActivity().getPackageName() + ".SPLASH_DATA", response);

                                                    Intent mIntent = new Intent();
                                                    mIntent.setAction(getActivity().getPackageName() + ".UPDATE_ACTION");
                                                    mIntent.putExtras(bundle);
                                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mIntent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 4000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Otherwise the flag is saved, so onResume can show the update
                                    // dialog in later instances, and the dialog is shown now.
                                    Utils.putBooleanPref( getActivity(), "isshowupdateDialog", true);
                                    alert.showUpdateDialog(getActivity(), result.meta_values.update_app, result.meta_values.update_url);
                                }
                            }
                            // End app update
                        }
                    } else if (result != null && result.statuscode == 3) {
                        // NO services available
                        Utils.putBooleanPref( getActivity(), AppConfig.disableAccountKey, true);
                        // statuscode 3 sets disableAccountKey, which onCreate checks on the next
                        // launch; both pending runnables are cancelled, so no rate prompt or
                        // further fetch runs from them in this instance.
                        handler.removeCallbacks(showRateUsDialog);
                        handler.removeCallbacks(checkConnection);
                        // Same delayed local broadcast as the update path when isStartApp is set;
                        // otherwise the no-service message shows now.
                        if (isStartApp) {
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            ErrorReporter.logInfo(TAG, "UpdateAppData Call:" + response);
                                            Bundle bundle = new Bundle();
                                            bundle.putString(getActivity().getPackageName() + ".SPLASH_DATA", response);

                                            Intent mIntent = new Intent();
                                            mIntent.setAction(getActivity().getPackageName() + ".UPDATE_ACTION");
                                            mIntent.putExtras(bundle);
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mIntent);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }, 4000);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            alert.showMessage(getActivity(), getString(R.string.no_service_available), false, true);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
            // A failed request sets flickr_img to 1 and leaves LAST_META_DATE unchanged, so the
            // next onCreate schedules the fetch again.
            Utils.putIntPref(getActivity(), "flickr_img", 1);
            Log.e(TAG, " Utils.setPref(getActivity(), ChangeConstants.FLICKERIMG, 1)--->" + Utils.getIntPref( getActivity(), "flickr_img", 1));
            ErrorReporter.logInfo(TAG, "error:" + e.getMessage());
        }
    }

    /**
     * Fills the three slots. Offline, or with a cached response whose statuscode is not 1 or 2 or
     * that lists no entries, the bundled apps show with their package names as tags. Online with
     * no cache, isDefault true shows placeholder image and text and leaves tags as they were, and
     * false shows the bundled apps. Server entries fill slots in AdsRandomPosition order, and
     * slots past the list size get the bundled app for that slot.
     */
    public void DisplayMoreAppsData(boolean isDefault) {

        if (Utils.isNetworkAvailable(getActivity())) {
            if (Utils.getStringPref(getActivity(), "updateappdata", "").length() != 0) {
                String MoreApps = Utils.getStringPref(getActivity(), "updateappdata", "");
                Type responseType = new com.google.gson.reflect.TypeToken<ResponceData>() {
                }.getType();
                Gson gson = new Gson();
                // The cached body is parsed again on each call; no parsed object is kept between
                // calls.
                ResponceData result = gson.fromJson( MoreApps, responseType);
                if (result != null && (result.statuscode == 1 || result.statuscode == 2)) {
                    if (result.meta_values == null || result.meta_values.addDatas == null || result.meta_values.addDatas.isEmpty()) {
                        img_moreapps_1.setImageResource(R.drawable.app_image_1);
                        img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                        txt_moreapps_1.setText(R.string.moreapps_1);
                        txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));

                        img_moreapps_2.setImageResource(R.drawable.app_image_2);
                        img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                        txt_moreapps_2.setText(R.string.moreapps_2);
                        txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));

                        img_moreapps_3.setImageResource(R.drawable.app_image_3);
                        img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                        txt_moreapps_3.setText(R.string.moreapps_3);
                        txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                    } else {

                        ErrorReporter.logInfo(TAG, "adData::::" + result.meta_values.addDatas.size());

                        // With more than 3 entries, the index order is shuffled once and kept in
                        // AdsRandomPosition, so later calls reuse the same order while the list
                        // keeps its size; a list of another size is shuffled anew.
                        if (result.meta_values.addDatas.size() > 3) {
                            if (AdsRandomPosition.size() != result.meta_values.addDatas.size()) {
                                AdsRandomPosition.clear();
                                for (int i = 0; i < result.meta_values.addDatas.size(); i++) {
                                    AdsRandomPosition.add(i);
                                }

                                System.out.println("Actual ArrayList:" + AdsRandomPosition);
                                // Example: with 5 entries the first call fills [0, 1, 2, 3, 4] and
                                // takes the order Utils.shuffleList returns, say [3, 0, 4, 1, 2],
                                // so the slots show entries 3, 0 and 4 until the list size
                                // changes.
                                AdsRandomPosition = Utils.shuffleList(AdsRandomPosition);
                                System.out.println("Random ArrayList:" + AdsRandomPosition);
                            }
                        } else {
                            // With 3 entries or fewer, the indices are set in order on every call.
                            AdsRandomPosition.clear();
                            for (int i = 0; i < result.meta_values.addDatas.size(); i++) {
                                AdsRandomPosition.add(i);
                            }
                        }
                        // Each slot checks the list size on its own, so with 2 entries the first
                        // two slots use server data and the third falls back to the bundled app.
                        if (result.meta_values.addDatas.size() >= 1) {
                            txt_moreapps_1.setText(result.meta_values.addDatas.get(AdsRandomPosition.get(0)).name);
                            // imageLoader puts the entry's image URL into the slot, and both views
                            // get the package name tag that the tap listener opens.
                            imageLoader.displayImage(result.meta_values.addDatas.get(AdsRandomPosition.get(0)).image, img_moreapps_1);
                            img_moreapps_1.setTag(result.meta_values.addDatas.get(AdsRandomPosition.get(0)).package_name);
                            txt_moreapps_1.setTag(result.meta_values.addDatas.get(AdsRandomPosition.get(0)).package_name);
                        } else {
                            img_moreapps_1.setImageResource(R.drawable.app_image_1);
                            img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                            txt_moreapps_1.setText(R.string.moreapps_1);
                            txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                        }

                        if (result.meta_values.addDatas.size() >= 2) {
                            txt_moreapps_2.setText(result.meta_values.addDatas.get(AdsRandomPosition.get(1)).name);
                            imageLoader.displayImage(result.meta_values.addDatas.get(AdsRandomPosition.get(1)).image, img_moreapps_2);
                            img_moreapps_2.setTag(result.meta_values.addDatas.get(AdsRandomPosition.get(1)).package_name);
                            txt_moreapps_2.setTag(result.meta_values.addDatas.get(AdsRandomPosition.get(1)).package_name);
                        } else {
                            img_moreapps_2.setImageResource(R.drawable.app_image_2);
                            img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                            txt_moreapps_2.setText(R.string.moreapps_2);
                            txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                        }

                        if (result.meta_values.addDatas.size() >= 3) {
                            txt_moreapps_3.setText(result.meta_values.addDatas.get(AdsRandomPosition.get(2)).name);
                            imageLoader.displayImage(result.meta_values.addDatas.get(AdsRandomPosition.get(2)).image, img_moreapps_3);
                            img_moreapps_3.setTag(result.meta_values.addDatas.get(AdsRandomPosition.get(2)).package_name);
                            txt_moreapps_3.setTag(result.meta_values.addDatas.get(AdsRandomPosition.get(2)).package_name);
                        } else {
                            img_moreapps_3.setImageResource(R.drawable.app_image_3);
                            img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                            txt_moreapps_3.setText(R.string.moreapps_3);
                            txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                        }
                    }
                } else {
                    img_moreapps_1.setImageResource(R.drawable.app_image_1);
                    img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                    txt_moreapps_1.setText(R.string.moreapps_1);
                    txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));

                    img_moreapps_2.setImageResource(R.drawable.app_image_2);
                    img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                    txt_moreapps_2.setText(R.string.moreapps_2);
                    txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));

                    img_moreapps_3.setImageResource(R.drawable.app_image_3);
                    img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                    txt_moreapps_3.setText(R.string.moreapps_3);
                    txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                }
            } else if (isDefault) {
                // The placeholder text and image are set without tags, so a tap uses whatever tag
                // the views already carry, or returns early if there is none.
                img_moreapps_1.setImageResource(R.drawable.app_image_default);
                txt_moreapps_1.setText(R.string.moreapps_default);

                img_moreapps_2.setImageResource(R.drawable.app_image_default);
                txt_moreapps_2.setText(R.string.moreapps_default);

                img_moreapps_3.setImageResource(R.drawable.app_image_default);
                txt_moreapps_3.setText(R.string.moreapps_default);
            } else {
                img_moreapps_1.setImageResource(R.drawable.app_image_1);
                img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
                txt_moreapps_1.setText(R.string.moreapps_1);
                txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));

                img_moreapps_2.setImageResource(R.drawable.app_image_2);
                img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
                txt_moreapps_2.setText(R.string.moreapps_2);
                txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));

                img_moreapps_3.setImageResource(R.drawable.app_image_3);
                img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
                txt_moreapps_3.setText(R.string.moreapps_3);
                txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
            }
        } else {
            img_moreapps_1.setImageResource(R.drawable.app_image_1);
            img_moreapps_1.setTag(getString(R.string.moreapps_package_1));
            txt_moreapps_1.setText(R.string.moreapps_1);
            txt_moreapps_1.setTag(getString(R.string.moreapps_package_1));

            img_moreapps_2.setImageResource(R.drawable.app_image_2);
            img_moreapps_2.setTag(getString(R.string.moreapps_package_2));
            txt_moreapps_2.setText(R.string.moreapps_2);
            txt_moreapps_2.setTag(getString(R.string.moreapps_package_2));

            img_moreapps_3.setImageResource(R.drawable.app_image_3);
            img_moreapps_3.setTag(getString(R.string.moreapps_package_3));
            txt_moreapps_3.setText(R.string.moreapps_3);
            txt_moreapps_3.setTag(getString(R.string.moreapps_package_3));
        }
    }

    /**
     * Dismisses the current rate-us dialog if it is showing, cancels it and clears the field, so a
     * later rateusDialog starts fresh; with no dialog it does nothing, and errors are only logged.
     */
    private void dismissAlertDialog() {
        try {
            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * extractZIP reads Ziproot and UnZiproot, which are set only in COPYAZIP's onPreExecute from
     * AppConfig.systemFilesDir and filename.
     */
    String frameRootFolder, UnZiproot, Ziproot;
    private File frameRootDir;
    private String filename = "practice";

    private void COPYAZIP() {

        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setProgress(true);
                frameRootFolder = AppConfig.systemFilesDir + filename;
                UnZiproot = AppConfig.systemFilesDir + filename;
                Ziproot = AppConfig.systemFilesDir + filename + ".zip";
                frameRootDir = new File(frameRootFolder);
                if (!frameRootDir.exists()) {
                    frameRootDir.mkdirs();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    CopyAssets();
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                extractZIP();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    private void CopyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("practice");
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        int files_length = files.length;
        for (int i = 0; i < files_length; i++) {
            String assetName = files[i];
            System.out.println("File name => " + assetName);
            try {
                InputStream in = assetManager.open("practice/" + assetName);
                Log.e(TAG, "assets Path : practice/" + assetName);
                OutputStream out = new FileOutputStream(AppConfig.systemFilesDir + assetName);
                Log.e(TAG, "Storage Path: " + AppConfig.systemFilesDir + assetName);
                copyFile(in, out);
                in.close();
                out.flush();
                out.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read = 0;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Extracts Ziproot into UnZiproot on a background thread, then on the main thread turns
     * progress off and removes the archive. Deletion is tried three ways in turn, each only if the
     * file still exists: File.delete, delete on the canonical path, and Context.deleteFile by
     * name, which acts on the app's private files directory.
     */
    public void extractZIP() {
        new AsyncTask<Void, String, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    extractFolder(Ziproot, UnZiproot);
                } catch (Exception e) {
                    ErrorReporter.logException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                setProgress(false);

                File zipArchive = new File(Ziproot);
                zipArchive.delete();
                if (zipArchive.exists()) {
                    try {
                        zipArchive.getCanonicalFile().delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (zipArchive.exists()) {
                        getApplicationContext().deleteFile(zipArchive.getName());
                    }
                }
                ErrorReporter.logInfo(TAG, "Copy Done");
            }

            @Override
            protected void onProgressUpdate(String... values) {
            }
        }.execute();
    }

    /**
     * Writes each non-directory entry under extractFolder, creating its parent folders first;
     * directory entries only get their parent created. The root is made with mkdir, so its own
     * parent must already exist. Any exception logs its message and ends the loop, leaving entries
     * already written in place.
     */
    public void extractFolder(String zipFile, String extractFolder) {
        try {
            int BUFFER = 2048;
            File file = new File(zipFile);
            ZipFile zip = new ZipFile(file);
            new File(extractFolder).mkdir();
            Enumeration zipFileEntries = zip.entries();
            // Process each entry
            while (zipFileEntries.hasMoreElements()) {
                // grab a zip file entry
                ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                String currentEntry = entry.getName();
                File destFile = new File(extractFolder, currentEntry);
                destFile.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    BufferedInputStream is = new BufferedInputStream(zip.getInputStream(entry));
                    int currentByte;
                    byte[] data = new byte[BUFFER];
                    FileOutputStream fos = new FileOutputStream(destFile);
                    BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER);
                    // Copies in chunks of up to BUFFER bytes; read returns -1 at the end of the
                    // entry.
                    while ((currentByte = is.read(data, 0, BUFFER)) != -1) {
                        dest.write(data, 0, currentByte);
                    }
                    dest.flush();
                    dest.close();
                    is.close();
                }
            }
            zip.close();
        } catch (Exception e) {
            ErrorReporter.logInfo(TAG, "ERROR: " + e.getMessage());
        }
    }

    /**
     * Starts the camera with a fresh temp file from Utils.createTempImageFile kept in fileUri,
     * which onActivityResult reads for request 191. On Android N and above the file goes out as a
     * FileProvider content URI, since passing a file URI to another app throws there; the
     * authority is the package name plus .provider and must match the declared provider. Below N a
     * file URI goes under the "output" key, the same key as MediaStore.EXTRA_OUTPUT.
     */
    public void Image_From_Camera() {

        try {
            setProgress(true);

            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
            fileUri = Utils.createTempImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ErrorReporter.logInfo(TAG,"SDK >= N 24");

                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", fileUri));

            } else {
                ErrorReporter.logInfo(TAG,"SDK: "+ Build.VERSION.SDK_INT);
                intent.putExtra("output", Uri.fromFile(fileUri));
            }

            // With a network the camera opens from the ad callback; offline it opens at once.
            if (Utils.isNetworkAvailable(getActivity())) {
                processDirectAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivityForResult(intent, 191);
                    }
                });
            } else {
                startActivityForResult(intent, 191);
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Opens a picker for any image type with request code 292, gated by the ad step the same way
     * as the camera.
     */
    public void Image_From_Gallery() {
        try {
            setProgress(true);

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            if (Utils.isNetworkAvailable(getActivity())) {
                processDirectAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        startActivityForResult(intent, 292);
                    }
                });
            } else {
                startActivityForResult(intent, 292);
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    /**
     * Image file shared by the camera launch, onActivityResult and Crop_Image; null until a camera
     * launch or gallery pick sets it.
     */
    File fileUri;

    /**
     * Only logs the path when the file exists; otherwise it shows the not-in-memory-card toast.
     */
    public void Crop_Image() {
        if (fileUri != null && fileUri.exists()) {
            final String file_path = fileUri.getAbsolutePath();
            ErrorReporter.logInfo(TAG, "file_path::" + file_path);
        } else {
            alert.showToast(getActivity(), getString(R.string.Picture_not_exist_in_memory_card));
        }
    }

    /**
     * Request codes: shutdownRequestCode finishes this activity on RESULT_OK and otherwise shows an
     * ad; appSettingsRequestCode schedules a re-fetch after 2000 ms; 191 handles a camera result;
     * 292 handles a gallery pick. Progress is always turned off first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setProgress(false);
        try {
            if (requestCode == AppConfig.shutdownRequestCode) {
                if (resultCode == RESULT_OK) {
                    getActivity().finish();
                } else {
                    processAd();
                    rotateAd();
                }
            } else if (requestCode == AppConfig.appSettingsRequestCode) {
                handler.removeCallbacks(checkConnection);
                handler.postDelayed(checkConnection, 2000);
            } else if (requestCode == 191) {
                if (resultCode == Activity.RESULT_OK) {
                    // The temp file is kept when it exists; only when it is missing is the
                    // returned data URI resolved to a path through FilePathResolver. A null or
                    // empty path leaves fileUri as it was, and Crop_Image then shows the toast if
                    // that file does not exist.
                    if ((fileUri == null || (!fileUri.exists())) && data != null && data.getData() != null) {
                        Uri dataUri = data.getData();
                        ErrorReporter.logInfo(TAG, "fileUri Temp : " + dataUri.getPath());
                        String selectedImagePath = FilePathResolver.resolve(getActivity(), dataUri);
                        if (selectedImagePath != null && selectedImagePath.length() != 0) {
                            fileUri = new File(selectedImagePath);
                            ErrorReporter.logInfo(TAG, "fileUri : " + fileUri.getAbsolutePath());
                        }
                    }
                    Crop_Image();
                }
            } else if (requestCode == 292) {
                if (resultCode == Activity.RESULT_OK) {
                    // fileUri is cleared first, so an earlier camera file is not taken for this
                    // pick; an unresolved URI leaves it null and Crop_Image shows the toast.
                    fileUri = null;
                    if (data != null && data.getData() != null) {
                        Uri dataUri = data.getData();
                        ErrorReporter.logInfo(TAG, "tmp_fileUri : " + dataUri.getPath());
                        String selectedImagePath = FilePathResolver.resolve(getActivity(), dataUri);
                        if (selectedImagePath != null && selectedImagePath.length() != 0) {
                            ErrorReporter.logInfo(TAG, "selectedImagePath : " + selectedImagePath);
                            fileUri = new File(selectedImagePath);
                            ErrorReporter.logInfo(TAG, "fileUri : " + fileUri.getAbsolutePath());
                        }
                    }
                    Crop_Image();
                }
            }
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    // Category Data Get
    public void getCategoryData() {
        if (Utils.isNetworkAvailable(getActivity())) {
            try {
                // A request still held in the field is cancelled with interruption before a new
                // client replaces it, so overlapping calls do not leave the earlier request
                // running. Offline nothing is sent.
                if (asynchttpclient != null) {
                    asynchttpclient.cancelRequests(getActivity(), true);
                }
                asynchttpclient = new com.loopj.android.http.AsyncHttpClient();
                Utils.configureHttpRequest(getActivity(), asynchttpclient);
                asynchttpclient.get(getActivity(), RequestBuilder.getBaseUrl(getActivity()), new MygetCategoryDataResponseHandler(getActivity()));

            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }
    }

    /**
     * Stores a non-empty body as category_json_data and the store time in whole seconds as
     * category_time; failures are only logged and leave both keys as they were.
     */
    private class MygetCategoryDataResponseHandler extends AsyncResponseHandler {

        public MygetCategoryDataResponseHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onFailureResponce(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable e) {
            ErrorReporter.logInfo(TAG, "error:" + e.getMessage());
        }

        @Override
        public void onSuccessResponce(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody, "UTF-8");
                if (response.length() > 0) {
                    ErrorReporter.logInfo(TAG, "getCategoryData response:" + response);
                    Utils.putStringPref(getActivity(), "category_json_data", response);
                    // Dividing milliseconds by 1000 drops the remainder: 12,345,678 ms becomes
                    // 12,345 s.
                    final long currentUnixTime = System.currentTimeMillis() / 1000L;
                    Utils.putLongPref(getActivity(), "category_time", currentUnixTime);
                }
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }
    }

}
