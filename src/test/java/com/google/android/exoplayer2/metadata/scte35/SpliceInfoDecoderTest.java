/*
 * Builds SCTE-35 splice_info_section bytes by hand, runs them through SpliceInfoDecoder and checks
 * that each section gives exactly one entry. The test covers four command types: splice insert,
 * time signal, null and private.
 */
package com.google.android.exoplayer2.metadata.scte35;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class SpliceInfoDecoderTest {
    private final SpliceInfoDecoder decoder = new SpliceInfoDecoder();

    /** Decodes a splice_info_section with the given command, for a buffer whose offset is 0.5 s. */
    private Metadata.Entry decode(int type, long ptsAdjustment, int... command) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // section_length counts the bytes after the 3-byte header. That is 11 fixed bytes up to
        // and including splice_command_type, then the command, then 2 bytes of
        // descriptor_loop_length and 4 of CRC_32. For the 5-byte time_signal command it is 11 + 5
        // + 6 = 22.
        int sectionLength = 11 + command.length + 6;
        // 0x30 sets only the two reserved bits. In the fifth byte, the low bit is pts_adjustment
        // bit 32, with encrypted_packet and encryption_algorithm left at 0. 0xFF and the next high
        // nibble fill the 12-bit tier with ones.
        out.writeBytes(new byte[] {(byte) 0xFC, (byte) (0x30 | sectionLength >> 8), (byte) sectionLength, 0,
                (byte) (ptsAdjustment >> 32 & 1), (byte) (ptsAdjustment >> 24), (byte) (ptsAdjustment >> 16),
                (byte) (ptsAdjustment >> 8), (byte) ptsAdjustment, 0, (byte) 0xFF,
                (byte) (0xF0 | command.length >> 8), (byte) command.length, (byte) type});
        for (int value : command) {
            out.write(value);
        }
        out.writeBytes(new byte[6]); // descriptor_loop_length, CRC_32
        MetadataInputBuffer buffer = new MetadataInputBuffer();
        buffer.data = ByteBuffer.wrap(out.toByteArray());
        buffer.timeUs = 5_000_000;
        // The decoder adds this offset to a time_signal's position; time_signal's 2 s becomes 2
        // 500 000 µs.
        buffer.subsampleOffsetUs = 500_000;
        Metadata metadata = decoder.decode(buffer);
        assertEquals(1, metadata.entries.length);
        return metadata.entries[0];
    }

    @Test
    public void decodesEachCommandType() throws Exception {
        // splice_insert: event 0x12345678, out of network, program splice at pts 90000 (1 s);
        // the 33-bit pts_adjustment has bit 31 set and is added modulo 2^33.
        SpliceInsertCommand insert = (SpliceInsertCommand) decode(5, 0x80000000L,
                0x12, 0x34, 0x56, 0x78, 0x7F, 0xCF, 0xFE, 0x00, 0x01, 0x5F, 0x90, 0x00, 0x01, 0, 0);
        assertEquals(0x12345678L, insert.spliceEventId);
        assertTrue(insert.outOfNetworkIndicator);
        // 0x80000000 + 90000 stays below 2^33, so the modulo does not wrap here.
        assertEquals(0x80000000L + 90000, insert.programSplicePts);

        // time_signal at pts 180000 (2 s), moved by the buffer's 0.5 s offset.
        TimeSignalCommand timeSignal = (TimeSignalCommand) decode(6, 0, 0xFE, 0x00, 0x02, 0xBF, 0x20);
        // 0xFE sets time_specified with pts bit 32 clear, and 0x0002BF20 is 180000 ticks of 90
        // kHz.
        assertEquals(180000, timeSignal.ptsTime);
        assertEquals(2_500_000, timeSignal.playbackPositionUs);

        // Type 0 with an empty command decodes to the null command.
        assertTrue(decode(0, 0) instanceof SpliceNullCommand);

        PrivateCommand command = (PrivateCommand) decode(255, 0, 'C', 'U', 'E', 'I', 1, 2, 3);
        // The first four command bytes, 0x43 0x55 0x45 0x49, are read big-endian as the
        // identifier; the bytes after them become commandBytes.
        assertEquals(0x43554549L, command.identifier);
        assertArrayEquals(new byte[] {1, 2, 3}, command.commandBytes);
    }
}
