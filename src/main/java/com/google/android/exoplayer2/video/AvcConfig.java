/*
 * Reads an AVC decoder configuration record and keeps its parameter-set NAL units, the size of the
 * NAL length field, and the frame size and pixel aspect ratio from the first SPS. parse walks the
 * record in order and calls readNalUnit once per parameter set. Reads that run past the data are
 * turned into ParserException.
 */
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.ParserException;
import com.pelvavex.photosuit.media.ByteReader;
import com.pelvavex.photosuit.media.CodecDataUtil;
import com.pelvavex.photosuit.media.NalUnitParser;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {
    public final List<byte[]> initializationData;
    public final int nalUnitLengthFieldLength;
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    /**
     * When the record lists no SPS, width and height are -1 and the ratio stays 1. Otherwise only
     * the first SPS is parsed.
     */
    public static AvcConfig parse(ByteReader data) throws ParserException {
        int nalUnitLength;
        int width = -1;
        int height;
        float pixelWidthHeightRatio = 1.0f;
        try {
            // Skips the four bytes ahead of the byte whose low two bits hold the length-field
            // size.
            data.skipBytes(4);
            // The value is the low two bits plus one, so 0xFF gives 3 + 1 = 4. A result of 3
            // throws IllegalStateException, which the catch below does not convert.
            nalUnitLength = (data.readUnsignedByte() & 3) + 1;
            if (nalUnitLength == 3) {
                throw new IllegalStateException();
            }
            List<byte[]> initializationData = new ArrayList<>();
            // Only the low five bits count SPS entries, e.g. 0xE1 & 31 = 1, while the PPS count
            // uses the full byte. SPS units are added first, so index 0 holds the first SPS.
            int numSequenceParameterSets = data.readUnsignedByte() & 31;
            for (int j = 0; j < numSequenceParameterSets; j++) {
                initializationData.add(readNalUnit(data));
            }
            int numPictureParameterSets = data.readUnsignedByte();
            for (int j = 0; j < numPictureParameterSets; j++) {
                initializationData.add(readNalUnit(data));
            }
            if (numSequenceParameterSets > 0) {
                byte[] sps = initializationData.get(0);
                // Parsing starts past a prefix the length of START_CODE in the stored unit.
                NalUnitParser.SpsInfo frameAndPixelSize = NalUnitParser.parseSps(sps, NalUnitParser.START_CODE.length, sps.length);
                width = frameAndPixelSize.width;
                height = frameAndPixelSize.height;
                pixelWidthHeightRatio = frameAndPixelSize.pixelWidthHeightRatio;
            } else {
                height = -1;
            }
            return new AvcConfig(initializationData, nalUnitLength, width, height, pixelWidthHeightRatio);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing AVC config", e);
        }
    }

    private AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width, int height, float pixelWidthHeightRatio) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    /**
     * Reads a two-byte unsigned length, notes where the payload starts and moves past it. The unit
     * is then built from the reader's backing array at that offset.
     */
    private static byte[] readNalUnit(ByteReader data) {
        int length = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(length);
        return CodecDataUtil.buildNalUnit(data.data, offset, length);
    }
}
