/*
 * Routes many unrelated callback interfaces through one class: each instance holds an integer kind
 * and an untyped target, every method casts target to the type it needs, and methods with several
 * behaviours pick a branch by kind. The behaviours cover camera capture steps and shutdown
 * futures, image reader notifications, an image picker's path result, Flutter message channel
 * handlers and replies that pack results or errors into lists, a view class test, a flash
 * characteristic lookup, task success and failure forwarding, and a method channel that opens
 * device settings screens. No state is kept besides kind and target, both fixed at construction.
 * Each kind must therefore be paired with a target of the matching type, or the cast in the called
 * method throws ClassCastException.
 */
package app.camera

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.google.common.util.concurrent.ListenableFuture
import com.happychat.im.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.concurrent.TimeUnit
import webview.SslErrorType

/**
 * kind is only read by apply, onImageAvailable, reply, attach and onMessage, and any value those
 * methods do not list falls into their else branch. onSuccess, onPathReady, matches, get,
 * onFailure and onMethodCall ignore kind and depend only on target having the right type.
 */
class ChannelHandler(
    val kind: Int,
    val target: Any?,
) : concurrent.FutureBridge.Attacher,
camerax.ImageQueueSource.Listener,
MethodChannel.MethodCallHandler,
tasks.OnSuccessListener,
tasks.OnFailureListener,
imagepicker.ImagePickerDelegate.OnPathReadyListener,
BasicMessageChannel.MessageHandler<Any?>,
BasicMessageChannel.Reply<Any?>,
views.ViewTests.ViewPredicate,
functions.Supplier,
futures.AsyncFunction
{

    // Forwards value unchanged to the target callback, with no kind check and no null handling of
    // its own.
    override fun onSuccess(value : Any?)
    {
        (target as tasks.SuccessCallback).onSuccess(value)
    }


    // kind 28 runs the pre-capture step, and every other kind treats target as a TorchStep. Either
    // way the caller gets a ListenableFuture to chain on, never a direct value.
    override fun apply(value : Any?) : ListenableFuture<*> =
        when(kind)
        {

            // The incoming value decides whether the pre-capture wait happens at all.
            28 ->
            { val task = target as pipeline.CaptureSteps.PreCaptureStep
                // A null or false value skips the wait and returns the shared completed
                // NULL_FUTURE. A non-null value that is not a Boolean fails this cast with
                // ClassCastException.
                if (value as Boolean? == true)
                {
                    val timeoutNanos = task.timeoutNanos
                    val scheduler = task.scheduler
                    val control = task.control
                    // CompositeHandler(22) is handed to ResultListener as its checker. The
                    // listener's future is what the rest of this branch waits on.
                    val checker = CompositeHandler(22)
                    // toMillis truncates, so a timeoutNanos of 1_500_000_000 gives 1500 ms and
                    // 999_999 ns gives 0 ms.
                    val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
                    val resultListener = pipeline.CapturePipeline.ResultListener(checker)
                    // The listener is added before the ResultListenerRemoval callback is attached to
                    // its future, so that callback only exists for a listener that was handed to
                    // control. The callback runs on control.executor.
                    control.addCaptureResultListener(resultListener)
                    // ResultListenerRemoval is built with control and this resultListener, so it
                    // refers to the same listener that was just registered.
                    val removeListener = pipeline.ResultListenerRemoval(10, control, resultListener)
                    val executor = control.executor
                    val future = resultListener.future
                    future.delegate.addListener(removeListener, executor)
                    // The returned future is built from the listener's future, the scheduler and
                    // the millisecond timeout through NullOnTimeout, then adapted with
                    // FutureBridge.getFuture. Callers only see that adapted future, not the raw
                    // listener future.
                    concurrent.FutureBridge.getFuture(futures.NullOnTimeout(future, scheduler, timeoutMillis))
                }
                else
                    futures.ImmediateFuture.ImmediateSuccessfulFuture.NULL_FUTURE
            }

            else ->
            { val task = target as pipeline.CaptureSteps.TorchStep
                // The future returned by enableTorch(true) is passed back as-is, so the step
                // completes when the torch request completes.
                task.control.torchControl.enableTorch(true)
            }

        }


    // Receives the picked file's path and finishes the delegate's pending call, either with that
    // path or with the resizer's output.
    override fun onPathReady(path : String?)
    {
        // target must be the ImagePickerDelegate that owns pendingCallLock, pendingCall and
        // resizer.
        val this_ = target as imagepicker.ImagePickerDelegate

        // Only the read of pendingCall is done under pendingCallLock. The file work below runs outside the
        // lock.
        val request =
            synchronized(this_.pendingCallLock) { this_.pendingCall?.options }

        // A null request covers both no pending call and a pending call without options. In that
        // case no resizing happens and the path falls through to the final
        // finishWithSuccess(path).
        if (request != null)
        {
            // request.quality is narrowed with toInt() before the call.
            val newPath = this_.resizer.resizeImageIfNeeded(path, request.maxWidth, request.maxHeight, request.quality.toInt())

            // Deleting only when a different, non-null path comes back keeps the input file when
            // resizeImageIfNeeded(...) returns null or the same path.
            if (newPath != null && newPath != path)
            {
                // The original file is replaced by the resized copy
                File(path)
                    .delete()
            }

            // When resizeImageIfNeeded returns null, finishWithSuccess gets null, not the original path.
            this_.finishWithSuccess(newPath)
            // The return keeps the unresized finishWithSuccess below from running a second time
            // for the same call.
            return
        }

        // Reached only when there were no options, so the caller gets exactly the path it was
        // handed.
        this_.finishWithSuccess(path)
    }


    // True if the view is an instance of any of the given classes
    override fun matches(view : View?) : Boolean
    {
        // target is cast without a check, so it must be an Array<Class<*>>; elements are tested in
        // array order.
        val classes = target as Array<Class<*>>
        for (klass in classes)
        {
            // Class.isInstance(null) returns false, so a null view never matches any class.
            if (klass.isInstance(view))
                // The first matching class ends the scan. Later classes are not checked.
                return true
        }
        // Reached when nothing matched, which includes an empty array.
        return false
    }


    // Called when an image source has new data. kind 1 forwards it to a metadata image reader, and
    // any other kind pulls the image for a pending capture request.
    override fun onImageAvailable(imageReader : camerax.ImageQueueSource)
    {
        when(kind)
        {

            // Branch for a MetadataImageReader target.
            1 ->
            { val this_ = target as androidx.camera.core.MetadataImageReader
                // The count is incremented under lock before imageIncoming(...) runs, so readers holding the same
                // lock see a count that includes this reader.
                synchronized(this_.lock) { this_.unAcquiredAvailableImageCount++ }
                // imageIncoming runs outside the lock, after the count update above is already
                // visible.
                this_.imageIncoming(imageReader)
            }

            else ->
            { val this_ = target as capture.CaptureImageReceiver
                // A null image and an IllegalStateException are reported the same way to the
                // pending request. Only the exception case attaches a cause. With no pending
                // request (currentRequest is null), the failure is dropped.
                try
                {
                    // This call may return null or throw IllegalStateException; both outcomes are
                    // handled below.
                    val image = imageReader.acquireLatestImage()
                    if (image != null)
                        // A non-null image goes straight to onImage, and no failure is reported
                        // for it.
                        this_.onImage(image)
                    else
                    {
                        // currentRequest is read once into a local, so the null check and the
                        // requestId read below refer to the same request object.
                        val request = this_.currentRequest
                        if (request != null)
                        {
                            // The failure carries the request's own requestId, which lets the
                            // receiver match the failure to that request.
                            val requestId = request.requestId
                            val error = capture.ImageCaptureException("Failed to acquire latest image", null)
                            this_.onCaptureFailure(capture.CaptureFailure(requestId, error))
                        }
                    }
                }
                catch (e : IllegalStateException)
                {
                    // Same lookup as the null-image path. Here the caught exception is kept as the
                    // cause.
                    val request = this_.currentRequest
                    if (request != null)
                    {
                        val requestId = request.requestId
                        val error = capture.ImageCaptureException("Failed to acquire latest image", e)
                        this_.onCaptureFailure(capture.CaptureFailure(requestId, error))
                    }
                }
            }

        }
    }


    // Handles the reply to a message sent to the Dart side. A List with more than one element is
    // read as an error triple [code, message, details]. A List of zero or one element is taken as
    // success and nothing is done. Anything that is not a List, null included, is treated as a
    // channel connection failure.
    override fun reply(result : Any?)
    {
        when(kind)
        {

            // kind 11 relates to removing a strong reference for an identifier.
            11 ->
            { val identifier = (target as webview.RemovalReply).identifier
                if (result is List<*>)
                {
                    // For example, ["code", "msg", null] (size 3) takes the error path, while
                    // [null] (size 1) is a success and is ignored.
                    if (result.size > 1)
                    {
                        val code = result[0] as String
                        val message = result[1] as String
                        val details = result[2] as String?
                        Result.failure<Unit>(webview.PigeonError(code, message, details))
                        // Both failure paths in this branch log the same message with the
                        // identifier under the PigeonProxyApiRegistrar tag.
                        Log.e(
                            "PigeonProxyApiRegistrar",
                            "Failed to remove Dart strong reference with identifier: $identifier"
                        )
                    }
                }
                else
                {
                    Result.failure<Unit>(
                        webview.PigeonError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                    // Same log line as the error-triple case, so the log does not show whether the
                    // channel failed or the Dart side returned an error.
                    Log.e(
                        "PigeonProxyApiRegistrar",
                        "Failed to remove Dart strong reference with identifier: $identifier"
                    )
                }
            }

            // The new-instance reply for GeolocationPermissionsCallback. An error triple goes to
            // FailedReply.reportFailure, and a channel failure goes to SchemaRegistry.reportError.
            // Both receive the class label and the stored callback.
            16 ->
            { val callback = (target as webview.NewInstanceReply).callback
                if (result is List<*>)
                {
                    if (result.size > 1)
                    {
                        // Positional reads: index 0 and 1 must be Strings, and index 2 may be a
                        // String or null, or the casts throw.
                        val code = result[0] as String
                        val message = result[1] as String
                        val details = result[2] as String?
                        webview.FailedReply.reportFailure(webview.PigeonError(code, message, details), "GeolocationPermissionsCallback", callback)
                    }
                }
                else
                    app.channel.SchemaRegistry.reportError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
                        "", "GeolocationPermissionsCallback", callback
                    )
            }

            // Same shape as kind 16, labelled SslCertificate and using its own channel name in the
            // channel-error message.
            17 ->
            { val callback = (target as webview.NewInstanceReply).callback
                if (result is List<*>)
                {
                    if (result.size > 1)
                    {
                        val code = result[0] as String
                        val message = result[1] as String
                        val details = result[2] as String?
                        webview.FailedReply.reportFailure(webview.PigeonError(code, message, details), "SslCertificate", callback)
                    }
                }
                else
                    app.channel.SchemaRegistry.reportError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'.",
                        "", "SslCertificate", callback
                    )
            }

            // Same shape, but target is an SslCertificateDNameReply and the label is
            // SslCertificateDName.
            18 ->
            { val callback = (target as webview.SslCertificateDNameReply).callback
                if (result is List<*>)
                {
                    if (result.size > 1)
                    {
                        val code = result[0] as String
                        val message = result[1] as String
                        val details = result[2] as String?
                        webview.FailedReply.reportFailure(webview.PigeonError(code, message, details), "SslCertificateDName", callback)
                    }
                }
                else
                    app.channel.SchemaRegistry.reportError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificateDName.pigeon_newInstance'.",
                        "", "SslCertificateDName", callback
                    )
            }

            // Same shape, with a WebResourceErrorReply target and the WebResourceError label.
            21 ->
            { val callback = (target as webview.WebResourceErrorReply).callback
                if (result is List<*>)
                {
                    if (result.size > 1)
                    {
                        val code = result[0] as String
                        val message = result[1] as String
                        val details = result[2] as String?
                        webview.FailedReply.reportFailure(webview.PigeonError(code, message, details), "WebResourceError", callback)
                    }
                }
                else
                    app.channel.SchemaRegistry.reportError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceError.pigeon_newInstance'.",
                        "", "WebResourceError", callback
                    )
            }

            else ->
            { val callback = (target as webview.WebViewClientReply).callback
                if (result is List<*>)
                {
                    if (result.size > 1)
                    {
                        val code = result[0] as String
                        val message = result[1] as String
                        val details = result[2] as String?
                        webview.FailedReply.reportFailure(webview.PigeonError(code, message, details), "WebViewClient", callback)
                    }
                }
                else
                    app.channel.SchemaRegistry.reportError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_newInstance'.",
                        "", "WebViewClient", callback
                    )
            }

        }
    }


    // Starts an asynchronous operation whose completion is pushed into completer, and returns a
    // descriptive label string. kind 0 shuts down the camera runtime, kind 4 completes once a
    // wrapped future finishes, and any other kind cancels the AE precapture.
    override fun attach(completer : concurrent.FutureBridge.Completion) : Any
    {
        when(kind)
        {

            // Shutdown path for a CameraRuntime target.
            0 ->
            { val this_ = target as CameraRuntime
                // presenceSource.stop() runs before the repository lock is taken.
                this_.presenceSource.stop()

                // repository.lock guards cameras, releasingCameras and deinitFuture together, so
                // all the reads and writes to them below happen in one locked block.
                val repository = this_.cameraRepository

                val future : ListenableFuture<*> =
                    synchronized(repository.lock)
                    {
                        // With no cameras, the existing deinitFuture is returned if there is one,
                        // otherwise ImmediateSuccessfulFuture.NULL_FUTURE. No new future is created on this path.
                        if (repository.cameras.isEmpty())
                            // For example, a second shutdown after the first cleared cameras gets
                            // the first call's deinitFuture. A repository that never had cameras
                            // and never started a deinit gets NULL_FUTURE.
                            repository.deinitFuture ?: futures.ImmediateFuture.ImmediateSuccessfulFuture.NULL_FUTURE
                        else
                        {
                            // Only one deinit future is created; later calls reuse it
                            var deinitFuture = repository.deinitFuture
                            if (deinitFuture == null)
                            {
                                // DeinitAttacher receives the repository, so the deinit future can
                                // inspect releasingCameras as releases finish.
                                deinitFuture = concurrent.FutureBridge.getFuture(impl.DeinitAttacher(2, repository))
                                repository.deinitFuture = deinitFuture
                            }

                            // Cameras are copied into releasingCameras before any release starts, so each one is
                            // still held in releasingCameras while its release is pending. Each release
                            // completion runs impl.CameraReleased with the repository and that camera.
                            repository.releasingCameras.addAll(repository.cameras.values)

                            // Iterates cameras.values before clear() runs, so every camera present
                            // when the lock was taken gets exactly one release() call here.
                            for (camera in repository.cameras.values)
                                camera
                                .release()
                                .addListener(impl.CameraReleased(2, repository, camera), executors.CameraExecutors.directExecutor())

                            // Clearing cameras makes any later call take the empty branch and get the
                            // same deinitFuture back.
                            repository.cameras.clear()

                            deinitFuture
                        }
                    }

                // The continuation receives the completer and runs on this_.executor after the
                // chosen future finishes.
                future.addListener(RuntimeShutdown(0, this_, completer), this_.executor)

                // The label identifies this attach in the future adapter. It is returned right
                // after the listener is registered, before shutdown finishes.
                return "CameraX shutdownInternal"
            }

            // target must be a ListenableFuture. Its completion, success or failure, triggers
            // NullCompleter with the completer.
            4 ->
            { val this_ = target as ListenableFuture<*>
                this_.addListener(futures.NullCompleter(completer, 0), executors.CameraExecutors.directExecutor())
                // The label embeds the target future's toString().
                return "transformVoidFuture [$this_]"
            }

            else ->
            { (target as pipeline.CaptureSteps.PostCaptureStep).control.triggerControl.cancelAePrecapture()

                // The completer is set to null only after cancelAePrecapture() returns. If that call throws, the
                // completer is not completed here.
                completer
                .set(null)

                // Reached only after set(null), so the label is returned for a future that is
                // already complete.
                return "invokePostCaptureFuture"
            }

        }
    }


    // Each branch reads positional arguments from message as a List, performs one call, and
    // replies once through channelResult. Success is a one-element list and failure is a [code,
    // message, details] list. Argument casts sit before the try, so a message of the wrong shape
    // throws from onMessage itself instead of producing an error reply.
    override fun onMessage(message : Any?, channelResult : BasicMessageChannel.Reply<Any?>)
    {
        when(kind)
        {

            // kind 9 stores a string preference: args[0] is the key-like first argument and
            // args[1] the value, both required to be non-null Strings.
            9 ->
            { val this_ = target as preferences.SharedPreferencesStore
                val args = message as List<Any?>
                val firstArg = args[0] as String
                val secondArg = args[1] as String
                val wrapped : List<Any?> =
                    try
                    {
                        // The value returned by setString is wrapped as the single success
                        // element.
                        listOf(this_.setString(firstArg, secondArg))
                    }
                    catch (e : Throwable)
                    {
                        if (e is preferences.PreferencesError)
                            // A PreferencesError keeps its own code, message and details, so the
                            // Dart side sees the domain error unchanged.
                            listOf(e.code, e.message, e.details)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

            // kind 10 checks whether a URL can be opened by resolving an ACTION_VIEW intent for it
            // against the launch context's package manager.
            10 ->
            { val this_ = target as urllauncher.UrlLauncherApi
                val args = message as List<Any?>
                val url = args[0] as String
                val wrapped : List<Any?> =
                    try
                    {
                        // The cast to UrlLauncher is inside the try, so a target of another type
                        // is answered with an error reply rather than thrown.
                        val launcher = this_ as urllauncher.UrlLauncher
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse(url)
                        val componentName =
                            intent.resolveActivity((launcher.launchContext.context as Context).packageManager)
                        // resolveActivity returns null when no activity handles the intent, and
                        // the reply is then false.
                        val shortName = componentName?.toShortString()
                        // The reply is true only when a component resolved and its short name
                        // differs from the fallback component string. A URL that resolves only to
                        // that fallback also yields false.
                        listOf(
                            if (shortName != null)
                                "{com.android.fallback/com.android.fallback.Fallback}" != shortName
                            else
                                false
                        )
                    }
                    catch (e : Throwable)
                    {
                        if (e is urllauncher.UrlLauncherError)
                            // UrlLauncherError replies with its code and message and null details.
                            listOf(e.code, e.message, null)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

            // kind 12 sends an Android Message back to its target Handler. The Message object
            // itself is args[0].
            12 ->
            { val resultMsg = (message as List<Any?>)[0] as Message
                val wrapped : List<Any?> =
                    try
                    {
                        // sendToTarget throws if the Message has no target. That throwable is
                        // returned as an error triple under its class name.
                        resultMsg.sendToTarget()
                        listOf(null)
                    }
                    catch (e : Throwable)
                    {
                        if (e is webview.PigeonError)
                            listOf(e.code, e.message, e.details)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

            13 ->
            { val args = message as List<Any?>
                // kind 13 answers a client-certificate request: args are the request, the private
                // key and the certificate chain in list order.
                val request = args[0] as ClientCertRequest
                val key = args[1] as PrivateKey
                val chain = args[2] as List<X509Certificate>
                val wrapped : List<Any?> =
                    try
                    {
                        // The chain is converted to an array in the same order, so the leaf
                        // certificate must come first in the list if the request expects that
                        // order.
                        request.proceed(key, chain.toTypedArray())
                        listOf(null)
                    }
                    catch (e : Throwable)
                    {
                        if (e is webview.PigeonError)
                            listOf(e.code, e.message, e.details)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

            14 ->
            { val args = message as List<Any?>
                // kind 14 sets third-party cookie acceptance for one WebView through the given
                // CookieManager. args[2] must be a non-null Boolean.
                val cookieManagerInstance = args[0] as CookieManager

                val webViewInstance =
                    args[1] as WebView

                val accept = args[2] as Boolean

                val wrapped : List<Any?> =
                    try
                    {
                        cookieManagerInstance.setAcceptThirdPartyCookies(webViewInstance, accept)
                        listOf(null)
                    }
                    catch (e : Throwable)
                    {
                        if (e is webview.PigeonError)
                            listOf(e.code, e.message, e.details)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

            // kind 15 registers a Dart-created WebViewClient under the identifier Dart chose.
            15 ->
            { val this_ = target as app.webview.WebViewClientHandle
                val instanceIdentifier = (message as List<Any?>)[0] as Long
                val wrapped : List<Any?> =
                    try
                    {
                        val instanceManager = this_.instance.instanceManager
                        // The holder wraps this_ and is stored under instanceIdentifier, so later
                        // lookups by that identifier find it. Whatever addDartCreatedInstance
                        // throws comes back as an error triple.
                        instanceManager.addDartCreatedInstance(instanceIdentifier, app.webview.WebViewClientProxy.WebViewClientHolder(this_))
                        listOf(null)
                    }
                    catch (e : Throwable)
                    {
                        if (e is webview.PigeonError)
                            listOf(e.code, e.message, e.details)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

            // kind 19 converts an SslError's primaryError code into the SslErrorType enum sent to
            // Dart.
            19 ->
            { val error = (message as List<Any?>)[0] as SslError
                val wrapped : List<Any?> =
                    try
                    {
                        // For example, primaryError 3 maps to UNTRUSTED, while 7 or -1 falls to
                        // UNKNOWN. Only 0 through 5 have named types.
                        val primaryError = error.primaryError
                        listOf(
                            when (primaryError)
                            {
                                0 -> SslErrorType.NOT_YET_VALID
                                1 -> SslErrorType.EXPIRED
                                2 -> SslErrorType.ID_MISMATCH
                                3 -> SslErrorType.UNTRUSTED
                                4 -> SslErrorType.DATE_INVALID
                                5 -> SslErrorType.INVALID
                                else -> SslErrorType.UNKNOWN
                            }
                        )
                    }
                    catch (e : Throwable)
                    {
                        if (e is webview.PigeonError)
                            listOf(e.code, e.message, e.details)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

            // kind 20 registers a Dart-created JavaScript channel. The instance is built with
            // this_ so it can reach the same API object.
            20 ->
            { val this_ = target as webview.JavaScriptChannelApi
                val instanceIdentifier = (message as List<Any?>)[0] as Long
                val wrapped : List<Any?> =
                    try
                    {
                        val instanceManager = this_.registrar.instanceManager
                        instanceManager.addDartCreatedInstance(instanceIdentifier, webview.JavaScriptChannelImpl(this_))
                        listOf(null)
                    }
                    catch (e : Throwable)
                    {
                        if (e is webview.PigeonError)
                            listOf(e.code, e.message, e.details)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

            // kind 22 sets the force-dark mode on a WebSettings. The mode arrives as a Long
            // because the channel delivers integers that way.
            22 ->
            { val args = message as List<Any?>
                val settings = args[0] as WebSettings
                val mode = args[1] as Long
                val wrapped : List<Any?> =
                    try
                    {
                        // toIntExact throws ArithmeticException outside the Int range, e.g. for
                        // 3_000_000_000. That case comes back as an ["ArithmeticException", ...]
                        // error reply, and no setting is changed.
                        val modeInt = Math.toIntExact(mode)
                        // The feature check comes before WebSettingsCompat.getAdapter(settings), so on unsupported
                        // framework and WebView combinations the caller gets an
                        // UnsupportedOperationException reply instead of the call.
                        if (!androidx.webkit.internal.WebViewFeatureInternal.FORCE_DARK.isSupported())
                            throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
                        androidx.webkit.WebSettingsCompat.getAdapter(settings).setForceDark(modeInt)
                        listOf(null)
                    }
                    catch (e : Throwable)
                    {
                        if (e is webview.PigeonError)
                            listOf(e.code, e.message, e.details)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

            else ->
            { val text = (message as List<Any?>)[0] as String
                val wrapped : List<Any?> =
                    try
                    {
                        listOf(androidx.webkit.WebViewFeature.isFeatureSupported(text))
                    }
                    catch (e : Throwable)
                    {
                        if (e is webview.PigeonError)
                            listOf(e.code, e.message, e.details)
                        else
                            listOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                support.StringConcat.concat("Cause: ", e.cause, ", Stacktrace: ", Log.getStackTraceString(e))
                            )
                    }
                channelResult.reply(wrapped)
            }

        }
    }


    // Looks up FLASH_INFO_AVAILABLE on the target CameraCharacteristicsCompat. The result may be
    // null when the characteristic is absent, and callers must handle that.
    override fun get() : Any?
    {
        // Queries the flash availability characteristic through get(...) and returns the result as
        // is.
        val key = CameraCharacteristics.FLASH_INFO_AVAILABLE
        return (target as compat.CameraCharacteristicsCompat).get(key)
    }


    // Passes the failure to the target as a String only, not as the exception object.
    override fun onFailure(exc : Exception)
    {
        val this_ = target as tasks.FailureCallback
        val localizedMessage = exc.localizedMessage
        // A null localized message falls back to toString(). For example, RuntimeException() with
        // no message gives "java.lang.RuntimeException".
        this_.onFailure(localizedMessage ?: exc.toString())
    }


    // Answers method channel calls from Dart with target as the MainActivity. Each handled name
    // replies with success and returns at once, so result is answered exactly once. Null or
    // unknown method names fall through to notImplemented.
    override fun onMethodCall(call : MethodCall, result : MethodChannel.Result)
    {
        val activity = target as MainActivity
        val method = call.method
        if (method != null)
        {
            when (method)
            {

                "getRomInfo" ->
                {
                    // The three Build fields go back as a String map keyed manufacturer, brand and
                    // model.
                    val info = mapOf(
                        "manufacturer" to Build.MANUFACTURER,
                        "brand" to Build.BRAND,
                        "model" to Build.MODEL,
                    )
                    result.success(info)
                    return
                }

                "openAutoStartSettings" ->
                {
                    // Locale.ROOT keeps the lowercasing independent of the device locale, so the
                    // substring checks below compare against fixed lowercase keywords.
                    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)

                    // Vendor screens to try, in order
                    val components : List<Pair<String, String>> =
                        if (listOf("xiaomi", "redmi", "poco").any { brand -> manufacturer.contains(brand) })
                            listOf(
                                "com.miui.securitycenter" to "com.miui.permcenter.autostart.AutoStartManagementActivity"
                            )
                        else if (manufacturer.contains("honor"))
                            listOf(
                                "com.hihonor.systemmanager" to "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                                "com.hihonor.systemmanager" to "com.hihonor.systemmanager.appcontrol.activity.StartupAppControlActivity",
                            )
                        else if (manufacturer.contains("huawei"))
                            listOf(
                                "com.huawei.systemmanager" to "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                                "com.huawei.systemmanager" to "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity",
                            )
                        else if (listOf("oppo", "realme", "oneplus").any { brand -> manufacturer.contains(brand) })
                            listOf(
                                "com.coloros.safecenter" to "com.coloros.safecenter.permission.startup.StartupAppListActivity",
                                "com.coloros.safecenter" to "com.coloros.safecenter.startupapp.StartupAppListActivity",
                                "com.oppo.safe" to "com.oppo.safe.permission.startup.StartupAppListActivity",
                            )
                        else if (listOf("vivo", "iqoo").any { brand -> manufacturer.contains(brand) })
                            listOf(
                                "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
                                "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager",
                                "com.iqoo.secure" to "com.iqoo.secure.safeguard.PurviewTabActivity",
                            )
                        else if (manufacturer.contains("samsung"))
                            listOf(
                                "com.samsung.android.lool" to "com.samsung.android.sm.battery.ui.BatteryActivity"
                            )
                        else
                            emptyList()

                    var opened = false
                    // Components are tried in list order, and the first startActivity call that
                    // does not throw wins.
                    for ((packageName, className) in components)
                    {
                        try
                        {
                            val intent = Intent().setComponent(ComponentName(packageName, className))
                            activity.startActivity(intent)
                        }
                        catch (e : Exception)
                        {
                            // Any exception, such as no matching activity or a refused start,
                            // moves on to the next candidate.
                            continue
                        }
                        // Set only after startActivity returned normally, so opened means a vendor
                        // screen was actually launched.
                        opened = true
                        break
                    }

                    // No vendor screen could be opened: fall back to the app details
                    if (!opened)
                        // With an empty list, or when every candidate threw, the app details
                        // screen is opened.
                        activity.openAppDetails()

                    // The reply is false whenever the fallback was used, even though a screen was
                    // still opened.
                    result.success(opened)
                    return
                }

                "openBatterySettings" ->
                {
                    // 1: exemption request, 2: optimization list, 3: app details
                    var status = 1
                    // The first attempt asks to exempt this app, addressed by a "package:" URI
                    // built from the activity's own packageName.
                    try
                    {
                        activity.startActivity(
                            Intent(
                                "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                                Uri.parse("package:" + activity.packageName)
                            )
                        )
                    }
                    catch (e : Exception)
                    {
                        try
                        {
                            // status changes to 2 only after this start succeeds. If it throws,
                            // status stays at 1 until the inner catch sets 3.
                            activity.startActivity(Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
                            status = 2
                        }
                        catch (e1 : Exception)
                        {
                            activity.openAppDetails()
                            status = 3
                        }
                    }
                    // The reply is 1, 2 or 3, naming which screen was opened.
                    result.success(status)
                    return
                }

                "openAppDetails" ->
                {
                    activity.openAppDetails()
                    // The reply is true without checking that the screen actually opened.
                    result.success(true)
                    return
                }

            }
        }
        // Reached when the method name is null or matches no branch, since every handled branch
        // returns first.
        result.notImplemented()
    }


}
