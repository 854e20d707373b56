/*
 * Offers one shared encoder whose encode casts its argument to MessageC3. The static initializer
 * sends SchemaRegistry.copyUnmodifiable three maps, each a single SchemaTag entry holding a
 * NumberedEncoding for 1, 2 or 3 with the default integer encoding.
 */
package app.channel;

public final class EncoderC3 implements encoders.ObjectEncoder {
   public static final EncoderC3 INSTANCE = new EncoderC3();

   @Override
   public final void encode(final java.lang.Object value, final java.lang.Object context) {
      // This cast throws ClassCastException for any type other than MessageC3, and lets null
      // through.
      final MessageC3 message = (MessageC3) value;
      throw null;
   }

   static {
      // Called once during class initialization, after INSTANCE.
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
