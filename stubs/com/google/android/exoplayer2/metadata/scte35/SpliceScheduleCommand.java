/*
 * A small stand-in for ExoPlayer's SpliceScheduleCommand: SCTE-35 splice_schedule, a list of
 * splice events at UTC times.
 */
package com.google.android.exoplayer2.metadata.scte35;

import com.pelvavex.photosuit.media.ByteReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpliceScheduleCommand extends SpliceCommand {
    public final List<Event> events;

    /** One scheduled splice; fields after the cancel indicator stay 0/false/-1 when it is set. */
    public static final class Event {
        public final long spliceEventId;
        public final boolean spliceEventCancelIndicator;
        public final boolean outOfNetworkIndicator;
        public final boolean programSpliceFlag;
        /** utc_splice_time in seconds since 1980-01-06 00:00 UTC, or -1 when not for the program. */
        public final long utcSpliceTime;
        public final List<ComponentSplice> componentSpliceList;
        public final boolean autoReturn;
        /**
         * ExoPlayer's Event leaves an absent utcSpliceTime or breakDurationUs at C.TIME_UNSET
         * rather than -1.
         */
        public final long breakDurationUs;
        public final int uniqueProgramId;
        public final int availNum;
        public final int availsExpected;

        private Event(ByteReader data) {
            spliceEventId = readUnsignedInt(data);
            spliceEventCancelIndicator = (data.readUnsignedByte() & 0x80) != 0;
            int flags = spliceEventCancelIndicator ? 0 : data.readUnsignedByte();
            outOfNetworkIndicator = (flags & 0x80) != 0;
            programSpliceFlag = (flags & 0x40) != 0;
            boolean durationFlag = (flags & 0x20) != 0;
            utcSpliceTime = programSpliceFlag ? readUnsignedInt(data) : -1;
            List<ComponentSplice> components = new ArrayList<>();
            if (!spliceEventCancelIndicator && !programSpliceFlag) {
                int componentCount = data.readUnsignedByte();
                for (int i = 0; i < componentCount; i++) {
                    components.add(new ComponentSplice(data.readUnsignedByte(), readUnsignedInt(data)));
                }
            }
            componentSpliceList = Collections.unmodifiableList(components);
            int breakFirstByte = durationFlag ? data.readUnsignedByte() : 0;
            autoReturn = (breakFirstByte & 0x80) != 0;
            breakDurationUs = durationFlag ? ticksToUs(read33Bits(data, breakFirstByte)) : -1;
            uniqueProgramId = spliceEventCancelIndicator ? 0 : data.readUnsignedShort();
            availNum = spliceEventCancelIndicator ? 0 : data.readUnsignedByte();
            availsExpected = spliceEventCancelIndicator ? 0 : data.readUnsignedByte();
        }
    }

    public static final class ComponentSplice {
        public final int componentTag;
        public final long utcSpliceTime;

        private ComponentSplice(int componentTag, long utcSpliceTime) {
            this.componentTag = componentTag;
            this.utcSpliceTime = utcSpliceTime;
        }
    }

    private SpliceScheduleCommand(List<Event> events) {
        this.events = Collections.unmodifiableList(events);
    }

    /**
     * Reads from the app's ByteReader where ExoPlayer's parseFromSection takes a
     * ParsableByteArray.
     */
    static SpliceScheduleCommand parseFromSection(ByteReader data) {
        int spliceCount = data.readUnsignedByte();
        List<Event> events = new ArrayList<>();
        for (int i = 0; i < spliceCount; i++) {
            events.add(new Event(data));
        }
        return new SpliceScheduleCommand(events);
    }
}
