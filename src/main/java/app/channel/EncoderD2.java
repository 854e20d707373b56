/*
 * Shares one encoder that casts its encode argument to MessageD2, and at class load passes one
 * SchemaTag map numbered 1 to SchemaRegistry.copyUnmodifiable.
 */
package app.channel;

public final class EncoderD2 implements encoders.ObjectEncoder {
   public static final EncoderD2 INSTANCE = new EncoderD2();

   @Override
   public final void encode(final java.lang.Object value, final java.lang.Object context) {
      // Throws ClassCastException for other types, but not for null.
      final MessageD2 message = (MessageD2) value;
      throw null;
   }

   static {
      final Class<SchemaTag> tagType1 = SchemaTag.class;
      final IntegerEncoding encoding1 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType1, new NumberedEncoding(1, encoding1)));
   }
}
