package com.google.android.exoplayer2.metadata.scte35;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.b;
import com.google.android.exoplayer2.metadata.d;
import com.pelvavex.photosuit.media.BitReader;
import com.pelvavex.photosuit.media.ByteReader;
import com.pelvavex.photosuit.media.TimestampOffset;

import java.nio.ByteBuffer;

/**
 * Decodes one SCTE-35 splice info section into Metadata holding at most one splice command.
 */
public final class a implements com.google.android.exoplayer2.metadata.a {
    private final BitReader b;
    private final ByteReader a;
    private TimestampOffset c;

    public a() {
        this.a = new ByteReader();
        this.b = new BitReader();
    }

    @Override
    public Metadata a(d inputBuffer) throws b {
        // The timestamp adjuster is rebuilt whenever the buffer's offset differs from the one it
        // was made for.
        if (this.c == null || inputBuffer.d != this.c.getOffset()) {
            this.c = new TimestampOffset(inputBuffer.c);
            this.c.adjust(inputBuffer.c - inputBuffer.d);
        }
        ByteBuffer data = inputBuffer.b;
        byte[] sectionData = data.array();
        int size = data.limit();
        this.a.reset(sectionData, size);
        this.b.reset(sectionData, size);
        // Skips the header fields that come before the 33-bit PTS adjustment.
        this.b.skipBits(39);
        // The PTS adjustment is 33 bits, so its top bit is read on its own and joined with the low
        // 32.
        long ptsAdjustment = (((long) this.b.readBits(1)) << 32) | (((long) this.b.readBits(32)) & 0xFFFFFFFFL);
        this.b.skipBits(20);
        int spliceCommandLength = this.b.readBits(12);
        int spliceCommandType = this.b.readBits(8);
        SpliceCommand spliceCommand = null;
        // The byte reader jumps to the command body: 39 + 33 + 20 + 12 + 8 = 112 bits, which is 14
        // bytes.
        this.a.skipBytes(14);
        if (spliceCommandType != 0) {
            if (spliceCommandType != 255) {
                switch (spliceCommandType) {
                    case 4:
                        spliceCommand = SpliceScheduleCommand.a(this.a);
                        break;
                    case 5:
                        spliceCommand = SpliceInsertCommand.a(this.a, ptsAdjustment, this.c);
                        break;
                    case 6:
                        spliceCommand = TimeSignalCommand.a(this.a, ptsAdjustment, this.c);
                        break;
                    default:
                        break;
                }
            } else {
                spliceCommand = PrivateCommand.a(this.a, spliceCommandLength, ptsAdjustment);
            }
        } else {
            spliceCommand = new SpliceNullCommand();
        }
        // Unknown command types give an empty Metadata rather than null.
        return spliceCommand == null ? new Metadata() : new Metadata(spliceCommand);
    }
}
