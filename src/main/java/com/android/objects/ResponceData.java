/*
 * Top-level response: statuscode and message, ints disabled_ad and auto_toggle_time, and
 * meta_values parsed into MetaValuesData.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

public class ResponceData {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("message")
    public String message;

    @SerializedName("disabled_ad")
    public int disabled_ad;

    @SerializedName("auto_toggle_time")
    public int auto_toggle_time;

    @SerializedName("meta_values")
    public MetaValuesData meta_values;

}
