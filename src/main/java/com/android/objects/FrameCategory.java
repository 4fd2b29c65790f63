/*
 * Paged frame-list response: statuscode, msg read into message, total_count kept as a string, and
 * the data array of FrameData.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameCategory implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("msg")
    public String message;

    @SerializedName("total_count")
    public String total_count;

    /**
     * The empty-list initializer runs in Gson's default construction, so frameData is non-null
     * when the data key is absent.
     */
    @SerializedName("data")
    public ArrayList<FrameData> frameData = new ArrayList<>();
}
