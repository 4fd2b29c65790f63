/*
 * A small stand-in for ExoPlayer's SpliceInsertCommand: SCTE-35 splice_insert, read field by field.
 */
package com.google.android.exoplayer2.metadata.scte35;

import com.pelvavex.photosuit.media.ByteReader;
import com.pelvavex.photosuit.media.TimestampOffset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpliceInsertCommand extends SpliceCommand {
    public final long spliceEventId;
    public final boolean spliceEventCancelIndicator;
    public final boolean outOfNetworkIndicator;
    public final boolean programSpliceFlag;
    public final boolean spliceImmediateFlag;
    /** The program's splice time (90 kHz, pts_adjustment added), or -1 when none is given. */
    public final long programSplicePts;
    public final long programSplicePlaybackPositionUs;
    public final List<ComponentSplice> componentSpliceList;
    public final boolean autoReturn;
    /** The break_duration in microseconds, or -1 without one. */
    public final long breakDurationUs;
    public final int uniqueProgramId;
    public final int availNum;
    public final int availsExpected;

    /** One component_tag of the component loop with its splice time (-1 when none is given). */
    public static final class ComponentSplice {
        public final int componentTag;
        public final long componentSplicePts;
        public final long componentSplicePlaybackPositionUs;

        private ComponentSplice(int componentTag, long componentSplicePts, long componentSplicePlaybackPositionUs) {
            this.componentTag = componentTag;
            this.componentSplicePts = componentSplicePts;
            this.componentSplicePlaybackPositionUs = componentSplicePlaybackPositionUs;
        }
    }

    /** Fields after the cancel indicator are present only when it is clear; absent ones stay 0/false/-1. */
    private SpliceInsertCommand(ByteReader data, long ptsAdjustment, TimestampOffset timestampOffset) {
        spliceEventId = readUnsignedInt(data);
        spliceEventCancelIndicator = (data.readUnsignedByte() & 0x80) != 0;
        int flags = spliceEventCancelIndicator ? 0 : data.readUnsignedByte();
        outOfNetworkIndicator = (flags & 0x80) != 0;
        programSpliceFlag = (flags & 0x40) != 0;
        boolean durationFlag = (flags & 0x20) != 0;
        spliceImmediateFlag = (flags & 0x10) != 0;
        programSplicePts = programSpliceFlag && !spliceImmediateFlag
                ? TimeSignalCommand.parseSpliceTime(data, ptsAdjustment) : -1;
        programSplicePlaybackPositionUs = TimeSignalCommand.playbackPositionUs(programSplicePts, timestampOffset);
        List<ComponentSplice> components = new ArrayList<>();
        if (!spliceEventCancelIndicator && !programSpliceFlag) {
            int componentCount = data.readUnsignedByte();
            for (int i = 0; i < componentCount; i++) {
                int tag = data.readUnsignedByte();
                long pts = spliceImmediateFlag ? -1 : TimeSignalCommand.parseSpliceTime(data, ptsAdjustment);
                components.add(new ComponentSplice(tag, pts, TimeSignalCommand.playbackPositionUs(pts, timestampOffset)));
            }
        }
        componentSpliceList = Collections.unmodifiableList(components);
        // break_duration(): auto_return, 6 reserved bits, a 33-bit duration.
        int breakFirstByte = durationFlag ? data.readUnsignedByte() : 0;
        autoReturn = (breakFirstByte & 0x80) != 0;
        breakDurationUs = durationFlag ? ticksToUs(read33Bits(data, breakFirstByte)) : -1;
        uniqueProgramId = spliceEventCancelIndicator ? 0 : data.readUnsignedShort();
        availNum = spliceEventCancelIndicator ? 0 : data.readUnsignedByte();
        availsExpected = spliceEventCancelIndicator ? 0 : data.readUnsignedByte();
    }

    /**
     * Takes the app's ByteReader and TimestampOffset where ExoPlayer's parseFromSection takes a
     * ParsableByteArray and a TimestampAdjuster.
     */
    static SpliceInsertCommand parseFromSection(ByteReader data, long ptsAdjustment, TimestampOffset timestampOffset) {
        return new SpliceInsertCommand(data, ptsAdjustment, timestampOffset);
    }
}
