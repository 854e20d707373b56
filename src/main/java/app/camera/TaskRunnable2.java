/*
 * Packs many unrelated one-shot jobs into one Runnable. The id picks a branch, and the payload is
 * cast to the type that branch expects, so the id and payload must match or run() throws
 * ClassCastException. The branches cancel futures, close readers and surfaces, release pipeline
 * and video objects, drain a serial executor queue, collapse a toolbar's expanded item, and clear
 * webview instance references.
 */
package app.camera;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.cloudwebrtc.webrtc.MethodCallHandlerImpl;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;

import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.EglBase10Impl;
import org.webrtc.RenderSynchronizer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

import webview.RegistrarFinalizationListener;

// Runs one of several small tasks, chosen by taskId, on the given payload.
public final class TaskRunnable2 implements Runnable {
    /**
     * Ids 0 to 16 each have their own case; any other value, including a negative one, falls to
     * the default webview cleanup branch.
     */
    public final int taskId;
    public final Object payload;

    public TaskRunnable2(int taskId, Object obj) {
        this.taskId = taskId;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((CameraSession) this.payload).surfaceFuture.cancel(true);
                return;
            case 1:
                androidx.camera.core.SafeCloseImageReaderProxy cameraTask = (androidx.camera.core.SafeCloseImageReaderProxy) this.payload;
                // A null payload is accepted here and does nothing.
                if (cameraTask != null) {
                    cameraTask.safeClose();
                }
                return;
            case 2:
                core.Scheduler scheduler = (core.Scheduler) this.payload;
                // pending is cleared before schedule() runs, so schedule() finds that slot empty.
                scheduler.pending = null;
                scheduler.schedule();
                return;
            case 3:
                core.Pipeline pipeline = (core.Pipeline) this.payload;
                pipeline.release();
                // The listener must be set; if it is null, this throws after release() has already
                // run.
                Objects.requireNonNull(pipeline.listener);
                pipeline.listener.notifyDone();
                return;
            case 4:
                Context context = (Context) this.payload;
                TimeUnit timeUnit2 = TimeUnit.MILLISECONDS;
                LinkedBlockingQueue linkedBlockingQueue2 = new LinkedBlockingQueue();
                // The pool has zero core threads and at most one thread with no keep-alive, and
                // its queue is unbounded. The context task therefore runs on a single fresh
                // thread, which ends once the queue is empty.
                new ThreadPoolExecutor(0, 1, 0, timeUnit2, linkedBlockingQueue2).execute(new startup.ContextTask(6, context));
                return;
            case 5:
                ((ScheduledFuture) this.payload).cancel(true);
                return;
            case 6:
                surface.SurfaceEdge edge = (surface.SurfaceEdge) this.payload;
                // The edge work is not run on this thread; it is handed to the shared executor as
                // queued task 4.
                ExecutorProvider.shared().execute(new QueuedTask(4, edge));
                return;
            case 7:
                surface.SurfaceEdge.Output output = (surface.SurfaceEdge.Output) this.payload;
                surface.SettableSurface settableSurface = output.settableSurface;
                if (settableSurface != null) {
                    settableSurface.close();
                }
                // Only when nothing is pending is the completion marked settled and its future
                // cancelled. References are dropped only if that cancel succeeds, so a future that
                // has already finished keeps them.
                if (output.pending == null) {
                    concurrent.FutureBridge.Completion completion = output.completion;
                    completion.settled = true;
                    concurrent.FutureBridge.BridgedFuture future = completion.future;
                    if (future != null && future.delegate.cancel(true)) {
                        completion.tag = null;
                        completion.future = null;
                        completion.cancellationHandler = null;
                    }
                }
                // pending is cleared on every path through this branch.
                output.pending = null;
                return;
            case 8:
                // Runs one queued task at a time and reschedules itself while tasks remain.
                executors.ExecutorFactory.SerialExecutor serialExecutor = (executors.ExecutorFactory.SerialExecutor) this.payload;
                Executor executor = serialExecutor.executor;
                ConcurrentLinkedQueue<Runnable> concurrentLinkedQueue = serialExecutor.tasks;
                AtomicBoolean atomicBoolean = serialExecutor.running;
                // The compare-and-set lets only one run drain the queue at a time. A concurrent
                // run sees true and returns, leaving its task to the active run's reschedule.
                if (atomicBoolean.compareAndSet(false, true)) {
                    try {
                        // Only one task runs per pass, so other work on the executor can run
                        // between queued tasks.
                        Runnable poll = concurrentLinkedQueue.poll();
                        if (poll != null) {
                            poll.run();
                        }
                    } finally {
                        // The flag is reset in finally so a throwing task cannot block the queue.
                        // Any remaining tasks then get a fresh run: three queued tasks take three
                        // runs.
                        atomicBoolean.set(false);
                        if (!concurrentLinkedQueue.isEmpty()) {
                            executor.execute(new TaskRunnable2(8, serialExecutor));
                        }
                    }
                }
                return;
            case 9:
                MethodCallHandlerImpl.b((AnyThreadResult) this.payload);
                return;
            case 10:
                ((io.flutter.plugin.common.EventChannel.EventSink) this.payload).endOfStream();
                return;
            case 11:
                Toolbar.ExpandedActionViewMenuPresenter presenter = ((Toolbar) this.payload).expandedMenuPresenter;
                // A null presenter or no expanded item leaves nothing to collapse.
                androidx.appcompat.view.menu.MenuItemImpl item = presenter == null ? null : presenter.currentExpandedItem;
                if (item != null) {
                    item.collapseActionView();
                }
                return;
            case 12:
                EglBase10Impl.EglConnection.b((EglBase10Impl.EglConnection) this.payload);
                return;
            case 13:
                ((VideoFrame.I420Buffer) this.payload).release();
                return;
            case 14:
                RenderSynchronizer.a((RenderSynchronizer) this.payload);
                return;
            case 15:
                SurfaceTextureHelper.b((SurfaceTextureHelper) this.payload);
                return;
            case 16:
                VideoFileRenderer.b((VideoFileRenderer) this.payload);
                return;
            default:
                // Drops collected references and asks the other side to remove their strong references.
                webview.InstanceManager manager = (webview.InstanceManager) this.payload;
                // A stopped manager does nothing and posts nothing further.
                if (!manager.stopped) {
                    while (true) {
                        // poll() does not block; the loop handles every reference the garbage
                        // collector has enqueued so far.
                        webview.InstanceManager.TrackedReference reference = (webview.InstanceManager.TrackedReference) manager.referenceQueue.poll();
                        if (reference != null) {
                            // The mapping is removed first, so a reference seen twice yields null
                            // and is skipped.
                            Long identifier = (Long) manager.identifiersByReference.remove(reference);
                            if (identifier != null) {
                                // Both the strong and weak entries are dropped before the other
                                // side is notified.
                                manager.strongInstances.remove(identifier);
                                manager.weakInstances.remove(identifier);
                                RegistrarFinalizationListener listener = manager.finalizationListener;
                                long longValue = identifier;
                                webview.InstanceManagerApi api = listener.api;
                                webview.RemovalReply reply = new webview.RemovalReply(longValue);
                                io.flutter.plugin.common.BinaryMessenger messenger = api.messenger;
                                messaging.Codec codec = (messaging.Codec) webview.InstanceManagerApi.codec.getValue();
                                // Sends the identifier as a one-element list on the fixed channel;
                                // the reply goes to channel handler 11, together with a
                                // RemovalReply holding the same id.
                                new messaging.MessageChannel<>(messenger,
                                        "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                        codec, null).send(kotlin.collections.CollectionsKt.listOf(identifier), new ChannelHandler(11, reply));
                            }
                        } else {
                            // Once the queue is empty, the manager's release task is posted again
                            // after releaseDelay milliseconds.
                            manager.handler.postDelayed(manager.releaseTask, manager.releaseDelay);
                            return;
                        }
                    }
                }
                return;
        }
    }

    /**
     * Always builds the pipeline-release task, id 3, for the given pipeline.
     */
    public TaskRunnable2(core.Pipeline pipeline, listeners.ListenerSource source) {
        this.taskId = 3;
        this.payload = pipeline;
    }
}
