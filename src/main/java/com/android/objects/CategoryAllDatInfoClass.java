/*
 * Gson model for one named category whose sub_dir object nests a thumb string and child
 * categories.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryAllDatInfoClass implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("sub_dir")
    public CategoryChildInfoClass sub_dir;
}
