/*
 * Checks that VideoRendererEventListener.EventDispatcher forwards each call to the matching
 * listener method, with the same arguments, on the handler's thread and in the order the calls
 * were made. A reflective proxy stands in for the listener and records the thread, method name and
 * arguments of every call it receives. The test thread then drains the handler thread's looper and
 * compares the whole record at once.
 */
package com.google.android.exoplayer2.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.exoplayer2.Format;
import com.pelvavex.photosuit.decoder.DecoderStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    @Test
    public void deliversEachEventOnTheHandlersThreadInOrder() {
        HandlerThread thread = new HandlerThread("video-events");
        thread.start();
        // Copy-on-write, because the proxy appends from the handler thread and the test thread
        // reads the list afterwards.
        List<List<Object>> calls = new CopyOnWriteArrayList<>();
        // A dynamic proxy implements every listener method without a written stub, so any call the
        // dispatcher makes is recorded, and an unexpected one breaks the equality.
        VideoRendererEventListener listener = (VideoRendererEventListener) Proxy.newProxyInstance(
                VideoRendererEventListener.class.getClassLoader(), new Class<?>[] {VideoRendererEventListener.class},
                (proxy, method, args) -> {
                    // Recording the current thread is what lets the assertion prove delivery on
                    // the handler thread rather than on the caller's.
                    calls.add(Arrays.asList(Thread.currentThread(), method.getName(), Arrays.asList(args)));
                    return null;
                });
        VideoRendererEventListener.EventDispatcher dispatcher = new VideoRendererEventListener.EventDispatcher(new Handler(thread.getLooper()), listener);
        // Two separate stats objects, so the record can tell the enabled event from the disabled
        // one.
        DecoderStats enabled = new DecoderStats();
        DecoderStats disabled = new DecoderStats();
        Format format = new Format();

        dispatcher.enabled(enabled);
        dispatcher.decoderInitialized("avc-decoder", 10L, 3L);
        dispatcher.inputFormatChanged(format);
        dispatcher.videoSizeChanged(1280, 720, 90, 1f);
        // The null surface is recorded as a one-element list holding null.
        dispatcher.renderedFirstFrame(null);
        dispatcher.droppedFrames(4, 250L);
        dispatcher.disabled(disabled);
        // Runs the messages posted to the handler thread's looper, so each event is delivered
        // before the thread is quit.
        shadowOf(thread.getLooper()).idle();
        thread.quit();

        // Nested list equality checks the thread, the names, the argument values and their boxed
        // types, and the order. An extra, missing or reordered event fails the test.
        // videoSizeChanged(1280, 720, 90, 1f), for example, must record three Integers and one
        // Float.
        assertEquals(Arrays.asList(
                Arrays.asList(thread, "onVideoEnabled", Collections.singletonList(enabled)),
                Arrays.asList(thread, "onVideoDecoderInitialized", Arrays.asList("avc-decoder", 10L, 3L)),
                Arrays.asList(thread, "onVideoInputFormatChanged", Collections.singletonList(format)),
                Arrays.asList(thread, "onVideoSizeChanged", Arrays.asList(1280, 720, 90, 1f)),
                Arrays.asList(thread, "onRenderedFirstFrame", Collections.singletonList(null)),
                Arrays.asList(thread, "onDroppedFrames", Arrays.asList(4, 250L)),
                Arrays.asList(thread, "onVideoDisabled", Collections.singletonList(disabled))), calls);
    }
}
