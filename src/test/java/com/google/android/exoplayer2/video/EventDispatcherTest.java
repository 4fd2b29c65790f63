package com.google.android.exoplayer2.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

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
        List<List<Object>> calls = new CopyOnWriteArrayList<>();
        e listener = (e) Proxy.newProxyInstance(e.class.getClassLoader(), new Class<?>[] {e.class},
                (proxy, method, args) -> {
                    calls.add(Arrays.asList(Thread.currentThread(), method.getName(), Arrays.asList(args)));
                    return null;
                });
        e.a dispatcher = new e.a(new Handler(thread.getLooper()), listener);
        DecoderStats enabled = new DecoderStats();
        DecoderStats disabled = new DecoderStats();
        Format format = new Format();

        dispatcher.a(enabled);
        dispatcher.a("avc-decoder", 10L, 3L);
        dispatcher.a(format);
        dispatcher.a(1280, 720, 90, 1f);
        dispatcher.a((Surface) null);
        dispatcher.a(4, 250L);
        dispatcher.b(disabled);
        shadowOf(thread.getLooper()).idle();
        thread.quit();

        assertEquals(Arrays.asList(
                Arrays.asList(thread, "a", Collections.singletonList(enabled)),
                Arrays.asList(thread, "a", Arrays.asList("avc-decoder", 10L, 3L)),
                Arrays.asList(thread, "a", Collections.singletonList(format)),
                Arrays.asList(thread, "a", Arrays.asList(1280, 720, 90, 1f)),
                Arrays.asList(thread, "a", Collections.singletonList(null)),
                Arrays.asList(thread, "a", Arrays.asList(4, 250L)),
                Arrays.asList(thread, "b", Collections.singletonList(disabled))), calls);
    }
}
