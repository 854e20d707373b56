/*
 * Implements several unrelated callback interfaces in one class, and the integer variant given at
 * construction picks what each one does. parse uses variant to choose the Tink key proto it reads:
 * 5 for AES-EAX, 6 for ChaCha20-Poly1305, any other value for AES-CMAC. dispatchChannelMessage
 * uses variant only to choose which Pigeon channel name appears in a connection-error result.
 * Every channel reply becomes either a success or a ChannelError failure, is wrapped in a
 * ResultBox and is dispatched with the callback that the secondary constructor stores. The
 * companion object holds static helpers for string building, protobuf size arithmetic and logging
 * that depend on no instance state.
 */
package app.camera

import android.content.Context
import android.hardware.camera2.TotalCaptureResult

import app.channel.IntegerEncoding

import app.util.NullCheckUtil

import cn.jpush.android.helper.Logger

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa
import com.google.android.gms.internal.mlkit_vision_barcode.zzfe
import com.google.crypto.tink.proto.AesCmacKey
import com.google.crypto.tink.proto.AesEaxKey
import com.google.crypto.tink.proto.ChaCha20Poly1305Key
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.tencent.liteav.base.util.LiteavLog

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Collections

import outcome.ResultBox
import outcome.ResultUtil
import outcome.NoValue as VoidValue
import webview.PigeonError as ChannelError
import webview.CallbackDispatcher
import webview.WebChromeClientApi
import webview.WebViewClientApi

/**
 * variant is a val, so an instance keeps one role for its whole life; check, apply(Context) and
 * the companion helpers give the same result for every variant.
 */
