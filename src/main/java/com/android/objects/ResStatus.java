package com.android.objects;

import com.google.gson.annotations.SerializedName;

/**
 * The status every server reply carries; AsyncResponseHandler reads it from any reply.
 */
public class ResStatus {

    /**
     * The JSON key stays "statuscode" whatever this field is named.
     */
    @SerializedName("statuscode")
    public int statuscode;
}
