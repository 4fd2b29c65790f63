package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameCategory implements Serializable {

    @c(a = "statuscode")
    public int statuscode;

    /**
     * This envelope uses key "msg", not "message" as in the other responses.
     */
    @c(a = "msg")
    public String message;

    /**
     * Kept as a String, so callers must parse it before numeric use.
     */
    @c(a = "total_count")
    public String total_count;

    /**
     * Initialised empty so the list is non-null unless the payload sets it to null.
     */
    @c(a = "data")
    public ArrayList<FrameData> frameData = new ArrayList<>();
}
