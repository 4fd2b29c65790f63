/*
 * Response wrapper that Gson fills with statuscode and message, and with the data object parsed
 * into CategoryMainInfoClass.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryDataResponceClass implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public CategoryMainInfoClass categoryMainInfoClass;
}
