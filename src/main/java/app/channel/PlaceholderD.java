/*
 * Final class with no fields that overrides equals and hashCode.
 */
package app.channel;

public final class PlaceholderD {
   @Override
   public final boolean equals(java.lang.Object obj) {
      throw null;
   }

   @Override
   public final int hashCode() {
      throw null;
   }
}
