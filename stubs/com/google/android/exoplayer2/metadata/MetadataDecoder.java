/*
 * A small stand-in for ExoPlayer's MetadataDecoder interface.
 */
package com.google.android.exoplayer2.metadata;

public interface MetadataDecoder {
    /** Decodes the sample in {@code inputBuffer}. */
    Metadata decode(MetadataInputBuffer inputBuffer) throws MetadataDecoderException;
}
