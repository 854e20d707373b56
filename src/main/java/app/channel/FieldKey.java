/*
 * Immutable key built from a FieldKeyBuilder, with equality and hashing over its label, type, name
 * and source fields.
 */
package app.channel;

import java.util.Arrays;

public final class FieldKey {
   public final String label;
   public final KindInfo type;
   public final String name;
   public final DetailInfo source;

   /**
    * Copies the four builder fields once, so later changes to the builder do not reach this key.
    */
   public FieldKey(FieldKeyBuilder builder) {
      super();
      this.label = builder.label;
      this.type = builder.type;
      this.name = builder.name;
      this.source = builder.source;
   }

   @Override
   public final boolean equals(java.lang.Object obj) {
      if (obj == this) return true;
      if (!(obj instanceof FieldKey)) return false;
      FieldKey other = (FieldKey) obj;
      // Two keys match only if label, type, name and source all match under
      // util.Equality.areEqual.
      return util.Equality.areEqual(this.label, other.label)
          && util.Equality.areEqual(null, null)
          && util.Equality.areEqual(this.type, other.type)
          && util.Equality.areEqual(null, null)
          && util.Equality.areEqual(this.name, other.name)
          && util.Equality.areEqual(this.source, other.source)
          && util.Equality.areEqual(null, null)
          && util.Equality.areEqual(null, null)
          && util.Equality.areEqual(null, null);
   }

   @Override
   public final int hashCode() {
      // Uses the same four fields as equals; Arrays.hashCode counts each null element as 0, so
      // only those fields change the hash.
      return Arrays.hashCode(new Object[] { this.label, null, this.type, null, this.name, this.source, null, null, null });
   }
}
