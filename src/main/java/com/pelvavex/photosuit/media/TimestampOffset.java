package com.pelvavex.photosuit.media;

/**
 * Maps stream timestamps (90 kHz clock values, given here in microseconds) onto playback time by
 * one fixed offset, fixed on the first adjustment so that that timestamp lands on the first sample
 * time given to the constructor.
 */
public final class TimestampOffset {
    private final long firstSampleTimeUs;
    private long offsetUs;
    private boolean offsetFixed;

    public TimestampOffset(long firstSampleTimeUs) {
        this.firstSampleTimeUs = firstSampleTimeUs;
    }

    /** The offset added to timestamps; 0 until the first adjustment. */
    public long getOffset() {
        return offsetUs;
    }

    /** Returns {@code timeUs} moved onto playback time; the first call fixes the offset. */
    public long adjust(long timeUs) {
        // Only the first call sets the offset; later jumps or backward steps in timestamps keep
        // it.
        if (!offsetFixed) {
            // With firstSampleTimeUs 1000 and a first timestamp of 5000, the offset becomes -4000,
            // so 5000 maps to 1000 and a later 6000 maps to 2000.
            offsetUs = firstSampleTimeUs - timeUs;
            offsetFixed = true;
        }
        return timeUs + offsetUs;
    }
}
