package com.android.objects;

import com.pelvavex.photosuit.ac.c;

public class FrameData {

    @c(a = "id")
    public String id;

    @c(a = "name")
    public String file;

    /**
     * Fields without a key annotation are filled locally, not from the response.
     */
    public long lastModified;

    public String sdcardPath;
    public boolean isSeleted = false;
}
