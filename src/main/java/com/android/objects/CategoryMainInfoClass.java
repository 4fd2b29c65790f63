/*
 * Data block of CategoryDataResponceClass: a list of CategoryInfoClass parsed from categories,
 * plus a thumb string.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryMainInfoClass implements Serializable {

    @SerializedName("categories")
    public ArrayList<CategoryInfoClass> categoryInfoClasses;

    @SerializedName("thumb")
    public String thumb;
}
