package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.io.Serializable;

/**
 * Same envelope shape as CategoryAllDataResponceClass, but "data" maps to a flat category list.
 */
public class CategoryDataResponceClass implements Serializable {

    @c(a = "statuscode")
    public int statuscode;

    @c(a = "message")
    public String message;

    @c(a = "data")
    public CategoryMainInfoClass categoryMainInfoClass;
}
