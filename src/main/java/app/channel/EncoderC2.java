/*
 * Keeps a shared encoder whose encode casts its input to MessageC2. Class initialization passes
 * two single-entry SchemaTag maps, for numbers 1 and 2 over IntegerEncoding.DEFAULT, to
 * SchemaRegistry.copyUnmodifiable.
 */
package app.channel;

public final class EncoderC2 implements encoders.ObjectEncoder {
   public static final EncoderC2 INSTANCE = new EncoderC2();

   @Override
   public final void encode(final java.lang.Object value, final java.lang.Object context) {
      // Non-MessageC2 arguments raise ClassCastException, while null does not.
      final MessageC2 message = (MessageC2) value;
      throw null;
   }

   static {
      // Runs once, as the class initializes.
      final Class<SchemaTag> tagType1 = SchemaTag.class;
      final IntegerEncoding encoding1 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType1, new NumberedEncoding(1, encoding1)));
      final Class<SchemaTag> tagType2 = SchemaTag.class;
      final IntegerEncoding encoding2 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType2, new NumberedEncoding(2, encoding2)));
   }
}
