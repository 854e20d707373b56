/*
 * Wraps a FieldKey taken from a ValueHolder, with equality and hashing delegated to that key.
 */
package app.channel;

import java.util.Arrays;

public final class KeyWrapper {
   public final FieldKey key;

   /**
    * Throws ClassCastException if holder.value is not a FieldKey, and a null value gives a null
    * key.
    */
   public KeyWrapper(support.ValueHolder holder) {
      super();
      this.key = (FieldKey) holder.value;
   }

   @Override
   public final boolean equals(java.lang.Object obj) {
      if (obj == this) return true;
      if (!(obj instanceof KeyWrapper)) return false;
      KeyWrapper other = (KeyWrapper) obj;
      // Equality rests only on the wrapped key.
      return util.Equality.areEqual(this.key, other.key)
          && util.Equality.areEqual(null, null)
          && util.Equality.areEqual(null, null)
          && util.Equality.areEqual(null, null);
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[] { this.key, null, null, null });
   }
}
