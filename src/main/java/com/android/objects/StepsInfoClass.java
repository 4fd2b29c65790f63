package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Mapped from "sub_dir"; images is null, not empty, when missing.
 */
public class StepsInfoClass implements Serializable {

    @c(a = "thumb")
    public String thumb_image;

    @c(a = "images")
    public ArrayList<String> images;
}
