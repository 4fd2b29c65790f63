/*
 * A small stand-in for ExoPlayer's TimeSignalCommand: SCTE-35 time_signal, one splice_time().
 */
package com.google.android.exoplayer2.metadata.scte35;

import com.pelvavex.photosuit.media.ByteReader;
import com.pelvavex.photosuit.media.TimestampOffset;

public final class TimeSignalCommand extends SpliceCommand {
    /** The 90 kHz time with the section's pts_adjustment added, or -1 when no time is given. */
    public final long ptsTime;
    /** {@link #ptsTime} on the playback timeline in microseconds, or -1. */
    public final long playbackPositionUs;

    private TimeSignalCommand(long ptsTime, long playbackPositionUs) {
        this.ptsTime = ptsTime;
        this.playbackPositionUs = playbackPositionUs;
    }

    static TimeSignalCommand parseFromSection(ByteReader data, long ptsAdjustment, TimestampOffset timestampOffset) {
        long ptsTime = parseSpliceTime(data, ptsAdjustment);
        return new TimeSignalCommand(ptsTime, playbackPositionUs(ptsTime, timestampOffset));
    }

    /**
     * Reads splice_time(): time_specified_flag, then either 7 reserved bits or 6 reserved bits and
     * a 33-bit pts_time. The adjustment is added modulo 2^33.
     */
    static long parseSpliceTime(ByteReader data, long ptsAdjustment) {
        int firstByte = data.readUnsignedByte();
        if ((firstByte & 0x80) == 0) {
            // ExoPlayer gives C.TIME_UNSET when no time is specified; this stub gives -1.
            return -1;
        }
        return (read33Bits(data, firstByte) + ptsAdjustment) & 0x1FFFFFFFFL;
    }

    static long playbackPositionUs(long ptsTime, TimestampOffset timestampOffset) {
        return ptsTime == -1 ? -1 : timestampOffset.adjust(ticksToUs(ptsTime));
    }
}
