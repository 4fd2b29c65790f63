/*
 * A small stand-in for ExoPlayer's parser exception (com.google.android.exoplayer2.m): thrown when
 * media data can't be parsed.
 */
package com.google.android.exoplayer2;

import java.io.IOException;

public class m extends IOException {
    public m(String message, Throwable cause) {
        super(message, cause);
    }
}
