package com.android.objects;

import com.pelvavex.photosuit.ac.c;

import java.util.ArrayList;

public class ImageListResponse {

    @c(a = "stat")
    public String stat;

    @c(a = "photoset")
    public PhotoSet photoset;

    /**
     * Non-static inner class: each instance needs an enclosing ImageListResponse, which reflective
     * deserialisation must be able to supply.
     */
    public class PhotoSet {

        @c(a = "id")
        public String id;

        @c(a = "owner")
        public String owner;

        @c(a = "ownername")
        public String ownername;

        @c(a = "primary")
        public String primary;

        @c(a = "page")
        public String page;

        /**
         * Both "per_page" and "perpage" are mapped separately; either may be absent.
         */
        @c(a = "per_page")
        public String per_page;

        @c(a = "perpage")
        public String perpage;

        @c(a = "pages")
        public String pages;

        /**
         * Only total is numeric; page counts stay strings and need parsing.
         */
        @c(a = "total")
        public int total;

        @c(a = "title")
        public String title;

        /**
         * Starts empty so iteration works when "photo" is missing.
         */
        @c(a = "photo")
        public ArrayList<Photo> photoList = new ArrayList<>();


        /**
         * Also non-static, so it is bound to an enclosing PhotoSet instance.
         */
        public class Photo {

            @c(a = "id")
            public String id;

            @c(a = "secret")
            public String secret;

            @c(a = "server")
            public String server;

            @c(a = "farm")
            public String farm;

            @c(a = "title")
            public String title;

            @c(a = "isprimary")
            public String isprimary;

            /**
             * Original dimensions and URLs are strings and may be null when the keys are absent.
             */
            @c(a = "height_o")
            public String height_o;

            @c(a = "width_o")
            public String width_o;

            @c(a = "url_m")
            public String url_m;

            @c(a = "url_o")
            public String url_o;

            @c(a = "ispublic")
            public String ispublic;

            @c(a = "isfriend")
            public String isfriend;

            @c(a = "isfamily")
            public String isfamily;
        }
    }
}
