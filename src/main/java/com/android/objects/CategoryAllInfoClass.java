package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the "categories" array; null, not empty, when the key is missing.
 */
public class CategoryAllInfoClass implements Serializable {

    @c(a = "categories")
    public ArrayList<CategoryAllDatInfoClass> categoryAllDatInfoClasses;
}
