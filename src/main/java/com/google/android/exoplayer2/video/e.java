package com.google.android.exoplayer2.video;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.pelvavex.photosuit.decoder.DecoderStats;
import com.pelvavex.photosuit.media.Checks;

/**
 * Callbacks for video rendering events.
 */
public interface e {
    void a(int droppedFrameCount, long elapsedMs);

    void a(Surface surface);

    void a(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void b(DecoderStats decoderCounters);

    void a(DecoderStats decoderCounters);

    void a(Format format);

    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    /**
     * Forwards each callback to the listener by posting it to the handler, so the listener runs on
     * the handler's thread in posting order.
     */
    public final class a {
        private final Handler a_4;
        private final e b;

        public a(Handler handler, e listener) {
            // A handler is only required when a listener is given; with no listener it is dropped
            // and every method does nothing.
            this.a_4 = listener != null ? Checks.notNull(handler) : null;
            this.b = listener;
        }

        public void a(final DecoderStats decoderCounters) {
            if (this.b != null) {
                this.a_4.post(new Runnable() {
                    @Override
                    public void run() {
                        a.this.b.a(decoderCounters);
                    }
                });
            }
        }

        public void a(final String decoderName, final long initializedTimestampMs, final long initializationDurationMs) {
            if (this.b != null) {
                this.a_4.post(new Runnable() {
                    @Override
                    public void run() {
                        a.this.b.a(decoderName, initializedTimestampMs, initializationDurationMs);
                    }
                });
            }
        }

        public void a(final Format format) {
            if (this.b != null) {
                this.a_4.post(new Runnable() {
                    @Override
                    public void run() {
                        a.this.b.a(format);
                    }
                });
            }
        }

        public void a(final int droppedFrameCount, final long elapsedMs) {
            if (this.b != null) {
                this.a_4.post(new Runnable() {
                    @Override
                    public void run() {
                        a.this.b.a(droppedFrameCount, elapsedMs);
                    }
                });
            }
        }

        /**
         * Arguments are captured at call time and reach the listener later, after any events
         * posted earlier.
         */
        public void a(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
            if (this.b != null) {
                this.a_4.post(new Runnable() {
                    @Override
                    public void run() {
                        a.this.b.a(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                    }
                });
            }
        }

        public void a(final Surface surface) {
            if (this.b != null) {
                this.a_4.post(new Runnable() {
                    @Override
                    public void run() {
                        a.this.b.a(surface);
                    }
                });
            }
        }

        public void b(final DecoderStats decoderCounters) {
            if (this.b != null) {
                this.a_4.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other DecoderStats callback, this one updates the counters on
                        // the handler thread just before the listener receives them.
                        decoderCounters.update();
                        a.this.b.b(decoderCounters);
                    }
                });
            }
        }
    }
}
