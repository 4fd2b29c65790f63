/*
 * A small stand-in for ExoPlayer's PrivateCommand: SCTE-35 private_command, a 32-bit identifier
 * followed by the rest of the command's bytes.
 */
package com.google.android.exoplayer2.metadata.scte35;

import com.pelvavex.photosuit.media.ByteReader;

public final class PrivateCommand extends SpliceCommand {
    /** The section's pts_adjustment (90 kHz). */
    public final long ptsAdjustment;
    public final long identifier;
    public final byte[] commandBytes;

    private PrivateCommand(long identifier, byte[] commandBytes, long ptsAdjustment) {
        this.ptsAdjustment = ptsAdjustment;
        this.identifier = identifier;
        this.commandBytes = commandBytes;
    }

    static PrivateCommand parseFromSection(ByteReader data, int commandLength, long ptsAdjustment) {
        long identifier = readUnsignedInt(data);
        byte[] commandBytes = new byte[commandLength - 4];
        for (int i = 0; i < commandBytes.length; i++) {
            commandBytes[i] = (byte) data.readUnsignedByte();
        }
        return new PrivateCommand(identifier, commandBytes, ptsAdjustment);
    }
}
