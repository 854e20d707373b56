package app.channel;

import app.camera.CompositeHandler;

public final class EventRecordEncoder implements encoders.ObjectEncoder {
    /**
     * Created before the static block runs, since initializers run in source order.
     */
    public static final EventRecordEncoder INSTANCE = new EventRecordEncoder();

    // Builds the field descriptor for tag 1; the result is not kept.
    static {
        SchemaRegistry.copyUnmodifiable(CompositeHandler.singletonMap(SchemaTag.class, new NumberedEncoding(1, IntegerEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // A value that is not an EventRecord throws ClassCastException; null passes the cast.
        EventRecord eventRecord = (EventRecord) value;
        throw null;
    }
}
