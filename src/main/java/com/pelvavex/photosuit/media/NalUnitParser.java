package com.pelvavex.photosuit.media;

/**
 * Reads H.264 NAL units.
 */
public final class NalUnitParser {
    /** The four-byte start code that comes before each NAL unit in a byte stream. */
    public static final byte[] START_CODE = {0, 0, 0, 1};

    /** Sample aspect ratios for aspect_ratio_idc 1 to 16 (H.264 table E-1), as width, height. */
    private static final int[][] ASPECT_RATIOS = {{1, 1}, {12, 11}, {10, 11}, {16, 11}, {40, 33},
            {24, 11}, {20, 11}, {32, 11}, {80, 33}, {18, 11}, {15, 11}, {64, 33}, {160, 99},
            {4, 3}, {3, 2}, {2, 1}};
    /**
     * This aspect_ratio_idc value means the ratio follows as two 16-bit fields.
     */
    private static final int EXTENDED_SAR = 255;

    private NalUnitParser() {
    }

    /** The picture size and pixel shape that a sequence parameter set gives. */
    public static final class SpsInfo {
        public final int width;
        public final int height;
        public final float pixelWidthHeightRatio;

        private SpsInfo(int width, int height, float pixelWidthHeightRatio) {
            this.width = width;
            this.height = height;
            this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        }
    }

