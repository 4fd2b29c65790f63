/*
 * Decodes one splice information section per buffer into Metadata. A bit reader pulls the header
 * fields, and a byte reader, moved to the command body, goes to the parser for the command type.
 * The timestamp mapper is kept across calls and rebuilt only when the buffer's subsample offset
 * changes.
 */
package com.google.android.exoplayer2.metadata.scte35;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataDecoderException;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.pelvavex.photosuit.media.BitReader;
import com.pelvavex.photosuit.media.ByteReader;
import com.pelvavex.photosuit.media.TimestampOffset;

import java.nio.ByteBuffer;

public final class SpliceInfoDecoder implements MetadataDecoder {
    private final BitReader sectionHeader;
    private final ByteReader sectionReader;
    private TimestampOffset timestampOffset;

    public SpliceInfoDecoder() {
        this.sectionReader = new ByteReader();
        this.sectionHeader = new BitReader();
    }

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer) throws MetadataDecoderException {
        // Rebuilding fixes the offset to the subsample offset: with timeUs 5000 and
        // subsampleOffsetUs 1000, adjust(4000) sets 5000 - 4000 = 1000, so this test passes for
        // later buffers with the same offset and the mapper is reused.
        if (this.timestampOffset == null || inputBuffer.subsampleOffsetUs != this.timestampOffset.getOffset()) {
            this.timestampOffset = new TimestampOffset(inputBuffer.timeUs);
            this.timestampOffset.adjust(inputBuffer.timeUs - inputBuffer.subsampleOffsetUs);
        }
        ByteBuffer data = inputBuffer.data;
        byte[] sectionData = data.array();
        int size = data.limit();
        this.sectionReader.reset(sectionData, size);
        this.sectionHeader.reset(sectionData, size);
        // Both readers read the buffer's array only up to its limit, so a section shorter than the
        // header makes readBits throw.
        this.sectionHeader.skipBits(39);
        // The adjustment is 33 bits: one top bit shifted to bit 32, then 32 bits masked so they
        // stay unsigned even when readBits returns a negative int; all ones gives 0x1FFFFFFFF.
        long ptsAdjustment = (((long) this.sectionHeader.readBits(1)) << 32) | (((long) this.sectionHeader.readBits(32)) & 0xFFFFFFFFL);
        this.sectionHeader.skipBits(20);
        int spliceCommandLength = this.sectionHeader.readBits(12);
        int spliceCommandType = this.sectionHeader.readBits(8);
        SpliceCommand spliceCommand = null;
        // The fields read above span 39 + 33 + 20 + 12 + 8 = 112 bits, which is 14 bytes, so this
        // skip leaves the byte reader at the command body.
        this.sectionReader.skipBytes(14);
        if (spliceCommandType != 0) {
            if (spliceCommandType != 255) {
                switch (spliceCommandType) {
                    case 4:
                        spliceCommand = SpliceScheduleCommand.parseFromSection(this.sectionReader);
                        break;
                    case 5:
                        spliceCommand = SpliceInsertCommand.parseFromSection(this.sectionReader, ptsAdjustment, this.timestampOffset);
                        break;
                    case 6:
                        spliceCommand = TimeSignalCommand.parseFromSection(this.sectionReader, ptsAdjustment, this.timestampOffset);
                        break;
                    default:
                        break;
                }
            } else {
                spliceCommand = PrivateCommand.parseFromSection(this.sectionReader, spliceCommandLength, ptsAdjustment);
            }
        } else {
            spliceCommand = new SpliceNullCommand();
        }
        // Command types other than 0, 4, 5, 6 and 255 leave the command null and give an empty
        // Metadata.
        return spliceCommand == null ? new Metadata() : new Metadata(spliceCommand);
    }
}