class CompositeHandler(@JvmField val variant: Int) : functions.Mapper, keyhandling.KeyReader.ParseFunction,
    com.it_nomads.fluttersecurestorage.ciphers.KeyCipherFunction, messaging.PigeonMessageChannel.ReplyHandler,
    pipeline.CapturePipeline.ResultListener.Checker {

    // The callback that each reply's result is handed to; null when built without one.
    private var callback: Any? = null

    /**
     * Only this constructor assigns callback, so an instance built through the primary constructor
     * dispatches every reply with a null callback.
     */
    constructor(marker: markers.ConstructorMarker?, i: Int) : this(i) {
        callback = marker
    }

    /**
     * Every branch of dispatchChannelMessage calls this exactly once, with either a success or a
     * failure value; the first argument to dispatch is always null.
     */
    private fun deliver(result: Any) = CallbackDispatcher.dispatch(null, callback, ResultBox.wrap(result))

    /**
     * The variant 22 branch and the fallback make the same call with false, so the result does not
     * depend on variant.
     */
    override fun check(result: TotalCaptureResult?): Boolean {
        when (variant) {
            22 -> return pipeline.CapturePipeline.checkResult(result, false)
            else -> return pipeline.CapturePipeline.checkResult(result, false)
        }
    }

    /**
     * Variant 0 casts the input to a nullable List and any other variant casts it to a nullable
     * TotalCaptureResult; a non-null input of the wrong type throws ClassCastException, and every
     * other input returns null.
     */
    override fun apply(o: Any?): Any? {
        when (variant) {
            0 -> {
                val list = o as List<*>?
                val entry = CaptureState.DEFAULT
                return null
            }
            else -> {
                val result = o as TotalCaptureResult?
                return null
            }
        }
    }

    /**
     * Every branch follows the same order: it checks the type URL, parses the proto with an empty
     * extension registry, accepts only version 0, validates sizes, and then builds the key with
     * the keyId of the serialized key. Protobuf parse errors are rethrown as
     * GeneralSecurityException without the original cause attached.
     */
    override fun parse(serializedKey: keyhandling.SerializedKey): crypto.CryptoKey {
        when (variant) {
            5 -> {
                // This check sits outside the try, so a wrong type URL escapes as
                // IllegalArgumentException, not as GeneralSecurityException.
                if (serializedKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
                } else {
                    try {
                        // With the empty registry, no proto extensions are recognised while the
                        // key bytes are parsed.
                        val keyProto = AesEaxKey.parseFrom(serializedKey.value, ExtensionRegistryLite.getEmptyRegistry())
                        if (keyProto.getVersion() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val length = keyProto.getKeyValue().size()
                            // The size is the raw byte count of the key value, so only AES-128,
                            // AES-192 and AES-256 keys pass; a 20-byte key throws "Invalid key
                            // size 20; ...".
                            if (length == 16 || length == 24 || length == 32) {
                                val iVSize = keyProto.getParams().getIvSize()
                                // Only 12 and 16 are accepted; an IV size of 8 from the proto
                                // params throws "Invalid IV size in bytes 8; ...".
                                if (iVSize != 12 && iVSize != 16) {
                                    throw GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", iVSize))
                                } else {
                                    // The output prefix type of the serialized key, not any field
                                    // of the proto, decides the variant of the parameters.
                                    val keyVariant = aead.AesEaxVariants.fromOutputPrefix(serializedKey.outputPrefixType)
                                    // Key size and IV size come from the proto, while the third
                                    // argument is always 16 here.
                                    val parameters = aead.AesEaxParams(length, iVSize, 16, keyVariant)
                                    val builder = aead.AesEaxSecretKey.Builder()
                                    // The builder's key fields are reset to null before the real
                                    // values are set, so build sees only what this branch assigns.
                                    builder.keyBytes = null
                                    builder.keyId = null
                                    builder.parameters = parameters
                                    // The key value is read from the proto as a byte array and
                                    // wrapped in ImmutableBytes and then in SecretData.
                                    val bs = keyProto.getKeyValue().toByteArray()
                                    builder.keyBytes = secret.SecretData(5, bytes.ImmutableBytes.copyOf(bs))
                                    // The keyId comes from the serialized key, not from the proto,
                                    // so identical key bytes stored under two ids produce two
                                    // distinct keys.
                                    builder.keyId = serializedKey.keyId
                                    return builder.build()
                                }
                            } else {
                                throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", length))
                            }
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        // Only protobuf parse errors are caught; the GeneralSecurityException and
                        // InvalidAlgorithmParameterException thrown above pass through unchanged.
                        throw GeneralSecurityException("Parsing AesEaxcKey failed")
                    }
                }
            }
            // Variant 6 reads a ChaCha20-Poly1305 key and, unlike the AES branches, has no size or
            // parameter checks before creating it.
            6 -> {
                if (serializedKey.typeUrl != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
                    throw IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters")
                } else {
                    try {
                        val keyProto = ChaCha20Poly1305Key.parseFrom(serializedKey.value, ExtensionRegistryLite.getEmptyRegistry())
                        if (keyProto.getVersion() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            // This branch reuses the AesEaxVariants prefix mapping to choose the
                            // ChaCha20-Poly1305 variant.
                            val keyVariant = aead.AesEaxVariants.fromOutputPrefix(serializedKey.outputPrefixType)
                            val bs = keyProto.getKeyValue().toByteArray()
                            // The variant, the wrapped key bytes and the keyId go to
                            // ChaChaSecretKey.create in one call instead of through a builder.
                            return aead.ChaChaSecretKey.create(keyVariant, secret.SecretData(5, bytes.ImmutableBytes.copyOf(bs)), serializedKey.keyId)
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
                    }
                }
            }
            else -> {
                // Every variant other than 5 and 6 reaches this AES-CMAC branch.
                if (serializedKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters")
                } else {
                    try {
                        val keyProto = AesCmacKey.parseFrom(serializedKey.value, ExtensionRegistryLite.getEmptyRegistry())
                        if (keyProto.getVersion() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            // The params builder starts from null sizes and the DEFAULT variant;
                            // the raw key byte count is set first and the variant is replaced only
                            // once the tag size passes.
                            val builder = mac.AesCmacParams.Builder()
                            builder.keySize = null
                            builder.tagSize = null
                            builder.variant = mac.AesCmacParams.Variant.DEFAULT
                            builder.setKeySize(keyProto.getKeyValue().size())

                            val tagSize = keyProto.getParams().getTagSize()
                            // Tag sizes from 10 through 16 inclusive are accepted; a tag size of 8
                            // throws "Invalid tag size for AesCmacParameters: 8", with the number
                            // appended by WebChannelHandler.concatIntSuffix.
                            if (tagSize >= 10 && tagSize <= 16) {
                                builder.tagSize = tagSize
                                builder.variant = mac.AesCmacVariants.fromOutputPrefix(serializedKey.outputPrefixType)

                                // The parameters are built only after key size, tag size and
                                // variant have all been set.
                                val parameters = builder.build()

                                val keyBuilder = mac.AesCmacSecretKey.Builder()
                                keyBuilder.keyBytes = null
                                keyBuilder.keyId = null
                                keyBuilder.parameters = parameters
                                val bs = keyProto.getKeyValue().toByteArray()
                                keyBuilder.keyBytes = secret.SecretData(5, bytes.ImmutableBytes.copyOf(bs))
                                keyBuilder.keyId = serializedKey.keyId
                                // As in the AES-EAX branch, the key bytes and the keyId are set on
                                // a builder that was first reset to null.
                                return keyBuilder.build()
                            } else {
                                throw GeneralSecurityException(WebChannelHandler.concatIntSuffix(tagSize, "Invalid tag size for AesCmacParameters: "))
                            }
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing AesCmacKey failed")
                    } catch (e: IllegalArgumentException) {
                        // Any IllegalArgumentException raised inside the try ends up with the same
                        // message as a protobuf parse error, so callers cannot tell the two causes
                        // apart.
                        throw GeneralSecurityException("Parsing AesCmacKey failed")
                    }
                }
            }
        }
    }

    /**
     * Ignores variant and returns a new RSACipher for the given context on each call.
     */
    override fun apply(context: Context): com.it_nomads.fluttersecurestorage.ciphers.KeyCipher {
        return com.it_nomads.fluttersecurestorage.ciphers.RSACipher(context)
    }

    // A reply list with more than one element carries an error (code, message, details).
    override fun dispatchChannelMessage(o: Any?) {
        // Variants 15 to 18 and the fallback handle the reply identically and differ only in the
        // channel named in the connection-error result.
        when (variant) {
            15 -> {
                // A reply that is not a list, null included, is reported as a failure to reach the
                // channel rather than as an error sent back from the other side.
                if (o is List<*>) {
                    // A list with one element or none counts as success, and the NoValue instance
                    // is delivered.
                    if (o.size > 1) {
                        val first = o[0]
                        NullCheckUtil.checkNotNull(first, "null cannot be cast to non-null type kotlin.String")
                        val str = first as String
                        val second = o[1]
                        NullCheckUtil.checkNotNull(second, "null cannot be cast to non-null type kotlin.String")
                        val message = second as String
                        // An error reply is read as three elements: code and message at indexes 0
                        // and 1 must be non-null strings, and details at index 2 may be null.
                        val details = o[2] as String?
                        deliver(ResultUtil.failure(ChannelError(str, message, details)))
                        val holderId = WebChromeClientApi.WebChromeClientHolder.id
                    } else {
                        deliver(Result.success(VoidValue.INSTANCE))
                        val holderId = WebChromeClientApi.WebChromeClientHolder.id
                    }
                } else {
                    // The failure carries "channel-error" as its code, a message that names this
                    // channel, and empty details.
                    deliver(WebChannelHandler.logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onHideCustomView'.",
                        ""
                    ))
                    val holderId = WebChromeClientApi.WebChromeClientHolder.id
                }
                return
            }
            16 -> {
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
                    deliver(WebChannelHandler.logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onShowCustomView'.",
                        ""
                    ))
                    val holderId = WebChromeClientApi.WebChromeClientHolder.id
                }
                return
            }
            // From this variant on, the channel names and the holder read belong to WebViewClient,
            // whereas variants 15 and 16 use WebChromeClient.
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
                        val holderId = WebViewClientApi.WebViewClientHolder.id
                    } else {
                        deliver(Result.success(VoidValue.INSTANCE))
                        val holderId = WebViewClientApi.WebViewClientHolder.id
                    }
                } else {
                    deliver(WebChannelHandler.logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError'.",
                        ""
                    ))
                    val holderId = WebViewClientApi.WebViewClientHolder.id
                }
                return
            }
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
                    deliver(WebChannelHandler.logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible'.",
                        ""
                    ))
                    val holderId = WebViewClientApi.WebViewClientHolder.id
                }
                return
            }
            else -> {
                // Every variant not matched above, including 0, 5, 6 and 22, reports its
                // connection error under the onScaleChanged channel name.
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
                    deliver(WebChannelHandler.logError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged'.",
                        ""
                    ))
                    val holderId = WebViewClientApi.WebViewClientHolder.id
                }
                return
            }
        }
    }

    companion object {
        /**
         * Returns y0_2.a(tag) + payloadSize + extra, which has the same form as computeProtoSize
         * but a different first term.
         */
        @JvmStatic
        fun computeTagSize(tag: Int, payloadSize: Int, extra: Int): Int = com.google.android.gms.internal.mlkit_vision_barcode_bundled.y0_2.a(tag) + payloadSize + extra

        /**
         * Stores value in annotations under the annotation type of key, replacing any earlier
         * entry for that type; the returned zzfe comes from a new zzfa given only index, so it
         * does not depend on the maps.
         */
        @JvmStatic
        fun addAnnotationAndBuild(key: zzfe, annotations: HashMap<Any?, Any?>, value: zzfe, values: HashMap<Any?, Any?>, index: Int): zzfe {
            annotations.put(key.annotationType(), value)
            Collections.unmodifiableMap(HashMap(values))
            val builder = zzfa()
            builder.zza(index)
            return builder.zzb()
        }

        @JvmStatic
        fun concat(left: String, right: String): String = left + right

        /**
         * Changes the caller's builder in place and returns its whole content; for a builder
         * holding "x=", 5 and ';' give "x=5;" and the builder keeps that text.
         */
        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, ch: Char): String {
            builder.append(value)
            builder.append(ch)
            return builder.toString()
        }

        /**
         * The number goes between prefix and suffix even though it is the first argument: (7, "a",
         * "b") gives "a7b".
         */
        @JvmStatic
        fun concatWithInt(number: Int, prefix: String, suffix: String): String = StringBuilder(prefix).append(number).append(suffix).toString()

        /**
         * ("w", 3, "x", 4) gives "w3x4".
         */
        @JvmStatic
        fun concatWithTwoInts(prefix: String, first: Int, middle: String, second: Int): String = StringBuilder(prefix).append(first).append(middle).append(second).toString()

        /**
         * Returns a mutable HashMap that holds one entry, so callers can still add more entries.
         */
        @JvmStatic
        fun singletonMap(key: Class<*>, value: app.channel.FieldTag): HashMap<Class<*>, app.channel.FieldTag> {
            val map = HashMap<Class<*>, app.channel.FieldTag>()
            map.put(key, value)
            return map
        }

        /**
         * For field number 1 the protobuf tag takes one byte, so (1, 10, 0) gives 11; field
         * numbers from 16 to 2047 need two bytes.
         */
        @JvmStatic
        fun computeProtoSize(tag: Int, payloadSize: Int, extra: Int): Int = CodedOutputStream.computeTagSize(tag) + payloadSize + extra

        /**
         * Adds a FieldTag made from id and encoding to the caller's builder and then builds, so
         * the builder keeps that property for any later build.
         */
        @JvmStatic
        fun buildWithEntry(id: Int, encoding: IntegerEncoding, builder: encoders.FieldSpec.Builder): encoders.FieldSpec {
            builder.addProperty(app.channel.FieldTag(id, encoding))
            return builder.build()
        }

        @JvmStatic
        fun logDebug(prefix: String, message: String, tag: String) {
            // tag is passed as the first argument, and the text is prefix followed by message with
            // no separator.
            Logger.d(
                tag,
                StringBuilder(prefix)
                    .append(message)
                    .toString()
            )
        }

        @JvmStatic
        fun logInfo(prefix: String, message: String, defValue: Boolean) {
            // message is passed first, and the second argument is prefix followed by the text of
            // defValue, so ("flag=", "Cam", true) passes "Cam" and "flag=true".
            LiteavLog.i(
                message,
                prefix + defValue.toString()
            )
        }
    }

}
