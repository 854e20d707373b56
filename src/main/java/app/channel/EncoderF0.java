/*
 * Supplies one shared encoder whose encode casts its argument to MessageF0. Class initialization
 * builds eight single-entry maps keyed by the SchemaTag class, numbered 1 through 8, each wrapping
 * that number with IntegerEncoding.DEFAULT in a NumberedEncoding. Each map is passed to
 * SchemaRegistry.copyUnmodifiable in ascending order, and nothing else happens at load time.
 */
package app.channel;

public final class EncoderF0 implements encoders.ObjectEncoder {
   /**
    * Created first, since the static block below comes later in source order.
    */
   public static final EncoderF0 INSTANCE = new EncoderF0();

   @Override
   public final void encode(final java.lang.Object value, final java.lang.Object context) {
      // A value of any other type throws ClassCastException at this cast, but null passes it.
      final MessageF0 message = (MessageF0) value;
      throw null;
   }

   static {
      // Each three-line group takes the SchemaTag class, takes IntegerEncoding.DEFAULT, and pairs
      // that encoding with the group's number in a one-entry map.
      final Class<SchemaTag> tagType1 = SchemaTag.class;
      final IntegerEncoding encoding1 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType1, new NumberedEncoding(1, encoding1)));
      final Class<SchemaTag> tagType2 = SchemaTag.class;
      final IntegerEncoding encoding2 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType2, new NumberedEncoding(2, encoding2)));
      final Class<SchemaTag> tagType3 = SchemaTag.class;
      final IntegerEncoding encoding3 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType3, new NumberedEncoding(3, encoding3)));
      // Groups 4 to 7 follow the same pattern, and only the number changes.
      final Class<SchemaTag> tagType4 = SchemaTag.class;
      final IntegerEncoding encoding4 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType4, new NumberedEncoding(4, encoding4)));
      final Class<SchemaTag> tagType5 = SchemaTag.class;
      final IntegerEncoding encoding5 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType5, new NumberedEncoding(5, encoding5)));
      final Class<SchemaTag> tagType6 = SchemaTag.class;
      final IntegerEncoding encoding6 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType6, new NumberedEncoding(6, encoding6)));
      final Class<SchemaTag> tagType7 = SchemaTag.class;
      final IntegerEncoding encoding7 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType7, new NumberedEncoding(7, encoding7)));
      // Number 8 is the highest, so the sequence covers 1 to 8 with nothing skipped.
      final Class<SchemaTag> tagType8 = SchemaTag.class;
      final IntegerEncoding encoding8 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType8, new NumberedEncoding(8, encoding8)));
   }
}
