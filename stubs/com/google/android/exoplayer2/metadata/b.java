/*
 * A small stand-in for ExoPlayer's metadata decoder exception (com.google.android.exoplayer2.metadata.b).
 */
package com.google.android.exoplayer2.metadata;

public class b extends Exception {
}
