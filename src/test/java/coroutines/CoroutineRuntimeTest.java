/*
 * Tests the coroutine helpers in ImageUtils (runBlocking, launch and withContext), the
 * continuation wrappers and the main dispatcher's delay. Each block is a lambda given a scope and
 * a continuation. It either returns its value directly or returns COROUTINE_SUSPENDED and resumes
 * the continuation later. Robolectric drives the main looper, so work posted to MainDispatcher
 * runs only when a test idles or steps it.
 */
package coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.camera.ImageUtils;
import app.coroutine.ContextContinuation;
import app.coroutine.CoroutineSingletons;
import app.coroutine.ThrowOnFailureContinuation;
import contexts.ThreadLocalElement;
import handlers.MainDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineRuntimeTest {

    /** A caller's continuation that records what it is resumed with. */
    private static Continuation<Object> recorder(CoroutineContext context, List<Object> results) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                // The raw result object is kept, so a failure arrives as a failure Result and must
                // be unwrapped with throwOnFailure.
                results.add(result);
            }
        };
    }

    @Test
    public void runBlockingReturnsTheValueOrRethrowsTheFailure() throws Throwable {
        // The block returns without suspending, and runBlocking hands back 42.
        assertEquals(42, ImageUtils.runBlocking((scope, cont) -> 42));
        IllegalStateException boom = new IllegalStateException("boom");
        try {
            ImageUtils.runBlocking((scope, cont) -> {
                throw boom;
            });
            fail();
        } catch (IllegalStateException e) {
            // The same exception instance is rethrown, not wrapped.
            assertSame(boom, e);
        }
    }

    @Test
    public void launchStartsAtOnceOnTheDefaultOrTheGivenDispatcher() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        String[] threads = new String[2];
        // With a null dispatcher, the block runs on a default-pool thread, whose name is checked
        // below.
        ImageUtils.launch(() -> EmptyCoroutineContext.INSTANCE, null, (scope, cont) -> {
            threads[0] = Thread.currentThread().getName();
            ran.countDown();
            return Unit.INSTANCE;
        }, 1);
        // The wait is bounded at five seconds so a block that never runs fails the test instead of
        // hanging it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(threads[0], threads[0].startsWith("DefaultDispatcher-worker-"));

        StandaloneJob job = ImageUtils.launch(() -> EmptyCoroutineContext.INSTANCE, MainDispatcher.INSTANCE, (scope, cont) -> {
            threads[1] = Thread.currentThread().getName();
            return Unit.INSTANCE;
        }, 0);
        // The block posted to the main dispatcher runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread().getName(), threads[1]);
        // After completion, the job's state field holds Unit.
        assertSame(Unit.INSTANCE, JobState.STATE_UPDATER.get(job));
    }

    @Test
    public void withContextOnAnotherDispatcherResumesTheCallerWithItsResult() throws Throwable {
        // withContext moves the block to a default-pool thread and resumes the runBlocking caller
        // with its result.
        Object name = ImageUtils.runBlocking((scope, cont) -> ImageUtils.withContext(DispatcherHolder.DEFAULT,
                (inner, c) -> Thread.currentThread().getName(), (Continuation) cont));
        assertTrue((String) name, ((String) name).startsWith("DefaultDispatcher-worker-"));

        ArithmeticException failure = new ArithmeticException("inner");
        try {
            ImageUtils.runBlocking((scope, cont) -> ImageUtils.withContext(DispatcherHolder.DEFAULT, (inner, c) -> {
                throw failure;
            }, (Continuation) cont));
            fail();
        } catch (ArithmeticException e) {
            // The inner block's failure reaches the caller unchanged across the dispatcher switch.
            assertSame(failure, e);
        }
    }

    @Test
    public void withContextRunsInPlaceAndSwapsOnlyTheThreadContext() throws Throwable {
        Thread caller = Thread.currentThread();
        // An empty context changes no dispatcher, so the block runs on the calling thread.
        assertSame(caller, ImageUtils.runBlocking((scope, cont) -> ImageUtils.withContext(EmptyCoroutineContext.INSTANCE,
                (inner, c) -> Thread.currentThread(), (Continuation) cont)));

        ThreadLocal<String> local = new ThreadLocal<>();
        local.set("outer");
        // The element sets the thread-local to "inner" only while the block runs, on the same
        // thread, and restores "outer" afterward.
        Object seen = ImageUtils.runBlocking((scope, cont) -> ImageUtils.withContext(new ThreadLocalElement<>(local, "inner"),
                (inner, c) -> local.get() + "@" + (Thread.currentThread() == caller), (Continuation) cont));
        assertEquals("inner@true", seen);
        assertEquals("outer", local.get());
    }

    @Test
    public void interruptedRunBlockingWaitsForTheBlockThenThrowsInterruptedException() throws Throwable {
        List<Object> lateValues = new ArrayList<>();
        try {
            ImageUtils.runBlocking((scope, cont) -> {
                Thread caller = Thread.currentThread();
                // Interrupting before the block returns makes runBlocking's park see the interrupt
                // at once.
                caller.interrupt();
                new Thread(() -> {
                    // Resumes only once the caller has taken the interrupt and parks again.
                    while (caller.getState() != Thread.State.WAITING && caller.getState() != Thread.State.TIMED_WAITING) {
                        Thread.yield();
                    }
                    lateValues.add("late");
                    ((Continuation) cont).resumeWith("late");
                }).start();
                // Returning the suspended marker makes runBlocking wait for the resume from the
                // other thread.
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            });
            fail();
        } catch (InterruptedException expected) {
            // "late" is recorded before the InterruptedException reaches the test, so runBlocking
            // waited for the resume before throwing.
            assertEquals(Arrays.asList("late"), lateValues);
        }
    }

    @Test
    public void suspendFunctionContinuationsPassValuesBackAndRethrowFailures() {
        List<Object> results = new ArrayList<>();
        // A successful value passes straight through to the wrapped continuation.
        new ThrowOnFailureContinuation(recorder(EmptyCoroutineContext.INSTANCE, results)).resumeWith("value");
        RuntimeException failure = new RuntimeException("failed");
        // A failure is forwarded as a failure Result, which the recorder stores as its second
        // entry.
        new ContextContinuation(recorder(MainDispatcher.INSTANCE, results), MainDispatcher.INSTANCE)
                .resumeWith(ResultKt.createFailure(failure));
        assertEquals("value", results.get(0));
        try {
            ResultKt.throwOnFailure(results.get(1));
            fail();
        } catch (RuntimeException e) {
            assertSame(failure, e);
        }

        // getEntries returns the same list instance on each call, in the same order as values().
        assertSame(CoroutineSingletons.getEntries(), CoroutineSingletons.getEntries());
        assertEquals(Arrays.asList(CoroutineSingletons.values()), CoroutineSingletons.getEntries());
    }

    @Test
    public void delayResumesTheCallerUndispatchedOnTheMainDispatcher() {
        List<Object> results = new ArrayList<>();
        // delay returns the suspended marker at once and resumes the caller later.
        Object returned = MainDispatcher.INSTANCE.delay(100, recorder(MainDispatcher.INSTANCE, results));
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), returned);

        // One task (TaskRunnable case 11) both ends the delay and runs the caller.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Arrays.asList(Unit.INSTANCE), results);
        // No further task is queued, so the resume did not go through a second dispatch.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
