/*
 * Tests the encoding layer: field-list printing, transport creation limited to supported
 * encodings, and encoder registration. It also checks a context that writes exactly one encoded
 * value, reflective loading of every encoder singleton, value equality of field keys and their
 * wrappers, and logging settings built from a pair. Each test builds its objects directly and
 * checks their fields, output bytes or exceptions.
 */
package app.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.camera.CompositeHandler;
import encoders.FieldSpec;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class EncodingTest {
    @Test
    public void transportFactoryFieldListPrintsInOrder() {
        TransportFactory fields = new TransportFactory("Event");
        fields.addField("x", "name");
        fields.addField(new int[] {1, 2}, "ids");
        fields.addField(null, "hash");
        fields.addField(7, null);

        // Fields print in the order they were added. A null value prints as "null", and a field
        // with a null name prints its value alone.
        assertEquals("Event{name=x, ids=[1, 2], hash=null, 7}", fields.toString());
        // With no fields, only the name and empty braces are printed.
        assertEquals("Empty{}", new TransportFactory("Empty").toString());
    }

    @Test
    public void createTransportServesOnlySupportedEncodings() {
        datatransport.TransportContext destination = new datatransport.TransportContext();
        datatransport.TransportSender sender = new datatransport.TransportSender() {};
        datatransport.Transformer transformer = new datatransport.Transformer() {};
        // A factory that supports the "proto" encoding only.
        TransportFactory factory = new TransportFactory(Collections.singleton(new datatransport.Encoding("proto")), destination, sender);

        datatransport.Transport transport = factory.createTransport(new datatransport.Encoding("proto"), transformer);
        assertSame(destination, transport.destination);
        // The transport carries the factory's destination and sender together with the requested
        // encoding and transformer. Encodings compare by value, so a fresh "proto" matches.
        assertEquals(new datatransport.Encoding("proto"), transport.encoding);
        assertSame(transformer, transport.transformer);
        assertSame(sender, transport.sender);

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> factory.createTransport(new datatransport.Encoding("json"), transformer));
        // An unsupported encoding throws, and the message names the requested encoding and lists
        // the supported set.
        assertEquals("Encoding{name=\"json\"} is not supported byt this factory. Supported encodings are: [Encoding{name=\"proto\"}].", e.getMessage());
    }

    @Test
    public void registerEncoderReplacesDropsStaleAndChains() {
        EncoderRegistry registry = new EncoderRegistry();
        encoders.ObjectEncoder first = (value, context) -> {};
        encoders.ObjectEncoder second = (value, context) -> {};
        // A stale String encoder is seeded first so the test can show that registering drops it.
        registry.staleEncoders.put(String.class, first);

        // registerEncoder returns the registry, which lets the calls be chained.
        assertSame(registry, registry.registerEncoder(String.class, first).registerEncoder(String.class, second));
        assertSame(second, registry.encoders.get(String.class));
        assertEquals(1, registry.encoders.size());
        // The later encoder replaces the earlier one, only one entry is left, and the stale entry
        // is gone.
        assertFalse(registry.staleEncoders.containsKey(String.class));
    }

    @Test
    public void singleValueContextTakesOneValue() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SingleValueEncoderContext context = new SingleValueEncoderContext(new FieldWriter(out));
        // The value is written as field number 2 using the default integer encoding.
        context.output = CompositeHandler.buildWithEntry(2, IntegerEncoding.DEFAULT, new FieldSpec.Builder("enabled"));

        assertSame(context, context.add(true));
        encoders.EncodingException e = assertThrows(encoders.EncodingException.class, () -> context.add("again"));
        assertEquals("Cannot encode a second value in the ValueEncoderContext", e.getMessage());
        // Any second add throws, whether it is a string or a boolean.
        assertThrows(encoders.EncodingException.class, () -> context.add(false));
        // The tag is field 2 shifted left by three bits with wire type 0, giving 0x10, followed by
        // true written as 1.
        assertArrayEquals(new byte[] {0x10, 1}, out.toByteArray());

        ByteArrayOutputStream out2 = new ByteArrayOutputStream();
        SingleValueEncoderContext other = new SingleValueEncoderContext(new FieldWriter(out2));
        other.output = CompositeHandler.buildWithEntry(1, IntegerEncoding.DEFAULT, new FieldSpec.Builder("enabled"));
        other.add(false);
        // Field 1 gives tag 0x08, and false is written as 0 rather than being skipped.
        assertArrayEquals(new byte[] {0x08, 0}, out2.toByteArray());

        ByteArrayOutputStream out3 = new ByteArrayOutputStream();
        SingleValueEncoderContext text = new SingleValueEncoderContext(new FieldWriter(out3));
        text.output = CompositeHandler.buildWithEntry(3, IntegerEncoding.DEFAULT, new FieldSpec.Builder("name"));
        text.add("h\u00e9");
        // A string is length-delimited: (3 << 3) | 2 gives 0x1a, then length 3, because é takes
        // two bytes in UTF-8.
        assertArrayEquals(new byte[] {0x1a, 3, 'h', (byte) 0xc3, (byte) 0xa9}, out3.toByteArray());
    }

    @Test
    public void everyEncoderClassInitialises() throws Exception {
        // These names have "Encoder" appended to form their class names.
        List<String> names = new ArrayList<>(Arrays.asList("AudioRecord", "ClientInfo", "ConfigRecord", "DownloadRecord",
            "ErrorRecord", "EventRecord", "HiddenValue", "LogRecord", "ModelMetadata", "ReservedNine", "ReservedOne",
            "SealedValue", "SessionInfo", "StatsRecord", "StatusRecord", "TimingRecord", "TraceRecord"));
        for (String row : new String[] {"A", "B", "C", "D", "E", "F"}) {
            // Rows A to E add four names each and row F adds two, giving 22. The trailing "-"
            // marks a name that is used exactly as written.
            for (int i = 0; i < (row.equals("F") ? 2 : 4); i++) {
                names.add("Encoder" + row + i + "-");
            }
        }
        // Thirteen proto encoders bring the total to 17 + 22 + 13 = 52 classes.
        for (String number : new String[] {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen"}) {
            names.add("ProtoEncoder" + number + "-");
        }
        for (String name : names) {
            // For example, "AudioRecord" becomes app.channel.AudioRecordEncoder and "EncoderA0-"
            // becomes app.channel.EncoderA0.
            String className = "app.channel." + (name.endsWith("-") ? name.substring(0, name.length() - 1) : name + "Encoder");
            // Reading the static INSTANCE field also initialises the class, so any class that
            // fails to load fails the test.
            Object instance = Class.forName(className).getField("INSTANCE").get(null);
            assertTrue(className, instance instanceof encoders.ObjectEncoder);
        }
    }

    @Test
    public void fieldKeysAndWrappersCompareByTheirParts() {
        KindInfo kind = new KindInfo();
        DetailInfo detail = new DetailInfo();
        FieldKeyBuilder builder = new FieldKeyBuilder();
        builder.label = "label";
        builder.type = kind;
        builder.name = "name";
        builder.source = detail;
        FieldKey key = new FieldKey(builder);
        FieldKey same = new FieldKey(builder);
        // The builder is reused, so only keys built after this line have the new name.
        builder.name = "other";
        FieldKey other = new FieldKey(builder);

        assertEquals(key, same);
        // Keys built from the same parts are equal and share a hash code.
        assertEquals(key.hashCode(), same.hashCode());
        assertNotEquals(key, other);
        // Wrappers compare and hash by the key they hold.
        assertEquals(new KeyWrapper(new support.ValueHolder(key)), new KeyWrapper(new support.ValueHolder(same)));
        assertEquals(new KeyWrapper(new support.ValueHolder(key)).hashCode(), new KeyWrapper(new support.ValueHolder(same)).hashCode());
        assertNotEquals(new KeyWrapper(new support.ValueHolder(key)), new KeyWrapper(new support.ValueHolder(other)));
        // A holder whose value is not a field key fails when the wrapper is built.
        assertThrows(ClassCastException.class, () -> new KeyWrapper(new support.ValueHolder("not a key")));
    }

    @Test
    public void loggingSettingsTakeTheirPairOrThrow() {
        DetailInfo detail = new DetailInfo();
        LoggingSettings settings = new LoggingSettings(new util.Pair(detail, true));
        assertSame(detail, settings.settings);
        // The pair's first part becomes the settings and its second part becomes the enabled flag.
        assertEquals(Boolean.TRUE, settings.enabled);
        // A second part that is not a Boolean throws ClassCastException.
        assertThrows(ClassCastException.class, () -> new LoggingSettings(new util.Pair(detail, "yes")));
    }
}
