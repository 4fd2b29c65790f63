package com.android.objects;

/**
 * One entry of MyApplication's image lists. It is only kept in the lists and stored as JSON under
 * "APP_NOTIFY_DATA"; no field of it is read.
 */
public class ImageData {
}
