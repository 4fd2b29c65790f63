package com.android.objects;

import com.pelvavex.photosuit.ac.c;

/**
 * One entry of the "ad_data" list in MetaValuesData; all fields may stay null when keys are
 * absent.
 */
public class AddData {

    @c(a = "image")
    public String image;

    @c(a = "name")
    public String name;

    @c(a = "package_name")
    public String package_name;
}
