/*
 * Collects unrelated static helpers used by the camera code: bitmap orientation handling, argument
 * checks, byte-array concatenation and XOR, escaping of two protobuf ByteString types, lazily
 * created executor singletons, and coroutine entry points built on the coroutines package. An
 * instance serves as a TimeSource returning wall-clock milliseconds and as an ObjectFactory
 * producing fresh ConcurrentHashMaps. Each singleton getter first does an unlocked read of a
 * static field on its holder class, then creates the instance under that class's monitor, so these
 * getters create at most one each. Each coroutine helper combines contexts and adds the default
 * dispatcher when no interceptor is present, then starts a job.
 */
package app.camera;

import app.util.NullCheckUtil;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import contexts.ContextFolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.Continuation;
import coroutines.AbstractJob;
import coroutines.BlockingJob;
import coroutines.ContextMerger;
import coroutines.DispatchedJob;
import coroutines.DispatcherHolder;
import coroutines.EventLoopBase;
import coroutines.EventLoopHolder;
import coroutines.FailedCompletion;
import coroutines.JobState;
import coroutines.LazyStandaloneJob;
import coroutines.ListCopier;
import coroutines.PendingState;
import coroutines.Scope;
import coroutines.StandaloneJob;
import coroutines.StartMode;
import coroutines.StateUnboxer;
import coroutines.UndispatchedJob;
import coroutines.WrappedDispatchException;
import executors.HandlerExecutor;
import executors.IoTaskExecutor;
import executors.MainExecutorHolder;
import executors.PriorityExecutor;
import executors.SameThreadExecutor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import jobs.Resumer;
import jobs.ScopedJob;
import jobs.ThreadContexts;
import kotlin.ResultKt;
import kotlin.Unit;
import objects.ObjectFactory;
import scheduling.DefaultDispatcher;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import support.LogHelper;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import time.TimeSource;
import undispatched.Undispatched;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

public class ImageUtils implements ObjectFactory, TimeSource {

