/*
 * Parses an HEVC decoder configuration record into one buffer that holds every NAL unit from every
 * array, each preceded by NalUnitParser.START_CODE. It also keeps the size of the NAL length
 * field. The record is walked twice: once to total the output size, then again from the same
 * position to copy the bytes.
 */
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.ParserException;
import com.pelvavex.photosuit.media.ByteReader;
import com.pelvavex.photosuit.media.NalUnitParser;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {
    public final List<byte[]> initializationData;
    public final int nalUnitLengthFieldLength;

    public static HevcConfig parse(ByteReader data) throws ParserException {
        try {
            List<byte[]> list;
            // Skips the 21 bytes that come before the length-size byte.
            data.skipBytes(21);
            // The value is the low two bits plus one, so 3 gives a 4-byte length field.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 3) + 1;
            int numberOfArrays = data.readUnsignedByte();
            int csdLength = 0;
            int csdStartPosition = data.getPosition();
            for (int i = 0; i < numberOfArrays; i++) {
                // Skips each array's one-byte header before its two-byte unit count.
                data.skipBytes(1);
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // Reserves four bytes per unit for the start-code prefix. Two arrays each
                    // holding one 10-byte unit give (0 + 4 + 10) + 4 + 10 = 28.
                    csdLength = (csdLength + 4) + nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }
            // Rewinds to the first array so the copy pass reads the same units that were sized.
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            int bufferPosition = 0;
            int index = 0;
            while (index < numberOfArrays) {
                data.skipBytes(1);
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(NalUnitParser.START_CODE, 0, buffer, bufferPosition, NalUnitParser.START_CODE.length);
                    bufferPosition += NalUnitParser.START_CODE.length;
                    System.arraycopy(data.data, data.getPosition(), buffer, bufferPosition, nalUnitLength);
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
                index++;
            }
            // A record with no units yields null initialization data rather than an empty list.
            if (csdLength == 0) {
                list = null;
            } else {
                list = Collections.singletonList(buffer);
            }
            return new HevcConfig(list, nalUnitLengthFieldLength);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing HEVC config", e);
        }
    }

    private HevcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
    }
}
