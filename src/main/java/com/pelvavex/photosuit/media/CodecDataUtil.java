package com.pelvavex.photosuit.media;

/**
 * Builds codec initialization data.
 */
public final class CodecDataUtil {
    private CodecDataUtil() {
    }

    /**
     * Returns {@code length} bytes of {@code data} from {@code offset}, with the NAL start code in
     * front. A range past the array's end throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] buildNalUnit(byte[] data, int offset, int length) {
        // The result is always four bytes longer than length, and a length of 0 gives the start
        // code alone.
        byte[] unit = new byte[NalUnitParser.START_CODE.length + length];
        System.arraycopy(NalUnitParser.START_CODE, 0, unit, 0, NalUnitParser.START_CODE.length);
        System.arraycopy(data, offset, unit, NalUnitParser.START_CODE.length, length);
        return unit;
    }
}
