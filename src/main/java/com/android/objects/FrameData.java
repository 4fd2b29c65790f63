/*
 * Gson fills id and reads the name key into file.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

public class FrameData {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String file;

    /**
     * These three fields have no SerializedName, so Gson matches them by their own names.
     */
    public long lastModified;

    public String sdcardPath;
    public boolean isSeleted = false;
}
