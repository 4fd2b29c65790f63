/*
 * Gson model of the meta_values object in ResponceData. It groups version and update fields, two
 * nested ad-id objects and an ad_ratio pair of ints. It also holds position, delay and count
 * settings, and the ad_data list of AddData.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetaValuesData {

    /**
     * The key current_app_version is read into current_version_code as an int.
     */
    @SerializedName("current_app_version")
    public int current_version_code;

    @SerializedName("admob_ad_id")
    public AdmobAdId admob_ad_id;

    @SerializedName("fb_ad_id")
    public FbAdId fb_ad_id;

    /**
     * The integer is_update key maps to update_app.
     */
    @SerializedName("is_update")
    public int update_app;

    @SerializedName("flickr_img")
    public int flickr_img;

    @SerializedName("update_app_url")
    public String update_url;

    @SerializedName("interstitial_position")
    public String interstitial_position;

    @SerializedName("direct_position")
    public String direct_position;

    @SerializedName("rotate_position")
    public String rotate_position;

    @SerializedName("progress_delay")
    public int progress_delay;

    /**
     * Held as a string, unlike the int counts here, so callers must parse it.
     */
    @SerializedName("show_ad_after_days")
    public String show_ad_after_days;

    @SerializedName("rate_us_count")
    public int rate_us_count;

    @SerializedName("rotate_data")
    public int rotate_data;

    @SerializedName("blog_data")
    public int blog_data;

    @SerializedName("show_progress")
    public int show_progress;

    @SerializedName("auto_toggle_time")
    public int auto_toggle_time;

    @SerializedName("reload_ad_view")
    public int reload_ad_view;

    @SerializedName("ad_ratio")
    public AdRatio ad_ratio;

    /**
     * Starts empty, so addDatas is non-null when ad_data is absent.
     */
    @SerializedName("ad_data")
    public ArrayList<AddData> addDatas = new ArrayList<>();


    /**
     * The inner classes here are non-static, so building one directly needs an enclosing
     * MetaValuesData.
     */
    public class AdmobAdId {

        @SerializedName("interstitial")
        public String interstitial;

        @SerializedName("banner")
        public String banner;
    }

    public class FbAdId {

        @SerializedName("interstitial")
        public String interstitial;

        @SerializedName("banner")
        public String banner;

        /**
         * native is a Java reserved word, so the field is named nativefb.
         */
        @SerializedName("native")
        public String nativefb;

    }


    /**
     * Two integers read from the google and facebook keys.
     */
    public class AdRatio {

        @SerializedName("google")
        public int google_ad_ratio;

        @SerializedName("facebook")
        public int facebook_ad_ratio;

    }

}
