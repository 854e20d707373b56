/*
 * Checks ImageUtils' shared executors: each getter returns the same instance on every call. The
 * shared instance runs work on the calling thread, the priority executor on a MAX_PRIORITY thread,
 * and the io executor on a thread named "io-executor-…". The main-handler executor runs work only
 * once the main looper is idled. It also checks that a serial executor hands out one queued task
 * per turn and keeps going past a failing task. Finally, it checks that a TaskRunnable2 built with
 * a scheduled future cancels that future.
 */
package executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.camera.ImageUtils;
import app.camera.TaskRunnable2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedExecutorsTest {

    /**
     * Runs one task and returns its thread, waiting at most 5 seconds. The one-element array lets
     * the lambda write the thread, and the latch makes that write visible to the read after await.
     */
    private static Thread runOn(Executor executor) throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        Thread[] thread = new Thread[1];
        executor.execute(() -> {
            thread[0] = Thread.currentThread();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        return thread[0];
    }

    @Test
    public void eachSharedExecutorIsMadeOnceAndRunsWhatItIsGiven() throws InterruptedException {
        assertSame(ImageUtils.getSharedInstance(), ImageUtils.getSharedInstance());
        // The same thread back means the shared instance ran the task inline rather than handing
        // it off.
        assertSame(Thread.currentThread(), runOn(ImageUtils.getSharedInstance()));

        assertSame(ImageUtils.getPriorityExecutor(), ImageUtils.getPriorityExecutor());
        Thread priority = runOn(ImageUtils.getPriorityExecutor());
        assertEquals(Thread.MAX_PRIORITY, priority.getPriority());

        assertSame(ImageUtils.getIoExecutor(), ImageUtils.getIoExecutor());
        assertTrue(runOn(ImageUtils.getIoExecutor()).getName().startsWith("io-executor-"));

        assertSame(ImageUtils.getMainHandlerExecutor(), ImageUtils.getMainHandlerExecutor());
        List<Thread> mainRuns = new ArrayList<>();
        ImageUtils.getMainHandlerExecutor().execute(() -> mainRuns.add(Thread.currentThread()));
        // Nothing has run yet, so execute only posts to the main looper, which Robolectric holds
        // until idled.
        assertTrue(mainRuns.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), mainRuns);
    }

    @Test
    public void serialExecutorRunsOneQueuedTaskPerTurnInOrder() {
        ArrayDeque<Runnable> turns = new ArrayDeque<>();
        // Every turn the serial executor wants run lands in this queue, so the test runs turns by
        // hand.
        Executor serial = ExecutorFactory.newSerialExecutor(turns::add);
        List<String> ran = new ArrayList<>();
        serial.execute(() -> ran.add("a"));
        serial.execute(() -> {
            throw new IllegalStateException("b failed");
        });
        serial.execute(() -> ran.add("c"));

        // The first turn runs only "a", proving one task per turn.
        turns.poll().run();
        assertEquals(Arrays.asList("a"), ran);
        try {
            turns.poll().run();
        } catch (IllegalStateException expected) {
            // a failing task still leaves the rest scheduled
        }
        // Draining the remaining turns must still reach "c" after "b" threw.
        while (!turns.isEmpty()) {
            turns.poll().run();
        }
        assertEquals(Arrays.asList("a", "c"), ran);
    }

    @Test
    public void cancelTaskCancelsTheScheduledFuture() {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // Scheduled an hour out, so the future cannot finish before the runnable cancels it.
        ScheduledFuture<?> future = scheduler.schedule(() -> { }, 1, TimeUnit.HOURS);
        new TaskRunnable2(5, future).run();
        assertTrue(future.isCancelled());
        // Stops the scheduler thread so it does not outlive the test.
        scheduler.shutdownNow();
    }
}
