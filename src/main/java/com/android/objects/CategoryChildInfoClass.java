package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "categories" key here holds leaf CategoryInfoClass items, not further nesting.
 */
public class CategoryChildInfoClass implements Serializable {

    @c(a = "thumb")
    public String thumb_image;

    @c(a = "categories")
    public ArrayList<CategoryInfoClass> categoryInfoClasses;
}
