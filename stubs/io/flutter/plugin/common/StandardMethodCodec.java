// Stand-in for Flutter's StandardMethodCodec: method calls and reply envelopes written with the
// standard message codec (a success envelope is 0 and the value, an error one 1, code, message
// and details).
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
    private final StandardMessageCodec messageCodec = StandardMessageCodec.INSTANCE;

    public ByteBuffer encodeMethodCall(MethodCall call) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        messageCodec.writeValue(stream, call.method);
        messageCodec.writeValue(stream, call.arguments);
        return toBuffer(stream);
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        message.order(ByteOrder.nativeOrder());
        Object method = messageCodec.readValue(message);
        Object arguments = messageCodec.readValue(message);
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall((String) method, arguments);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return envelope(0, result);
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return envelope(1, errorCode, errorMessage, errorDetails);
    }

    public Object decodeEnvelope(ByteBuffer envelope) {
        envelope.order(ByteOrder.nativeOrder());
        // Any flag other than 0 is read as an error, and leftover bytes are not checked, where
        // Flutter fails both as a corrupted envelope.
        byte flag = envelope.get();
        if (flag == 0) {
            return messageCodec.readValue(envelope);
        }
        Object code = messageCodec.readValue(envelope);
        Object message = messageCodec.readValue(envelope);
        Object details = messageCodec.readValue(envelope);
        // A non-string code or message throws ClassCastException here rather than Flutter's
        // corrupted-envelope error.
        throw new FlutterException((String) code, (String) message, details);
    }

    private ByteBuffer envelope(int flag, Object... values) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(flag);
        for (Object value : values) {
            messageCodec.writeValue(stream, value);
        }
        return toBuffer(stream);
    }

    private static ByteBuffer toBuffer(ByteArrayOutputStream stream) {
        return ByteBuffer.wrap(stream.toByteArray());
    }
}
