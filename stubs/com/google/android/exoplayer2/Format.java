/*
 * A small stand-in for ExoPlayer's Format (the description of a media format): the video event
 * files only pass it on, so it has no members of its own.
 */
package com.google.android.exoplayer2;

public final class Format {
}
