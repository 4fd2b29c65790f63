package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.util.ArrayList;

public class MetaValuesData {

    /**
     * Compared against the installed version code; defaults to 0 when absent.
     */
    @c(a = "current_app_version")
    public int current_version_code;

    @c(a = "admob_ad_id")
    public AdmobAdId admob_ad_id;

    @c(a = "fb_ad_id")
    public FbAdId fb_ad_id;

    /**
     * Integer flag; any missing key leaves it 0.
     */
    @c(a = "is_update")
    public int update_app;

    @c(a = "flickr_img")
    public int flickr_img;

    @c(a = "update_app_url")
    public String update_url;

    @c(a = "interstitial_position")
    public String interstitial_position;

    @c(a = "direct_position")
    public String direct_position;

    @c(a = "rotate_position")
    public String rotate_position;

    @c(a = "progress_delay")
    public int progress_delay;

    /**
     * Unlike the other numeric settings, this value arrives as a string and must be parsed.
     */
    @c(a = "show_ad_after_days")
    public String show_ad_after_days;

    @c(a = "rate_us_count")
    public int rate_us_count;

    @c(a = "rotate_data")
    public int rotate_data;

    @c(a = "blog_data")
    public int blog_data;

    @c(a = "show_progress")
    public int show_progress;

    @c(a = "auto_toggle_time")
    public int auto_toggle_time;

    @c(a = "reload_ad_view")
    public int reload_ad_view;

    @c(a = "ad_ratio")
    public AdRatio ad_ratio;

    /**
     * Initialised empty so callers can iterate without a null check unless the payload sends null.
     */
    @c(a = "ad_data")
    public ArrayList<AddData> addDatas = new ArrayList<>();


    /**
     * Inner classes are non-static and tied to an enclosing MetaValuesData instance.
     */
    public class AdmobAdId {

        @c(a = "interstitial")
        public String interstitial;

        @c(a = "banner")
        public String banner;
    }

    public class FbAdId {

        @c(a = "interstitial")
        public String interstitial;

        @c(a = "banner")
        public String banner;

        @c(a = "native")
        public String nativefb;

    }


    /**
     * Two integer weights read from keys "google" and "facebook".
     */
    public class AdRatio {

        @c(a = "google")
        public int google_ad_ratio;

        @c(a = "facebook")
        public int facebook_ad_ratio;

    }

}
