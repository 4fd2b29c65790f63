/*
 * A small stand-in for ExoPlayer's SpliceNullCommand: SCTE-35 splice_null, which carries no fields.
 */
package com.google.android.exoplayer2.metadata.scte35;

public final class SpliceNullCommand extends SpliceCommand {
}
