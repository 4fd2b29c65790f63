/*
 * Contents of a CategoryInfoClass sub_dir: thumb stored as thumb_image, and the images array as
 * strings.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StepsInfoClass implements Serializable {

    @SerializedName("thumb")
    public String thumb_image;

    @SerializedName("images")
    public ArrayList<String> images;
}
