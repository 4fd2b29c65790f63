/*
 * A small stand-in for ExoPlayer's MetadataInputBuffer: one sample handed to a metadata decoder.
 */
package com.google.android.exoplayer2.metadata;

import java.nio.ByteBuffer;

/**
 * A plain class here, while ExoPlayer's extends DecoderInputBuffer.
 */
public class MetadataInputBuffer {
    /** The sample's bytes, from 0 to the buffer's limit. */
    public ByteBuffer data;
    /** The sample's time in microseconds. */
    public long timeUs;
    /** The offset, in microseconds, between the stream's own timestamps and sample times. */
    public long subsampleOffsetUs;
}
