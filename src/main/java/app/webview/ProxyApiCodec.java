package app.webview;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import messaging.Codec;
import webview.SslErrorType;

/**
 * The standard codec, with each instance written as its identifier in the instance manager (type
 * 128; an instance Dart doesn't know yet is added first) and read back from it, and the SSL error
 * enum written as its index (type 129).
 */
final class ProxyApiCodec extends Codec {
    private final PigeonProxyApiRegistrar registrar;

    ProxyApiCodec(PigeonProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null || value instanceof Boolean || value instanceof Number || value instanceof CharSequence
                || value instanceof byte[] || value instanceof List || value instanceof Map) {
            super.writeValue(stream, value);
        } else if (value instanceof SslErrorType) {
            stream.write(129);
            super.writeValue(stream, ((SslErrorType) value).ordinal());
        } else {
            Long identifier = registrar.instanceManager.getIdentifier(value);
            stream.write(128);
            super.writeValue(stream, identifier != null ? identifier : registrar.newInstance(value));
        }
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if (type == (byte) 128) {
            return registrar.instanceManager.getInstance(((Number) readValue(buffer)).longValue());
        }
        return super.readValueOfType(type, buffer);
    }
}
