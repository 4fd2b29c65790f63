/*
 * A small stand-in for ExoPlayer's metadata decoder interface (com.google.android.exoplayer2.metadata.a).
 */
package com.google.android.exoplayer2.metadata;

public interface a {
    /** Decodes the sample in {@code inputBuffer}. */
    Metadata a(d inputBuffer) throws b;
}
