package com.pelvavex.photosuit.media;

/**
 * A byte array read front to back from a position, in big-endian order, up to a limit.
 */
public final class ByteReader {
    /**
     * The reader starts with a limit of 0, so any read before reset throws.
     */
    public byte[] data = new byte[0];
    private int position;
    private int limit;

    /** Reads {@code data} from the start, up to {@code limit} bytes. */
    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * This does not check the limit; a skip past it fails only at the next read.
     */
    public void skipBytes(int count) {
        position += count;
    }

    /** Reading at or past the limit throws ArrayIndexOutOfBoundsException, as for the end of an array. */
    public int readUnsignedByte() {
        if (position >= limit) {
            throw new ArrayIndexOutOfBoundsException(position);
        }
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // The high byte comes first, so bytes 0x01 then 0x02 give 258.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
