/*
 * Implements several callback interfaces in one class, and the kind value given at construction
 * picks what apply and reply do. Channel replies arrive through reply. Each one becomes a success,
 * a channel error built from the reply list, or a connection error, and is passed through deliver
 * to the callback stored by the secondary constructor. constructPrimitive and parseKey handle
 * keys: the first builds a CMAC primitive after a FIPS compatibility check, and the second turns a
 * serialized AES-GCM-SIV key record into a key with parameters, key bytes and id requirement. The
 * companion holds standalone helpers for arithmetic, logging and error dispatch.
 */
package app.channel

import aead.SivKey
import aead.SivParameters
import aead.AesEaxVariants
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import android.view.View
import bytes.ImmutableBytes
import camera.CaptureSession
import cn.jiguang.commons.a.ee
import cn.jpush.android.helper.Logger
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.mlkit_vision_common.zzai
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import crypto.KeyParsers
import crypto.PrimitiveFactory
import keyhandling.SerializedKey
import errors.ChannelErrors
import functions.Callback
import crypto.CryptoKey
import mac.AesCmacSecretKey as CmacKeyMaterial
import messaging.MessageChannel
import outcome.NoValue
import outcome.ResultBox
import outcome.ResultUtil
import primitives.CmacPrimitive
import com.google.crypto.tink.proto.AesGcmSivKey as SivKeyProto
import views.ViewMatcher
import webview.CallbackDispatcher
import webview.PigeonError as ChannelError
import webview.WebChromeClientApi
import webview.WebViewApi
import webview.WebViewClientApi
import secret.SecretData
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Collections
import java.util.HashMap

