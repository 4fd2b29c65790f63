package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.io.Serializable;

/**
 * Response envelope; statuscode and message arrive beside the payload under "data".
 */
public class CategoryAllDataResponceClass implements Serializable {

    @c(a = "statuscode")
    public int statuscode;

    @c(a = "message")
    public String message;

    @c(a = "data")
    public CategoryAllInfoClass categoryAllInfoClass;
}
