package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.io.Serializable;

/**
 * Top-level category whose children sit under the nested "sub_dir" object.
 */
public class CategoryAllDatInfoClass implements Serializable {

    @c(a = "name")
    public String name;

    @c(a = "sub_dir")
    public CategoryChildInfoClass sub_dir;
}
