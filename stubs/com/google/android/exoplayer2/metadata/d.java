/*
 * A small stand-in for ExoPlayer's metadata input buffer (com.google.android.exoplayer2.metadata.d):
 * one sample handed to a metadata decoder.
 */
package com.google.android.exoplayer2.metadata;

import java.nio.ByteBuffer;

public class d {
    /** The sample's bytes, from 0 to the buffer's limit. */
    public ByteBuffer b;
    /** The sample's time in microseconds. */
    public long c;
    /** The offset, in microseconds, between the stream's own timestamps and sample times. */
    public long d;
}
