/*
 * Wraps the categories array as CategoryAllDatInfoClass items; with no initializer it stays null
 * when the key is absent.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryAllInfoClass implements Serializable {

    @SerializedName("categories")
    public ArrayList<CategoryAllDatInfoClass> categoryAllDatInfoClasses;
}
