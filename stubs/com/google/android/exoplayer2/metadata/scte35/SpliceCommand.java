/*
 * A small stand-in for ExoPlayer's SpliceCommand: the base of the SCTE-35 splice commands, with
 * the field reads they share.
 */
package com.google.android.exoplayer2.metadata.scte35;

import com.google.android.exoplayer2.metadata.Metadata;
import com.pelvavex.photosuit.media.ByteReader;

public abstract class SpliceCommand implements Metadata.Entry {

    static long readUnsignedInt(ByteReader data) {
        return ((long) data.readUnsignedShort() << 16) | data.readUnsignedShort();
    }

    /** Reads a 33-bit field whose top bit is the low bit of {@code firstByte}, already read. */
    static long read33Bits(ByteReader data, int firstByte) {
        return ((long) (firstByte & 1) << 32) | readUnsignedInt(data);
    }

    /** Converts a 90 kHz clock value to microseconds. */
    static long ticksToUs(long ticks) {
        return ticks * 100 / 9;
    }
}
