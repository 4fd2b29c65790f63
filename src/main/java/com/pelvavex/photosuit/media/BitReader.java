package com.pelvavex.photosuit.media;

/**
 * Reads bit fields, most significant bit first, over a byte array up to a limit.
 */
public final class BitReader {
    private byte[] data;
    private int limitBits;
    private int bitPosition;

    /** Reads {@code data} from its first bit, up to {@code limit} bytes. */
    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limitBits = limit * 8;
        this.bitPosition = 0;
    }

    /**
     * This does not check the limit; a skip past it fails only at the next read.
     */
    public void skipBits(int count) {
        bitPosition += count;
    }

    /**
     * Reads up to 32 bits as an int; a 32-bit field with its top bit set comes back negative.
     * Reading past the limit throws ArrayIndexOutOfBoundsException.
     */
    public int readBits(int count) {
        // A count of 0 returns 0 without reading or checking the limit.
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            if (bitPosition >= limitBits) {
                throw new ArrayIndexOutOfBoundsException(bitPosition / 8);
            }
            // Stream bit n is bit 7 - (n % 8) of byte n / 8, so each byte is read from its top bit
            // down.
            value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }
}
