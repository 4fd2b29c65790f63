/*
 * One category entry with name, category and type strings.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryInfoClass implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("category")
    public String category;

    /**
     * The sub_dir object is read into StepsInfoClass under the field name steps.
     */
    @SerializedName("sub_dir")
    public StepsInfoClass steps;

    @SerializedName("type")
    public String type;
}
