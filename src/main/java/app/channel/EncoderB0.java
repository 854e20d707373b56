/*
 * Keeps one shared encoder whose encode casts its argument to MessageB0. Its static initializer
 * creates seven SchemaTag-keyed single-entry maps, with field numbers 1 to 7 and
 * IntegerEncoding.DEFAULT each time, and passes every map to SchemaRegistry.copyUnmodifiable in
 * ascending order.
 */
package app.channel;

public final class EncoderB0 implements encoders.ObjectEncoder {
   /**
    * Built before the static block below runs, since static fields and blocks initialize top to
    * bottom.
    */
   public static final EncoderB0 INSTANCE = new EncoderB0();

   @Override
   public final void encode(final java.lang.Object value, final java.lang.Object context) {
      // ClassCastException is raised here for any argument that is not a MessageB0, and a null
      // argument goes through.
      final MessageB0 message = (MessageB0) value;
      throw null;
   }

   static {
      // Every group repeats the same three steps: take the SchemaTag class, take
      // IntegerEncoding.DEFAULT, and wrap number n with that encoding in a one-entry map.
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
      final Class<SchemaTag> tagType5 = SchemaTag.class;
      final IntegerEncoding encoding5 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType5, new NumberedEncoding(5, encoding5)));
      final Class<SchemaTag> tagType6 = SchemaTag.class;
      final IntegerEncoding encoding6 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType6, new NumberedEncoding(6, encoding6)));
      // Number 7 closes the sequence, so the numbers run 1 to 7 with none skipped.
      final Class<SchemaTag> tagType7 = SchemaTag.class;
      final IntegerEncoding encoding7 = IntegerEncoding.DEFAULT;
      SchemaRegistry.copyUnmodifiable(collect.MapFactory.singleEntry(tagType7, new NumberedEncoding(7, encoding7)));
   }
}