    /**
     * Parses the SPS NAL unit in {@code nal} from {@code offset} (its header byte) to {@code limit}.
     * Emulation-prevention bytes (the 3 in 0x000003) are dropped before the fields are read.
     * Running out of data throws ArrayIndexOutOfBoundsException.
     */
    public static SpsInfo parseSps(byte[] nal, int offset, int limit) {
        // The array is sized for the case where no bytes are removed; rbspLength holds the real
        // length.
        byte[] rbsp = new byte[limit - offset];
        int rbspLength = 0;
        int zeros = 0;
        for (int i = offset; i < limit; i++) {
            // A 3 after two zeros is dropped and the zero count restarts, so 00 00 03 00 01
            // becomes 00 00 00 01.
            if (zeros >= 2 && nal[i] == 3) {
                zeros = 0;
                continue;
            }
            zeros = nal[i] == 0 ? zeros + 1 : 0;
            rbsp[rbspLength++] = nal[i];
        }
        BitReader bits = new BitReader();
        bits.reset(rbsp, rbspLength);
        bits.skipBits(8); // NAL unit header
        int profileIdc = bits.readBits(8);
        bits.skipBits(16); // constraint_set flags, reserved bits, level_idc
        readUe(bits); // seq_parameter_set_id
        int chromaFormatIdc = 1;
        boolean separateColourPlanes = false;
        // Only these profiles carry chroma format, bit depths and scaling lists. All others keep
        // 4:2:0 and go straight on to frame_num.
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244
                || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118
                || profileIdc == 128 || profileIdc == 138 || profileIdc == 139
                || profileIdc == 134 || profileIdc == 135) {
            chromaFormatIdc = readUe(bits);
            if (chromaFormatIdc == 3) {
                separateColourPlanes = bits.readBits(1) == 1;
            }
            readUe(bits); // bit_depth_luma_minus8
            readUe(bits); // bit_depth_chroma_minus8
            bits.skipBits(1); // qpprime_y_zero_transform_bypass_flag
            if (bits.readBits(1) == 1) { // seq_scaling_matrix_present_flag
                // 4:4:4 has twelve scaling lists and other formats have eight. The first six are
                // 4x4 with 16 entries, and the rest are 8x8 with 64.
                int lists = chromaFormatIdc != 3 ? 8 : 12;
                for (int i = 0; i < lists; i++) {
                    if (bits.readBits(1) == 1) {
                        skipScalingList(bits, i < 6 ? 16 : 64);
                    }
                }
            }
        }
        readUe(bits); // log2_max_frame_num_minus4
        // Type 2 has no further fields to skip.
        int picOrderCntType = readUe(bits);
        if (picOrderCntType == 0) {
            readUe(bits); // log2_max_pic_order_cnt_lsb_minus4
        } else if (picOrderCntType == 1) {
            bits.skipBits(1); // delta_pic_order_always_zero_flag
            readSe(bits); // offset_for_non_ref_pic
            readSe(bits); // offset_for_top_to_bottom_field
            // One signed offset is read for each entry of the pic_order_cnt cycle.
            int cycle = readUe(bits);
            for (int i = 0; i < cycle; i++) {
                readSe(bits); // offset_for_ref_frame
            }
        }
        readUe(bits); // max_num_ref_frames
        bits.skipBits(1); // gaps_in_frame_num_value_allowed_flag
        int widthInMbs = readUe(bits) + 1;
        int heightInMapUnits = readUe(bits) + 1;
        boolean frameMbsOnly = bits.readBits(1) == 1;
        if (!frameMbsOnly) {
            bits.skipBits(1); // mb_adaptive_frame_field_flag
        }
        bits.skipBits(1); // direct_8x8_inference_flag
        int width = widthInMbs * 16;
        // Without frame_mbs_only, each map unit covers two macroblock rows, so 34 map units give 2
        // * 34 * 16 = 1088.
        int height = (frameMbsOnly ? 1 : 2) * heightInMapUnits * 16;
        if (bits.readBits(1) == 1) { // frame_cropping_flag
            int left = readUe(bits);
            int right = readUe(bits);
            int top = readUe(bits);
            int bottom = readUe(bits);
            int cropUnitX = 1;
            int cropUnitY = frameMbsOnly ? 1 : 2;
            // Monochrome or separately coded planes crop in whole samples on both axes, apart from
            // the field doubling.
            if (!separateColourPlanes && chromaFormatIdc != 0) {
                cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
                cropUnitY *= chromaFormatIdc == 1 ? 2 : 1;
            }
            // For progressive 4:2:0, crop units are 2 by 2: 68 macroblock rows give 1088, and
            // bottom = 4 removes 8 rows, leaving 1080.
            width -= (left + right) * cropUnitX;
            height -= (top + bottom) * cropUnitY;
        }
        float pixelWidthHeightRatio = 1;
        // Because of short-circuiting, the aspect ratio flag is read only when VUI is present.
        if (bits.readBits(1) == 1 && bits.readBits(1) == 1) { // VUI present, aspect_ratio_info
            int aspectRatioIdc = bits.readBits(8);
            if (aspectRatioIdc == EXTENDED_SAR) {
                int sarWidth = bits.readBits(16);
                int sarHeight = bits.readBits(16);
                // A zero in either part leaves the ratio at 1 instead of dividing by zero.
                if (sarWidth != 0 && sarHeight != 0) {
                    pixelWidthHeightRatio = (float) sarWidth / sarHeight;
                }
            } else if (aspectRatioIdc >= 1 && aspectRatioIdc <= ASPECT_RATIOS.length) {
                int[] ratio = ASPECT_RATIOS[aspectRatioIdc - 1];
                pixelWidthHeightRatio = (float) ratio[0] / ratio[1];
            }
        }
        return new SpsInfo(width, height, pixelWidthHeightRatio);
    }

    /** Reads an unsigned exp-Golomb code: n zero bits, a one, then n bits added to 2^n - 1. */
    private static int readUe(BitReader bits) {
        int leadingZeros = 0;
        while (bits.readBits(1) == 0) {
            leadingZeros++;
        }
        // A single 1 bit gives 0, because readBits(0) returns 0. As an example, 00111 has two
        // zeros and then the bits 11 = 3, giving 3 + 3 = 6.
        return (1 << leadingZeros) - 1 + bits.readBits(leadingZeros);
    }

    /** Reads a signed exp-Golomb code: codes 1, 2, 3, 4... stand for 1, -1, 2, -2... */
    private static int readSe(BitReader bits) {
        int code = readUe(bits);
        // Code 0 gives 0, because (0 + 1) / 2 truncates to 0.
        return (code % 2 == 1 ? 1 : -1) * ((code + 1) / 2);
    }

    /** Reads past one scaling_list(): delta_scale values until the list ends or the next scale is 0. */
    private static void skipScalingList(BitReader bits, int size) {
        int lastScale = 8;
        int nextScale = 8;
        for (int j = 0; j < size; j++) {
            if (nextScale != 0) {
                // delta_scale can be as low as -128, so adding 256 keeps the sum non-negative
                // before Java's sign-keeping %.
                nextScale = (lastScale + readSe(bits) + 256) % 256;
            }
            // Once nextScale reaches 0, no more deltas are read and the remaining entries repeat
            // lastScale.
            lastScale = nextScale == 0 ? lastScale : nextScale;
        }
    }
}
