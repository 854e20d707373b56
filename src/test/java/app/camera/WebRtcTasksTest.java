/*
 * Runs numbered tasks against WebRTC plugin objects and checks what each one leaves behind.
 * Covered are method-channel replies, event sinks, frame capture, audio mode, frame buffers, GL
 * threads, file rendering and a frame-time synchroniser. Replies and events are collected into one
 * list, so the order of the whole sequence is asserted in a single check. Main-looper idling runs
 * whatever the tasks posted before the state is checked.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.cloudwebrtc.webrtc.MethodCallHandlerImpl;
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglRenderer;
import org.webrtc.EglThread;
import org.webrtc.RenderSynchronizer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

@RunWith(RobolectricTestRunner.class)
public class WebRtcTasksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void repliesEventsAndAudio() throws Exception {
        List<Object> seen = new ArrayList<>();
        // Each success is recorded as "success " plus its value, and each error as its code alone,
        // so the list shows which path ran.
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) { seen.add("success " + value); }
            public void error(String code, String message, Object details) { seen.add(code); }
            public void notImplemented() {}
        };
        MethodCallHandlerImpl handler = new MethodCallHandlerImpl();
        // One local stream is registered so that task 12 can be seen emptying the map.
        handler.localStreams.put("s1", new Object());
        new TaskRunnable(12, handler, new AnyThreadResult(result)).run();
        new TaskRunnable2(9, new AnyThreadResult(result)).run();
        // Runs anything the two tasks posted to the main looper before checking the map.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.localStreams.isEmpty());
        new TaskRunnable(13, new AnyThreadSink(new EventChannel.EventSink() {
            public void success(Object event) { seen.add("event " + event); }
            public void error(String code, String message, Object details) {}
            public void endOfStream() {}
        }), 7).run();
        new app.dispatch.TaskRunnable(7, new FrameCapturer(folder.newFile(), result)).run();
        // Three null successes and the event, in the order the tasks ran.
        assertEquals(List.of("success null", "success null", "event 7", "success null"), seen);

        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Puts the audio mode into communication first, so that task 6 visibly returns it to
        // normal.
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        new app.dispatch.TaskRunnable(6, new AudioSwitchManager(context)).run();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void renderingTasks() throws Exception {
        int[] releases = {0};
        // The buffer's release only counts calls, so each task that releases it can be counted.
        VideoFrame.I420Buffer buffer = () -> releases[0]++;
        EglRenderer renderer = new EglRenderer();
        renderer.pendingFrame = buffer;
        new app.dispatch.TaskRunnable(11, renderer).run();
        assertNull(renderer.pendingFrame);
        renderer.pendingFrame = buffer;
        CountDownLatch latch = new CountDownLatch(1);
        new TaskRunnable(15, renderer, latch).run();
        assertEquals(0, latch.getCount());
        new TaskRunnable2(13, buffer).run();
        // Releases are traced as one by task 11, one by task 15 on the re-set pending frame (which
        // also counts down the latch), and one by task 13, for a total of 3.
        assertEquals(3, releases[0]);

        EglThread eglThread = new EglThread("egl");
        new app.dispatch.TaskRunnable(12, eglThread).run();
        // The join has a time bound so that a thread task 12 failed to stop cannot hang the test.
        eglThread.thread.join(5000);
        assertFalse(eglThread.thread.isAlive());
        SurfaceTextureHelper helper = new SurfaceTextureHelper("texture");
        new TaskRunnable2(15, helper).run();
        assertTrue(helper.isQuitting);
        EglBase10Impl.EglConnection connection = new EglBase10Impl.EglConnection();
        new TaskRunnable2(12, connection).run();
        // Task 12 brings the connection's reference count down to zero.
        assertEquals(0, connection.refCount);
        VideoFileRenderer fileRenderer = new VideoFileRenderer(folder.newFile().getPath());
        new TaskRunnable2(16, fileRenderer).run();
        // Task 16 closes the file renderer's output channel.
        assertFalse(fileRenderer.output.getChannel().isOpen());

        RenderSynchronizer synchronizer = new RenderSynchronizer();
        new TaskRunnable2(14, synchronizer).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long frameTime = synchronizer.lastFrameTimeNanos;
        // After task 14 and 100 ms of main-looper time, a frame time has been recorded.
        assertTrue(frameTime > 0);
        new TaskRunnable2(14, synchronizer).run();
        new app.dispatch.TaskRunnable(13, synchronizer).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Task 14 followed at once by task 13 leaves the recorded time unchanged after another 100
        // ms, so task 13 stops further frame callbacks.
        assertEquals(frameTime, synchronizer.lastFrameTimeNanos);
    }
}
