/*
 * Contents of a category's sub_dir object: the thumb string stored as thumb_image, plus a nested
 * list of CategoryInfoClass entries.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryChildInfoClass implements Serializable {

    @SerializedName("thumb")
    public String thumb_image;

    @SerializedName("categories")
    public ArrayList<CategoryInfoClass> categoryInfoClasses;
}
