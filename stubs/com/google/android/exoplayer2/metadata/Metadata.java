/*
 * A small stand-in for ExoPlayer's Metadata: the entries decoded from one metadata sample.
 */
package com.google.android.exoplayer2.metadata;

public final class Metadata {
    /** One decoded piece of metadata. */
    public interface Entry {
    }

    public final Entry[] entries;

    public Metadata(Entry... entries) {
        this.entries = entries;
    }
}
