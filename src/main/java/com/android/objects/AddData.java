/*
 * Holds one entry of the ad_data JSON list in MetaValuesData, with Gson filling three string
 * fields.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

public class AddData {

    @SerializedName("image")
    public String image;

    @SerializedName("name")
    public String name;

    @SerializedName("package_name")
    public String package_name;
}
