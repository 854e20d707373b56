/*
 * Implements several callback interfaces in one class, and the integer variant given at
 * construction picks the behaviour of apply and dispatchChannelMessage. Pigeon channel replies are
 * turned into a success or a ChannelError failure and passed, wrapped in a ResultBox, to
 * CallbackDispatcher with the callback that only the secondary constructor sets. create hands out
 * an HMAC primitive once a compatibility check passes, and the Context-based apply wraps a given
 * key cipher in a GCM storage cipher. The companion object holds static helpers for strings,
 * protobuf sizes, executor shutdown, channel-error results and logging, and CompositeHandler calls
 * concatIntSuffix and logError from it.
 */
package app.camera

import android.content.Context
import android.graphics.pdf.PdfRenderer

import app.util.NullCheckUtil

import cn.jpush.android.helper.Logger

import com.google.android.gms.internal.mlkit_vision_barcode.zzfe
import com.tencent.liteav.base.util.LiteavLog
import com.tencent.thumbplayer.tcmedia.core.downloadproxy.utils.TPDLProxyLog

import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import outcome.ResultBox
import outcome.ResultUtil
import outcome.NoValue as VoidValue
import session.OptionList
import session.OptionSet
import webview.PigeonError as ChannelError
import webview.CallbackDispatcher
import webview.WebChromeClientApi
import webview.WebViewClientApi

/**
 * create and the storage-cipher apply ignore variant; only apply(Any?) and dispatchChannelMessage
 * branch on it.
 */
