package com.google.android.exoplayer2.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.exoplayer2.ParserException;
import com.pelvavex.photosuit.media.ByteReader;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class DecoderConfigTest {
    private static final byte[] START_CODE = {0, 0, 0, 1};
    // A High-profile SPS for 1280x720 with a 4:3 extended sample aspect ratio, written field by field.
    private static final byte[] SPS = bits("01100111" // NAL header, type 7
            + "01100100 00000000 00011111" // profile_idc 100, constraint flags, level_idc 31
            + "1 010 1 1 0 0" // sps id 0, chroma_format_idc 1, bit depths 8, no scaling matrix
            + "1 1 011 00100 0" // log2_max_frame_num 4, poc type 0 (lsb 6 bits), 3 ref frames, no gaps
            + "0000001010000 00000101101" // pic_width_in_mbs_minus1 79, pic_height_in_map_units_minus1 44
            + "1 1 0" // frame_mbs_only, direct_8x8_inference, no cropping
            + "1 1 11111111 0000000000000100 0000000000000011 1"); // VUI: SAR 255 = 4:3, stop bit
    /**
     * The test only checks that these bytes come back unchanged behind a start code.
     */
    private static final byte[] PPS = {0x68, (byte) 0xEE, 0x3C, (byte) 0x80};

    private static byte[] bits(String digits) {
        String s = digits.replace(" ", "");
        // (n + 7) / 8 rounds up, so a partial last byte is padded with zero bits; 10 digits give 2
        // bytes.
        byte[] out = new byte[(s.length() + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            // Digit i sets bit 7 - i % 8 of byte i / 8, most significant bit first. Only '0' and
            // '1' are expected.
            out[i / 8] |= (s.charAt(i) - '0') << (7 - i % 8);
        }
        return out;
    }

    private static ByteReader reader(byte[] bytes) {
        ByteReader reader = new ByteReader();
        reader.reset(bytes, bytes.length);
        return reader;
    }

    private static byte[] withStartCode(byte[] nal) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(START_CODE);
        out.writeBytes(nal);
        return out.toByteArray();
    }

    private static byte[] avcRecord() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // version, profile, compatibility, level, NAL length size 1 (0b00), one SPS
        out.writeBytes(new byte[] {1, 100, 0, 31, (byte) 0xFC, (byte) 0xE1, 0, (byte) SPS.length});
        out.writeBytes(SPS);
        // One PPS, with a two-byte length.
        out.writeBytes(new byte[] {1, 0, (byte) PPS.length});
        out.writeBytes(PPS);
        return out.toByteArray();
    }

    @Test
    public void avcRecordGivesSpsSizeAndNalUnitsWithStartCodes() throws ParserException {
        // frame_mbs_only is set, so width = (79 + 1) * 16 = 1280 and height = (44 + 1) * 16 = 720.
        AvcConfig config = AvcConfig.parse(reader(avcRecord()));
        assertEquals(1280, config.width);
        assertEquals(720, config.height);
        // SAR 4:3 gives a pixel ratio of 4 / 3 ≈ 1.3333.
        assertEquals(4f / 3f, config.pixelWidthHeightRatio, 1e-6);
        // lengthSizeMinusOne is 0 (the low bits of 0xFC), plus 1.
        assertEquals(1, config.nalUnitLengthFieldLength);
        assertEquals(2, config.initializationData.size());
        assertArrayEquals(withStartCode(SPS), config.initializationData.get(0));
        assertArrayEquals(withStartCode(PPS), config.initializationData.get(1));
    }

    @Test
    public void truncatedAvcRecordRaisesParserException() {
        byte[] record = avcRecord();
        // Cutting 2 bytes leaves the PPS length claiming 4 bytes when only 2 remain. This must
        // surface as ParserException.
        assertThrows(ParserException.class, () -> AvcConfig.parse(reader(Arrays.copyOf(record, record.length - 2))));
    }

    @Test
    public void hevcRecordJoinsAllArraysNalUnits() throws ParserException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // These 21 bytes fill the fixed fields before the length-size byte; their values are not
        // checked.
        out.writeBytes(new byte[21]);
        out.writeBytes(new byte[] {(byte) 0xFD, 2}); // NAL length size 2, two arrays
        out.writeBytes(new byte[] {0x20, 0, 1, 0, 2, 0x40, 0x01}); // VPS array: one 2-byte unit
        out.writeBytes(new byte[] {0x21, 0, 2, 0, 1, 0x42, 0, 3, 7, 8, 9}); // SPS array: 1 and 3 bytes
        HevcConfig config = HevcConfig.parse(reader(out.toByteArray()));
        // The low two bits of 0xFD are 01, so the length field is 1 + 1 = 2 bytes.
        assertEquals(2, config.nalUnitLengthFieldLength);
        // All units from both arrays land in one entry, each behind a 4-byte start code: 3 * 4 + 2
        // + 1 + 3 = 18 bytes.
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x40, 0x01, 0, 0, 0, 1, 0x42, 0, 0, 0, 1, 7, 8, 9},
                config.initializationData.get(0));
    }
}
