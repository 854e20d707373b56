/*
 * Holds one shared encoder whose encode casts its input to MessageE0. When the class initializes,
 * three single-entry maps from SchemaTag to a NumberedEncoding, numbered 1 to 3 over the default
 * integer encoding, go to SchemaRegistry.copyUnmodifiable.
 */
package app.channel;

public final class EncoderE0 implements encoders.ObjectEncoder {
   public static final EncoderE0 INSTANCE = new EncoderE0();

   @Override
   public final void encode(final java.lang.Object value, final java.lang.Object context) {
      // A non-MessageE0 argument throws ClassCastException, and null passes this cast.
      final MessageE0 message = (MessageE0) value;
      throw null;
   }

   static {
      // Runs once on first class initialization.
      final Class<SchemaTag> tagType1 = SchemaTag.class;
      final IntegerEncoding encoding1 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType1, new NumberedEncoding(1, encoding1)));
      final Class<SchemaTag> tagType2 = SchemaTag.class;
      final IntegerEncoding encoding2 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType2, new NumberedEncoding(2, encoding2)));
      final Class<SchemaTag> tagType3 = SchemaTag.class;
      final IntegerEncoding encoding3 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType3, new NumberedEncoding(3, encoding3)));
   }
}
