package com.android.objects;

import com.pelvavex.photosuit.ac.c;

public class ResponceData {

    @c(a = "statuscode")
    public int statuscode;

    @c(a = "message")
    public String message;

    /**
     * Integer flag; both ints default to 0 when keys are missing.
     */
    @c(a = "disabled_ad")
    public int disabled_ad;

    @c(a = "auto_toggle_time")
    public int auto_toggle_time;

    /**
     * Nested settings object; null if "meta_values" is absent.
     */
    @c(a = "meta_values")
    public MetaValuesData meta_values;

}
