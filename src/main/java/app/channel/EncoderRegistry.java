/*
 * Maps classes to encoders, and records each registration by replacing any earlier encoder for the
 * same class.
 */
package app.channel;

import java.util.HashMap;

public final class EncoderRegistry implements encoders.EncoderConfig {
   public static final DefaultEncoder DEFAULT = new DefaultEncoder();
   /**
    * Registering the same class twice keeps only the later encoder, because HashMap.put replaces
    * the old value.
    */
   public final HashMap encoders = new HashMap<>();
   public final HashMap staleEncoders = new HashMap<>();
   /**
    * Every registry points at the one shared DEFAULT instance.
    */
   public final DefaultEncoder defaultEncoder;

   public EncoderRegistry() {
      super();
      this.defaultEncoder = DEFAULT;
   }

   @Override
   public final encoders.EncoderConfig registerEncoder(Class cls, encoders.ObjectEncoder encoder) {
      this.encoders.put(cls, encoder);
      this.staleEncoders.remove(cls);
      return this;
   }
}