class WebChannelHandler(@JvmField val variant: Int) : functions.Mapper, com.it_nomads.fluttersecurestorage.ciphers.StorageCipherFunction,
    keyhandling.PrimitiveFactory.CreateFunction, messaging.PigeonMessageChannel.ReplyHandler {

    // The callback that each reply's result is handed to; null when built without one.
    private var callback: Any? = null

    /**
     * Only this constructor assigns callback, so an instance built through the primary constructor
     * dispatches every reply with a null callback.
     */
    constructor(marker: markers.ConstructorMarker?, i: Int) : this(i) {
        callback = marker
    }

    private fun deliver(result: Any) = CallbackDispatcher.dispatch(null, callback, ResultBox.wrap(result))

    /**
     * A non-null key that is not an HmacKeyInfo throws ClassCastException; the primitive is built
     * with no arguments and returned only when COMPATIBILITY.isCompatible() is true, otherwise
     * GeneralSecurityException is thrown.
     */
    override fun create(key: crypto.CryptoKey?): Any? {
        val compatibility = macimpl.HmacPrimitive.COMPATIBILITY
        val hmacKey = key as mac.HmacKeyInfo?
        val primitive = macimpl.HmacPrimitive()
        if (!macimpl.HmacPrimitive.COMPATIBILITY.isCompatible()) {
            throw GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
        } else {
            return primitive
        }
    }

    /**
     * Variant 3 returns Outcome.DEFAULT for a null input; any other variant needs a non-null List
     * and returns whether it holds Boolean true, so [false, true] gives true while an empty list
     * or ["true"] gives false.
     */
    override fun apply(o: Any?): Any? {
        when (variant) {
            3 -> {
                val result = o as Void?
                return outcome.Outcome.DEFAULT
            }
            else -> {
                val list = o as List<*>
                return list.contains(true)
            }
        }
    }

    /**
     * Ignores variant and returns a new StorageCipherGCM built from context and the given key
     * cipher.
     */
    override fun apply(context: Context, cipher: com.it_nomads.fluttersecurestorage.ciphers.KeyCipher): com.it_nomads.fluttersecurestorage.ciphers.StorageCipher {
        return com.it_nomads.fluttersecurestorage.ciphers.StorageCipherGCM(context, cipher)
    }

    // A reply list with more than one element carries an error (code, message, details).
    override fun dispatchChannelMessage(o: Any?) {
        // Variants 16 to 19 and the fallback handle the reply identically and differ only in the
        // channel named in the connection-error result.
        when (variant) {
            16 -> {
                // A reply that is not a list, null included, is reported as a failure to reach the
                // channel.
                if (o is List<*>) {
                    // A list with one element or none counts as success; an error reply has a
                    // non-null string code and message at indexes 0 and 1 and possibly null
                    // details at index 2.
                    if (o.size > 1) {
                        val first = o[0]
                        NullCheckUtil.checkNotNull(first, "null cannot be cast to non-null type kotlin.String")
                        val str = first as String
                        val second = o[1]
                        NullCheckUtil.checkNotNull(second, "null cannot be cast to non-null type kotlin.String")
                        val message = second as String
                        val details = o[2] as String?
                        deliver(ResultUtil.failure(ChannelError(str, message, details)))
                        val holderId = WebChromeClientApi.WebChromeClientHolder.id
                    } else {
                        deliver(Result.success(VoidValue.INSTANCE))
                        val holderId = WebChromeClientApi.WebChromeClientHolder.id
                    }
                } else {
                    deliver(logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onProgressChanged'.",
                        ""
                    ))
                    val holderId = WebChromeClientApi.WebChromeClientHolder.id
                }
                return
            }
            17 -> {
                if (o is List<*>) {
                    if (o.size > 1) {
                        val first = o[0]
                        NullCheckUtil.checkNotNull(first, "null cannot be cast to non-null type kotlin.String")
                        val str = first as String
                        val second = o[1]
                        NullCheckUtil.checkNotNull(second, "null cannot be cast to non-null type kotlin.String")
                        val message = second as String
                        val details = o[2] as String?
                        deliver(ResultUtil.failure(ChannelError(str, message, details)))
                        val holderId = WebChromeClientApi.WebChromeClientHolder.id
                    } else {
                        deliver(Result.success(VoidValue.INSTANCE))
                        val holderId = WebChromeClientApi.WebChromeClientHolder.id
                    }
                } else {
                    deliver(logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onConsoleMessage'.",
                        ""
                    ))
                    val holderId = WebChromeClientApi.WebChromeClientHolder.id
                }
                return
            }
            // From this variant on, the channel names and the holder read belong to WebViewClient,
            // whereas variants 16 and 17 use WebChromeClient.
            18 -> {
                if (o is List<*>) {
                    if (o.size > 1) {
                        val first = o[0]
                        NullCheckUtil.checkNotNull(first, "null cannot be cast to non-null type kotlin.String")
                        val str = first as String
                        val second = o[1]
                        NullCheckUtil.checkNotNull(second, "null cannot be cast to non-null type kotlin.String")
                        val message = second as String
                        val details = o[2] as String?
                        deliver(ResultUtil.failure(ChannelError(str, message, details)))
                        val holderId = WebViewClientApi.WebViewClientHolder.id
                    } else {
                        deliver(Result.success(VoidValue.INSTANCE))
                        val holderId = WebViewClientApi.WebViewClientHolder.id
                    }
                } else {
                    deliver(logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onLoadResource'.",
                        ""
                    ))
                    val holderId = WebViewClientApi.WebViewClientHolder.id
                }
                return
            }
            19 -> {
                if (o is List<*>) {
                    if (o.size > 1) {
                        val first = o[0]
                        NullCheckUtil.checkNotNull(first, "null cannot be cast to non-null type kotlin.String")
                        val str = first as String
                        val second = o[1]
                        NullCheckUtil.checkNotNull(second, "null cannot be cast to non-null type kotlin.String")
                        val message = second as String
                        val details = o[2] as String?
                        deliver(ResultUtil.failure(ChannelError(str, message, details)))
                        val holderId = WebViewClientApi.WebViewClientHolder.id
                    } else {
                        deliver(Result.success(VoidValue.INSTANCE))
                        val holderId = WebViewClientApi.WebViewClientHolder.id
                    }
                } else {
                    deliver(logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError'.",
                        ""
                    ))
                    val holderId = WebViewClientApi.WebViewClientHolder.id
                }
                return
            }
            else -> {
                // Every variant not matched above, including 3, reports its connection error under
                // the doUpdateVisitedHistory channel name.
                if (o is List<*>) {
                    if (o.size > 1) {
                        val first = o[0]
                        NullCheckUtil.checkNotNull(first, "null cannot be cast to non-null type kotlin.String")
                        val str = first as String
                        val second = o[1]
                        NullCheckUtil.checkNotNull(second, "null cannot be cast to non-null type kotlin.String")
                        val message = second as String
                        val details = o[2] as String?
                        deliver(ResultUtil.failure(ChannelError(str, message, details)))
                        val holderId = WebViewClientApi.WebViewClientHolder.id
                    } else {
                        deliver(Result.success(VoidValue.INSTANCE))
                        val holderId = WebViewClientApi.WebViewClientHolder.id
                    }
                } else {
                    deliver(logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory'.",
                        ""
                    ))
                    val holderId = WebViewClientApi.WebViewClientHolder.id
                }
                return
            }
        }
    }

    /**
     * Static helpers for Java callers, and none of them read variant or callback.
     */
    companion object {
        /**
         * Adds the varint size of i to the other three terms; 300 needs two bytes, so (300, 1, 2,
         * 3) gives 8.
         */
        @JvmStatic
        fun computeSizeWithFour(i: Int, i1: Int, i2: Int, i3: Int): Int = com.google.crypto.tink.shaded.protobuf.CodedOutputStream.computeUInt32SizeNoTag(i) + i1 + i2 + i3

        /**
         * Adds the combination of descriptor and options to builder and appends item to items,
         * then returns a new OptionList rather than either list that was passed in.
         */
        @JvmStatic
        fun addAndReturn(descriptor: OptionSet.Descriptor, options: OptionSet.Options, builder: OptionList, items: ArrayList<Any?>, item: OptionList): OptionList {
            builder.add(OptionSet.combine(descriptor, options))
            items.add(item)
            return OptionList()
        }

        /**
         * The prefix comes first even though it is the second argument: (8, "size: ") gives "size:
         * 8".
         */
        @JvmStatic
        fun concatIntSuffix(value: Int, prefix: String): String = StringBuilder(prefix).append(value).toString()

        @JvmStatic
        fun concatStrings(left: String, right: String): String = StringBuilder(left).append(right).toString()

        /**
         * Changes the caller's builder in place and returns everything it holds, including any
         * text it held before the call.
         */
        @JvmStatic
        fun appendTwo(builder: StringBuilder, s: String, s1: String): String {
            builder.append(s)
            builder.append(s1)
            return builder.toString()
        }

        /**
         * Returns the builder rather than a string, so callers can keep appending to it.
         */
        @JvmStatic
        fun newBuilder(s: String, s1: String, s2: String): StringBuilder = StringBuilder(s).append(s1).append(s2)

        /**
         * The map is copied before it is wrapped, so later changes to map do not appear in the
         * returned view, and the view rejects any change made through it.
         */
        @JvmStatic
        fun unmodifiableCopy(map: HashMap<Any?, Any?>): MutableMap<Any?, Any?>? = Collections.unmodifiableMap(HashMap(map))

        @JvmStatic
        fun logInfoWithCode(code: Int, tag: String, message: String) {
            // message is passed first, followed by tag with the code appended as text, so (404,
            // "http=", "Net") passes "Net" and "http=404".
            LiteavLog.i(message, tag + code.toString())
        }

        /**
         * AutoCloseable values are closed and the method returns; any other value must be an
         * ExecutorService, or IllegalArgumentException is thrown.
         */
        @JvmStatic
        fun closeQuietly(page: Any) {
            if (page is AutoCloseable) {
                (page as AutoCloseable).close()
                return
            }
            if ((page as Any) !is ExecutorService) {
                throw IllegalArgumentException()
            }
            val executor = (page as Any) as ExecutorService
            // The common ForkJoinPool is shared by the whole process and is left running, as is an
            // executor that has already terminated.
            if (executor === ForkJoinPool.commonPool()) {
                return
            }
            if (executor.isTerminated()) {
                return
            }
            executor.shutdown()
            // Keep waiting until terminated; the first interrupt forces shutdownNow and is restored afterwards.
            var interrupted = false
            while (true) {
                try {
                    // Each wait lasts at most one day, and a timeout just loops to wait again, so
                    // the method returns only after the executor has terminated.
                    if (executor.awaitTermination(1, TimeUnit.DAYS)) {
                        break
                    }
                } catch (ex: InterruptedException) {
                    if (interrupted) {
                        continue
                    }
                    executor.shutdownNow()
                    interrupted = true
                }
            }
            // The interrupt was caught inside the loop, so the flag is set again here to let
            // callers further up still see it.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }

        }

        /**
         * Stores value in annotations under the annotation type of key, replacing any earlier
         * entry for that type; the values map is left unchanged.
         */
        @JvmStatic
        fun putAnnotation(key: zzfe, annotations: HashMap<Any?, Any?>, value: zzfe, values: HashMap<Any?, Any?>) {
            annotations.put(key.annotationType(), value)
            Collections.unmodifiableMap(HashMap(values))
        }

        /**
         * Both handler classes deliver this result from dispatchChannelMessage when a reply is not
         * a list.
         */
        @JvmStatic
        fun logError(prefix: String, message: String, tag: String): Any {
            // Nothing is written to a log here. The three arguments become the code, message and
            // details of the ChannelError failure result that is returned.
            return ResultUtil.failure(ChannelError(prefix, message, tag))
        }

        @JvmStatic
        fun logThrowableInfo(e: Throwable, builder: StringBuilder, tag: String) {
            builder.append(e.message)
            cn.jiguang.w.f_2.i(
                tag,
                builder.toString()
            )
        }

        @JvmStatic
        fun logThrowableError(e: Throwable, builder: StringBuilder, tag: String, code: Int, message: String) {
            builder.append(e.toString())
            TPDLProxyLog.e(
                tag,
                code,
                message,
                builder.toString()
            )
        }

        @JvmStatic
        fun logThrowableWarning(e: Throwable, builder: StringBuilder, tag: String) {
            builder.append(e.message)
            Logger.ww(
                tag,
                builder.toString()
            )
        }

    }

}
