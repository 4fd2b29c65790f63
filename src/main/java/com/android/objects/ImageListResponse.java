/*
 * Gson model for an image-list response: a stat string and one photoset object. PhotoSet carries
 * paging values and a photo array. Each Photo holds identifier, size and url_m/url_o strings.
 */
package com.android.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImageListResponse {

    @SerializedName("stat")
    public String stat;

    @SerializedName("photoset")
    public PhotoSet photoset;

    /**
     * A non-static inner class, so code that builds one itself needs an enclosing
     * ImageListResponse.
     */
    public class PhotoSet {

        @SerializedName("id")
        public String id;

        @SerializedName("owner")
        public String owner;

        @SerializedName("ownername")
        public String ownername;

        @SerializedName("primary")
        public String primary;

        /**
         * Paging values stay as strings and must be parsed before any arithmetic.
         */
        @SerializedName("page")
        public String page;

        /**
         * per_page and perpage are separate JSON keys, read into separate fields.
         */
        @SerializedName("per_page")
        public String per_page;

        @SerializedName("perpage")
        public String perpage;

        @SerializedName("pages")
        public String pages;

        /**
         * total is the only numeric field in PhotoSet.
         */
        @SerializedName("total")
        public int total;

        @SerializedName("title")
        public String title;

        /**
         * Starts empty, so photoList is non-null when the photo key is absent.
         */
        @SerializedName("photo")
        public ArrayList<Photo> photoList = new ArrayList<>();


        /**
         * Also an inner class, nested inside PhotoSet. Even height_o and width_o are held as
         * strings.
         */
        public class Photo {

            @SerializedName("id")
            public String id;

            @SerializedName("secret")
            public String secret;

            @SerializedName("server")
            public String server;

            @SerializedName("farm")
            public String farm;

            @SerializedName("title")
            public String title;

            @SerializedName("isprimary")
            public String isprimary;

            @SerializedName("height_o")
            public String height_o;

            @SerializedName("width_o")
            public String width_o;

            @SerializedName("url_m")
            public String url_m;

            @SerializedName("url_o")
            public String url_o;

            @SerializedName("ispublic")
            public String ispublic;

            @SerializedName("isfriend")
            public String isfriend;

            @SerializedName("isfamily")
            public String isfamily;
        }
    }
}
