package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.io.Serializable;

public class CategoryInfoClass implements Serializable {

    @c(a = "name")
    public String name;

    @c(a = "category")
    public String category;

    /**
     * Key "sub_dir" maps to StepsInfoClass here, unlike the CategoryChildInfoClass in
     * CategoryAllDatInfoClass.
     */
    @c(a = "sub_dir")
    public StepsInfoClass steps;

    @c(a = "type")
    public String type;
}
