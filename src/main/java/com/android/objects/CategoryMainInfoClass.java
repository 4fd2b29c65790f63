package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Flat list of categories with one shared thumb.
 */
public class CategoryMainInfoClass implements Serializable {

    @c(a = "categories")
    public ArrayList<CategoryInfoClass> categoryInfoClasses;

    @c(a = "thumb")
    public String thumb;
}
