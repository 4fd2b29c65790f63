/*
 * Declares the callbacks a video renderer reports. EventDispatcher posts each report as a Runnable
 * to a Handler, so the listener runs on that Handler's thread and not the caller's. Each
 * dispatcher method captures its arguments and does nothing when no listener was given. With a
 * null listener the handler may be null too; with a listener, a null handler fails at
 * construction.
 */
package com.google.android.exoplayer2.video;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.pelvavex.photosuit.decoder.DecoderStats;
import com.pelvavex.photosuit.media.Checks;

public interface VideoRendererEventListener {
    void onDroppedFrames(int droppedFrameCount, long elapsedMs);

    void onRenderedFirstFrame(Surface surface);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoDisabled(DecoderStats decoderCounters);

    void onVideoEnabled(DecoderStats decoderCounters);

    void onVideoInputFormatChanged(Format format);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    public final class EventDispatcher {
        private final Handler handler;
        private final VideoRendererEventListener listener;

        public EventDispatcher(Handler handler, VideoRendererEventListener listener) {
            // The handler is checked only when a listener is present, since only then is it used;
            // a missing handler then throws NullPointerException here and not at the first post.
            this.handler = listener != null ? Checks.notNull(handler) : null;
            this.listener = listener;
        }

        public void enabled(final DecoderStats decoderCounters) {
            if (this.listener != null) {
                // The Runnable always runs later on the Handler's thread, never inside this call,
                // and posts from one thread reach the listener in the order they were made.
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventDispatcher.this.listener.onVideoEnabled(decoderCounters);
                    }
                });
            }
        }

        /**
         * The String and primitive arguments are fixed when the Runnable is built, but object
         * arguments such as Format and DecoderStats are passed by reference, so the listener sees
         * the same objects the caller holds.
         */
        public void decoderInitialized(final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
            if (this.listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventDispatcher.this.listener.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
                    }
                });
            }
        }

        public void inputFormatChanged(final Format format) {
            if (this.listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventDispatcher.this.listener.onVideoInputFormatChanged(format);
                    }
                });
            }
        }

        public void droppedFrames(final int droppedFrameCount, final long elapsedMs) {
            if (this.listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventDispatcher.this.listener.onDroppedFrames(droppedFrameCount, elapsedMs);
                    }
                });
            }
        }

        public void videoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
            if (this.listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventDispatcher.this.listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                    }
                });
            }
        }

        public void renderedFirstFrame(final Surface surface) {
            if (this.listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventDispatcher.this.listener.onRenderedFirstFrame(surface);
                    }
                });
            }
        }

        public void disabled(final DecoderStats decoderCounters) {
            if (this.listener != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The counters are read on the listener's thread, and update() takes the
                        // stats object's lock first so that thread sees the counts the decoding
                        // thread wrote; only the disabled report does this.
                        decoderCounters.update();
                        EventDispatcher.this.listener.onVideoDisabled(decoderCounters);
                    }
                });
            }
        }
    }
}