/** Shared callback implementation; [kind] selects what [apply] and [reply] do. */
class SchemaRegistry(@JvmField val kind: Int) : PrimitiveFactory.Creator, KeyParsers.Parser, MessageChannel.Reply,
    functions.Mapper, ViewMatcher.Predicate {

    // The callback that each reply's result is handed to; null when built without one.
    private var callback: Any? = null

    /**
     * The primary constructor leaves callback null, and deliver then passes null to the
     * dispatcher.
     */
    constructor(callback: Callback?, kind: Int) : this(kind) {
        this.callback = callback
    }

    /**
     * Every reply branch ends here: the result is wrapped by ResultBox and dispatched with no
     * channel name to the stored callback.
     */
    private fun deliver(result: Any) = CallbackDispatcher.dispatch(null, callback, ResultBox.wrap(result))

    /**
     * The key is only cast, never read, so a key of another type fails with ClassCastException
     * while null passes. The primitive is created before the FIPS check, so in FIPS mode one is
     * built and then dropped when GeneralSecurityException is thrown.
     */
    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: CryptoKey?): Any {
        CmacPrimitive.FIPS_STATUS
        key as CmacKeyMaterial?
        val primitive = CmacPrimitive()
        if (!CmacPrimitive.FIPS_STATUS.isCompatible()) {
            throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
        }
        return primitive
    }

    /**
     * Kind 17 casts the input to Void? and answers true. Every other kind casts it to
     * TotalCaptureResult? and answers false, so an input of the wrong type throws
     * ClassCastException instead of returning. Null passes either cast.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            17 -> {
                input as Void?
                true
            }
            else -> {
                input as TotalCaptureResult?
                CaptureSession.Defaults.state
                false
            }
        }
    }

    /**
     * The checks run in order: type URL, protobuf parse, version 0, then key length. A wrong URL
     * throws IllegalArgumentException from require, and the others throw GeneralSecurityException
     * or its subclass InvalidAlgorithmParameterException.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(keyData: SerializedKey): CryptoKey {
        require(keyData.typeUrl == "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
            "Wrong type URL in call to AesGcmSivParameters.parseParameters"
        }
        try {
            // A malformed value throws InvalidProtocolBufferException, which the catch below
            // rethrows as GeneralSecurityException without its cause.
            val protoKey = SivKeyProto.parseFrom(keyData.value, ExtensionRegistryLite.getEmptyRegistry())
            if (protoKey.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            // The size is the byte count of the raw key, so 16 or 32 bytes pass and a 24-byte key
            // is rejected here.
            val keySize = protoKey.getKeyValue().size()
            if (keySize != 16 && keySize != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", keySize)
                )
            }
            // The record's output prefix type chooses the variant, and together with the key size
            // it forms the parameters.
            val variant = AesEaxVariants.fromOutputPrefix(keyData.outputPrefixType)
            val parameters = SivParameters(keySize, variant)
            val result = SivKey.Builder()
            result.keyBytes = null
            result.idRequirement = null
            result.parameters = parameters
            // The raw key bytes are copied into an ImmutableBytes and wrapped in SecretData, and
            // the id requirement is taken from the record's key id.
            val serializedKeyProto = protoKey.getKeyValue().toByteArray()
            result.keyBytes = SecretData(5, ImmutableBytes.copyOf(serializedKeyProto))
            result.idRequirement = keyData.keyId
            return result.build()
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing AesGcmSivKey failed")
        }
    }

    /**
     * hasFocus is true when the view itself or one of its descendants holds focus.
     */
    override fun matches(view: View): Boolean {
        return view.hasFocus()
    }

    // A list reply of more than one element carries code, message and details of an error.
    override fun reply(reply: Any?) {
        // Each kind stands for one channel, and the branches differ only in the channel named in
        // the connection-error message and the Registry token they touch. Kind 11 is download
        // start, 12 geolocation prompt hide, 13 scroll change and 14 client certificate request;
        // any other kind is form resubmission.
        when (kind) {
            11 -> {
                // An empty list or a list of one element counts as success. A value that is not a
                // list, including null, means the channel was not reached.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        // For example, a reply of listOf("E1", "Bad input", null) delivers a
                        // failure carrying ChannelError("E1", "Bad input", null).
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        deliver(ResultUtil.failure(ChannelError(code, message, details)))
                    } else {
                        // Success carries only the NoValue singleton.
                        deliver(Result.success(NoValue.INSTANCE))
                    }
                } else {
                    // The message names the channel so the failed call can be identified, and the
                    // details string is empty.
                    deliver(ChannelErrors.connectionError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart'.",
                        ""
                    ))
                }
            }
            12 -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        deliver(ResultUtil.failure(ChannelError(code, message, details)))
                        WebChromeClientApi.Registry.token
                    } else {
                        deliver(Result.success(NoValue.INSTANCE))
                        WebChromeClientApi.Registry.token
                    }
                } else {
                    deliver(ChannelErrors.connectionError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsHidePrompt'.",
                        ""
                    ))
                    WebChromeClientApi.Registry.token
                }
            }
            13 -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        deliver(ResultUtil.failure(ChannelError(code, message, details)))
                        WebViewApi.Registry.token
                    } else {
                        deliver(Result.success(NoValue.INSTANCE))
                        WebViewApi.Registry.token
                    }
                } else {
                    deliver(ChannelErrors.connectionError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged'.",
                        ""
                    ))
                    WebViewApi.Registry.token
                }
            }
            14 -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        deliver(ResultUtil.failure(ChannelError(code, message, details)))
                        WebViewClientApi.Registry.token
                    } else {
                        deliver(Result.success(NoValue.INSTANCE))
                        WebViewClientApi.Registry.token
                    }
                } else {
                    deliver(ChannelErrors.connectionError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest'.",
                        ""
                    ))
                    WebViewClientApi.Registry.token
                }
            }
            else -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        deliver(ResultUtil.failure(ChannelError(code, message, details)))
                        WebViewClientApi.Registry.token
                    } else {
                        deliver(Result.success(NoValue.INSTANCE))
                        WebViewClientApi.Registry.token
                    }
                } else {
                    deliver(ChannelErrors.connectionError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission'.",
                        ""
                    ))
                    WebViewClientApi.Registry.token
                }
            }
        }
    }

    companion object {
        /**
         * Multiplying before dividing keeps the fraction. With value 10, multiplier 3, divisor 4
         * and offset 1 the result is 30 / 4 + 1 = 8, because Int division truncates toward zero.
         * The product wraps on Int overflow, and a divisor of 0 throws ArithmeticException.
         */
        @JvmStatic
        fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
            return value * multiplier / divisor + offset
        }

        @JvmStatic
        fun buildSingleton(value: Int): zzai {
            val builder = zzae()
            builder.zza(value)
            return builder.zzb()
        }

        /**
         * The builder is changed in place, and a null message appends the text null. The returned
         * string is the builder's whole content, including any prefix already in it.
         */
        @JvmStatic
        fun appendMessage(error: Throwable, builder: StringBuilder): String {
            builder.append(error.message)
            return builder.toString()
        }

        /**
         * The code follows the prefix with no separator, so prefix "status " and code 7 give
         * "status 7".
         */
        @JvmStatic
        fun logErrorWithCode(code: Int, prefix: String, tag: String?) {
            Log.e(tag, StringBuilder(prefix).append(code).toString())
        }

        /**
         * Unlike deliver, the caller supplies the channel name and the callback, and the three
         * error fields go straight into the ChannelError.
         */
        @JvmStatic
        fun reportError(code: String?, message: String?, details: String?, channel: String?, callback: Any?) {
            CallbackDispatcher.dispatch(channel, callback, ResultBox.wrap(ResultUtil.failure(ChannelError(code, message, details))))
        }

        /**
         * Builds the text the same way as appendMessage, but logs it as a warning under tag
         * instead of returning it.
         */
        @JvmStatic
        fun logWarning(error: Throwable, builder: StringBuilder, tag: String?) {
            builder.append(error.message)
            Logger.w(tag, builder.toString())
        }

        /**
         * Builds the text the same way as appendMessage and passes tag, text and cause on
         * together.
         */
        @JvmStatic
        fun logErrorWithCause(error: Throwable, builder: StringBuilder, tag: String?, cause: Throwable?) {
            builder.append(error.message)
            ee.b(tag, builder.toString(), cause)
        }

        @JvmStatic
        fun copyUnmodifiable(map: HashMap<*, *>) {
            Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
        }
    }
}