    /**
     * Mirrors the bitmap for EXIF orientations 2, 4, 5 and 7. Orientations 2 and 7 scale x by -1
     * and 4 and 5 scale y by -1, each about the bitmap centre, so a 100x50 bitmap flips around
     * (50, 25). Values 1, 3, 6 and 8 come back unchanged, and any other value is logged and
     * returned unchanged. When a different bitmap is produced the input is recycled, so callers
     * must use only the returned bitmap afterwards.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation) {
        // Null input is returned as null before any size is read.
        if (bitmap == null) {
            return bitmap;
        }
        switch (orientation) {
            case 2: // 水平翻转
            case 4: // 垂直翻转
            case 5: // 转置
            case 7: // 横向转置
                final int width = bitmap.getWidth();
                final int height = bitmap.getHeight();
                final Matrix matrix = new Matrix();
                switch (orientation) {
                    case 2: // 水平翻转
                        matrix.setScale(-1, 1, width / 2f, height / 2f);
                        break;
                    case 4: // 垂直翻转
                        matrix.setScale(1, -1, width / 2f, height / 2f);
                        break;
                    case 5: // 垂直翻转
                        matrix.setScale(1, -1, width / 2f, height / 2f);
                        break;
                    case 7: // 水平翻转
                        matrix.setScale(-1, 1, width / 2f, height / 2f);
                        break;
                    default:
                        return bitmap;
                }
                // The identity check below keeps the input from being recycled if createBitmap
                // hands back the same object.
                Bitmap matrixBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                if (matrixBitmap != bitmap) {
                    bitmap.recycle();
                }
                return matrixBitmap;
            case 1: // 正常
            case 3: // 旋转180度
            case 6: // 顺时针旋转90度
            case 8: // 逆时针旋转90度
                return bitmap;
        }
        // Reached for values outside 1 to 8, for example 0 or 9.
        LogHelper.logValue(orientation, "Unknown EXIF orientation: ", "ImageUtils");
        return bitmap;
    }

    /**
     * Throws an IllegalArgumentException with no message when the condition is false, and does
     * nothing otherwise.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Throws a NullPointerException with str as its message when obj is null.
     */
    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Sums the lengths first so the result is allocated once. The test total > MAX_VALUE - length
     * detects overflow without computing the overflowing sum, so lengths 2^31-10 and 20 throw
     * GeneralSecurityException. With no arrays the result is empty. A null element throws
     * NullPointerException when its length is read.
     */
    public static byte[] concatenate(byte[]... arrays) throws GeneralSecurityException {
        int total = 0;
        for (byte[] array : arrays) {
            if (total > Integer.MAX_VALUE - array.length) {
                throw new GeneralSecurityException("exceeded size limit");
            }
            total += array.length;
        }
        byte[] result = new byte[total];
        // The second pass copies the arrays in argument order, and offset marks where the next one
        // starts, so {1,2} and {3} give {1,2,3}.
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * The sizes, format and image count go to ImageReader.newInstance without any checks of their
     * own.
     */
    public static ImageReaderWrapper newImageReader(int width, int height, int format, int maxImages) {
        return new ImageReaderWrapper(ImageReader.newInstance(width, height, format, maxImages));
    }

    /**
     * Returns the shared SameThreadExecutor and creates it on first use. The unlocked read is a
     * fast path, and the second null check under the class lock stops two racing threads from each
     * creating one.
     */
    public static SameThreadExecutor getSharedInstance() {
        SameThreadExecutor instance;
        if (SameThreadExecutor.instance != null) {
            return SameThreadExecutor.instance;
        }
        synchronized (SameThreadExecutor.class) {
            if (SameThreadExecutor.instance == null) {
                SameThreadExecutor.instance = new SameThreadExecutor();
            }
            instance = SameThreadExecutor.instance;
        }
        return instance;
    }

    /**
     * Follows the same lazy pattern for the shared PriorityExecutor, except that the field is read
     * again after the lock is released.
     */
    public static PriorityExecutor getPriorityExecutor() {
        if (PriorityExecutor.instance != null) {
            return PriorityExecutor.instance;
        }
        synchronized (PriorityExecutor.class) {
            if (PriorityExecutor.instance == null) {
                PriorityExecutor.instance = new PriorityExecutor();
            }
        }
        return PriorityExecutor.instance;
    }

    /**
     * Follows the same lazy pattern for the shared IoTaskExecutor.
     */
    public static IoTaskExecutor getIoExecutor() {
        if (IoTaskExecutor.instance != null) {
            return IoTaskExecutor.instance;
        }
        synchronized (IoTaskExecutor.class) {
            if (IoTaskExecutor.instance == null) {
                IoTaskExecutor.instance = new IoTaskExecutor();
            }
        }
        return IoTaskExecutor.instance;
    }

    /**
     * Renders bytes as C-style escaped text. Double quote, apostrophe and backslash get a
     * backslash prefix, and bytes 7 to 13 use their letter escapes. Printable ASCII 32 to 126 is
     * copied as is, and every other byte becomes a backslash and three octal digits. The capacity
     * hint is only the byte count, because escaped output can be up to four times longer.
     */
    public static String escapeBytes(androidx.datastore.preferences.protobuf.ByteString bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte value = bytes.byteAt(i);
            // 34, 39 and 92 are the ASCII codes for double quote, apostrophe and backslash.
            if (value == 34) {
                sb.append("\\\"");
            } else if (value == 39) {
                sb.append("\\'");
            } else if (value != 92) {
                switch (value) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        if (value >= 32 && value <= 126) {
                            sb.append((char) value);
                            break;
                        } else {
                            // Bytes are signed, so 0x80 and above arrive negative. The unsigned
                            // shift and the masks still take the low 8 bits as three octal digits,
                            // so 27 gives \033 and -1 (0xFF) gives \377.
                            sb.append('\\');
                            sb.append((char) (((value >>> 6) & 3) + 48));
                            sb.append((char) (((value >>> 3) & 7) + 48));
                            sb.append((char) ((value & 7) + 48));
                            break;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * Applies the same escaping as escapeBytes to the ByteString type from the shaded protobuf
     * package. Both methods must change together to keep their output identical.
     */
    public static String escapeShadedBytes(com.google.crypto.tink.shaded.protobuf.ByteString bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte value = bytes.byteAt(i);
            if (value == 34) {
                sb.append("\\\"");
            } else if (value == 39) {
                sb.append("\\'");
            } else if (value != 92) {
                switch (value) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        if (value >= 32 && value <= 126) {
                            sb.append((char) value);
                            break;
                        } else {
                            sb.append('\\');
                            sb.append((char) (((value >>> 6) & 3) + 48));
                            sb.append((char) (((value >>> 3) & 7) + 48));
                            sb.append((char) ((value & 7) + 48));
                            break;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * Starts a coroutine job in the given scope. When bit 1 of defaults is set, the passed context
     * is ignored and the empty context is used, so launch(scope, null, block, 1) uses only the
     * scope's context. A lazy start mode picks LazyStandaloneJob. start.invoke then receives the
     * block and the job in both of its remaining parameters.
     */
    public static StandaloneJob launch(Scope scope, CoroutineContext context, Function2 block, int defaults) {
        CoroutineContext givenContext = (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        StartMode start = StartMode.DEFAULT;
        CoroutineContext newContext = ContextMerger.merge(scope.getContext(), givenContext, true);
        DefaultDispatcher dispatcher = DispatcherHolder.DEFAULT;
        // falls back to the default dispatcher when no interceptor is present
        if (newContext != dispatcher && newContext.get(ContinuationInterceptor.Key) == null) {
            newContext = newContext.plus(dispatcher);
        }
        StandaloneJob job;
        if (start.isLazy()) {
            job = new LazyStandaloneJob(newContext, block);
        } else {
            job = new StandaloneJob(newContext, true);
        }
        // Returns the job right after invoking the start mode.
        start.invoke(block, job, job);
        return job;
    }

    /**
     * Returns one shared executor backed by a Handler on the main Looper. It is created lazily
     * under the holder's class lock, in the same way as the other singletons.
     */
    public static HandlerExecutor getMainHandlerExecutor() {
        HandlerExecutor instance;
        if (MainExecutorHolder.instance != null) {
            return MainExecutorHolder.instance;
        }
        synchronized (MainExecutorHolder.class) {
            if (MainExecutorHolder.instance == null) {
                MainExecutorHolder.instance = new HandlerExecutor(new Handler(Looper.getMainLooper()));
            }
            instance = MainExecutorHolder.instance;
        }
        return instance;
    }

    /**
     * Runs block as a coroutine and blocks the calling thread until the job leaves its pending
     * state, then returns the result or throws the failure cause. The job is built on
     * EventLoopHolder.current(), and the default dispatcher is added when that context has no
     * interceptor. The loop's use count is raised before waiting and lowered in finally, so it
     * stays balanced even if waiting throws.
     */
    public static Object runBlocking(Function2 block) throws Throwable {
        Thread thread = Thread.currentThread();
        EventLoopBase eventLoop = EventLoopHolder.current();
        CoroutineContext mergedContext = ContextMerger.merge(EmptyCoroutineContext.INSTANCE, eventLoop, true);
        DefaultDispatcher dispatcher = DispatcherHolder.DEFAULT;
        CoroutineContext newContext = mergedContext != dispatcher && mergedContext.get(ContinuationInterceptor.Key) == null
                ? mergedContext.plus(dispatcher) : mergedContext;
        BlockingJob job = new BlockingJob<>(newContext, thread, eventLoop);
        StartMode.DEFAULT.invoke(block, job, job);
        EventLoopBase loop = job.eventLoop;
        if (loop != null) {
            int useCountDelta = EventLoopBase.useCountDelta;
            loop.incrementUseCount(false);
        }
        AtomicReferenceFieldUpdater stateUpdater;
        try {
            // runs queued events and parks until the job has completed
            while (true) {
                // processNextEvent supplies how long the thread may park. With no event loop the
                // thread parks for Long.MAX_VALUE nanoseconds until it is unparked.
                long parkNanos = loop != null ? loop.processNextEvent() : Long.MAX_VALUE;
                stateUpdater = JobState.STATE_UPDATER;
                // The loop ends as soon as the job state is no longer a PendingState.
                if (!(stateUpdater.get(job) instanceof PendingState)) {
                    break;
                }
                LockSupport.parkNanos(job, parkNanos);
                // An interrupt cancels the job with an InterruptedException but does not leave the
                // loop, so waiting continues until the state changes. Thread.interrupted clears
                // the flag so parking works again.
                if (Thread.interrupted()) {
                    job.cancelWith(new InterruptedException());
                }
            }
        } finally {
            if (loop != null) {
                int useCountDelta = EventLoopBase.useCountDelta;
                loop.decrementUseCount(false);
            }
        }
        // The final state is unboxed. A FailedCompletion is rethrown as its cause, and any other
        // value is the result.
        Object state = StateUnboxer.unbox(stateUpdater.get(job));
        FailedCompletion failure;
        if (state instanceof FailedCompletion) {
            failure = (FailedCompletion) state;
        } else {
            failure = null;
        }
        if (failure != null) {
            throw failure.cause;
        }
        return state;
    }

    /**
     * Runs a check and returns its Boolean result, logging the message on false when a message is
     * given. ClassNotFoundException and NoSuchMethodException raised by the check are logged with
     * a prefix and turned into false. Other exceptions propagate. A null message logs only the
     * prefix.
     */
    public static final boolean checkReflection(String message, Function0 check) {
        try {
            // lets the checked exceptions below be caught
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            boolean passed = (Boolean) check.invoke();
            if (!passed && message != null) {
                Log.e("ReflectionGuard", message);
            }
            return passed;
        } catch (ClassNotFoundException e) {
            Log.e("ReflectionGuard", "ClassNotFound: ".concat(message == null ? "" : message));
        } catch (NoSuchMethodException e) {
            Log.e("ReflectionGuard", "NoSuchMethod: ".concat(message == null ? "" : message));
        }
        return false;
    }

    /**
     * Runs block in the caller's context combined with context, and returns its result or the
     * suspended marker. ensureActive runs on the combined context before anything starts. An
     * identical context starts the block in place under a ScopedJob. A differing
     * ContinuationInterceptor sends it through a DispatchedJob. Otherwise it starts in place under
     * an UndispatchedJob. Any throwable, checked or not, leaves through sneakyThrow.
     */
    public static final Object withContext(CoroutineContext context, Function2 block, Continuation completion) {
        try {
            CoroutineContext oldContext = completion.getContext();
            NullCheckUtil.checkNotNull(oldContext);
            CoroutineContext newContext;
            // When the fold yields false a plain plus is enough; otherwise ContextMerger combines
            // the two, here with false as its third argument, unlike launch and runBlocking.
            if (!(Boolean) context.fold(Boolean.FALSE, new ContextFolder(1))) {
                newContext = oldContext.plus(context);
            } else {
                newContext = ContextMerger.merge(oldContext, context, false);
            }
            ListCopier.ensureActive(newContext);
            Object result;
            if (newContext == oldContext) {
                ScopedJob scoped = new ScopedJob<>(completion, newContext);
                result = Undispatched.startUndispatched(scoped, scoped, block);
            } else {
                ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                if (!NullCheckUtil.areEqual(newContext.get(key), oldContext.get(key))) {
                    // different interceptor: dispatch the block and suspend unless it already finished
                    AbstractJob job = new DispatchedJob<>(completion, newContext);
                    try {
                        Resumer.resumeCancellable(
                                IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, job, job)),
                                Unit.INSTANCE);
                    } catch (Throwable e) {
                        // A failure while dispatching is unwrapped from WrappedDispatchException,
                        // recorded on the job as a failed result, then rethrown so the caller sees
                        // the inner cause.
                        Throwable cause = e;
                        if (cause instanceof WrappedDispatchException) {
                            cause = ((WrappedDispatchException) cause).cause;
                        }
                        job.resumeWith(ResultKt.createFailure(cause));
                        throw cause;
                    }
                    // If the decision field is still 0, a compare-and-set to 1 records suspension
                    // and the suspended marker is returned. If the field is 2, the result is read
                    // from the job state at once, and a FailedCompletion throws its cause. Any
                    // other value throws IllegalStateException. A failed compare-and-set re-reads
                    // the field and tries again.
                    AtomicIntegerFieldUpdater decision = DispatchedJob.DECISION_UPDATER;
                    do {
                        int state = decision.get(job);
                        if (state != 0) {
                            if (state != 2) {
                                throw new IllegalStateException("Already suspended");
                            }
                            result = StateUnboxer.unbox(JobState.STATE_UPDATER.get(job));
                            if (result instanceof FailedCompletion) {
                                throw ((FailedCompletion) result).cause;
                            }
                            CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
                            return result;
                        }
                    } while (!decision.compareAndSet(job, 0, 1));
                    result = CoroutineSingletons.COROUTINE_SUSPENDED;
                } else {
                    UndispatchedJob undispatchedJob = new UndispatchedJob<>(newContext, completion);
                    CoroutineContext jobContext = undispatchedJob.context;
                    // The value returned by ThreadContexts.update is restored in finally, so the
                    // thread is put back even when the block throws.
                    Object oldValue = ThreadContexts.update(jobContext, null);
                    try {
                        result = Undispatched.startUndispatched(undispatchedJob, undispatchedJob, block);
                    } finally {
                        ThreadContexts.restore(jobContext, oldValue);
                    }
                }
            }
            CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * XORs length bytes of x and y into output using relative get and put, so all three buffers
     * advance by length. The bounds check runs first, so length 4 with 3 bytes left in y throws
     * before any buffer moves.
     */
    public static final void xorInto(ByteBuffer output, ByteBuffer x, ByteBuffer y, int length) {
        if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int i = 0; i < length; i++) {
            output.put((byte) (x.get() ^ y.get()));
        }
    }

    /**
     * Returns a new array of len bytes, where byte i is x[xOffset+i] XOR y[yOffset+i]. The check
     * subtracts len from each array length so no sum can overflow: x of length 5 with xOffset 3
     * passes for len 2 (5 - 2 = 3) and fails for len 3.
     */
    public static byte[] xorBytes(int xOffset, byte[] x, int yOffset, byte[] y, int len) {
        if (len >= 0 && x.length - len >= xOffset && y.length - len >= yOffset) {
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] = (byte) (x[xOffset + i] ^ y[yOffset + i]);
            }
            return result;
        }
        throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
    }

    /**
     * XORs two whole arrays. Unequal lengths throw before xorBytes is called; {1,2} XOR {3,1}
     * gives {2,3}.
     */
    public static byte[] xorArrays(byte[] x, byte[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorBytes(0, x, 0, y, x.length);
    }

    /**
     * Returns wall-clock milliseconds, so the value can jump when the system clock is changed.
     */
    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * Each call returns a new empty ConcurrentHashMap, so callers never share a map through this
     * factory.
     */
    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }

    /**
     * Serializes the list with Java object serialization and encodes the bytes as Base64. Flag 0
     * is Base64.DEFAULT, which inserts line breaks into long output. An element that is not
     * Serializable makes writeObject throw an IOException.
     */
    public String encodeList(List list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream objectStream = new ObjectOutputStream(bytes);
        objectStream.writeObject(list);
        objectStream.flush();
        String encoded = Base64.encodeToString(bytes.toByteArray(), 0);
        NullCheckUtil.checkNotNullValue(encoded, "encodeToString(...)");
        return encoded;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
