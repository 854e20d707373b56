/*
 * Offers a shared encoder whose encode casts its argument to MessageA3. Class initialization
 * registers five numbered entries, 1 through 5, each as a one-entry map from the SchemaTag class
 * to a NumberedEncoding over the default integer encoding, passed to
 * SchemaRegistry.copyUnmodifiable.
 */
package app.channel;

public final class EncoderA3 implements encoders.ObjectEncoder {
   public static final EncoderA3 INSTANCE = new EncoderA3();

   @Override
   public final void encode(final java.lang.Object value, final java.lang.Object context) {
      // Casting rejects a non-MessageA3 value with ClassCastException, but a null value passes.
      final MessageA3 message = (MessageA3) value;
      throw null;
   }

   static {
      // Runs once at class initialization, in source order after INSTANCE, building entries
      // numbered 1, 2, 3, 4, 5 one after another.
      final Class<SchemaTag> tagType1 = SchemaTag.class;
      final IntegerEncoding encoding1 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType1, new NumberedEncoding(1, encoding1)));
      final Class<SchemaTag> tagType2 = SchemaTag.class;
      final IntegerEncoding encoding2 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType2, new NumberedEncoding(2, encoding2)));
      final Class<SchemaTag> tagType3 = SchemaTag.class;
      final IntegerEncoding encoding3 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType3, new NumberedEncoding(3, encoding3)));
      final Class<SchemaTag> tagType4 = SchemaTag.class;
      final IntegerEncoding encoding4 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType4, new NumberedEncoding(4, encoding4)));
      // The fifth and final entry, so the numbers stop at 5.
      final Class<SchemaTag> tagType5 = SchemaTag.class;
      final IntegerEncoding encoding5 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType5, new NumberedEncoding(5, encoding5)));
   }
}
