/*
 * Response wrapper that Gson fills with statuscode and message, and with the data object parsed
 * into CategoryAllInfoClass.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryAllDataResponceClass implements Serializable {

    @SerializedName("statuscode")
    public int statuscode;

    @SerializedName("message")
    public String message;

    /**
     * The JSON key is data, but the Java field name differs.
     */
    @SerializedName("data")
    public CategoryAllInfoClass categoryAllInfoClass;
}
