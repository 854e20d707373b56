package app.channel;

import java.util.HashMap;

/**
 * Every registry shares the single static DEFAULT encoder.
 */
public final class EncoderRegistry implements o2.b_2 {
   public static final DefaultEncoder DEFAULT = new DefaultEncoder();
   public final HashMap encoders = new HashMap<>();
   public final HashMap staleEncoders = new HashMap<>();
   public final DefaultEncoder defaultEncoder;

   public EncoderRegistry() {
      super();
      this.defaultEncoder = DEFAULT;
   }

   /**
    * A later call for the same class replaces the earlier encoder and drops any entry for that
    * class from staleEncoders. The method returns this, so calls chain.
    */
   @Override
   public final o2.b_2 registerEncoder(Class cls, n2.d_2 encoder) {
      this.encoders.put(cls, encoder);
      this.staleEncoders.remove(cls);
      return this;
   }
}
