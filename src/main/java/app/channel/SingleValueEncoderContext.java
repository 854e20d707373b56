/*
 * Lets an encoder emit exactly one value through a FieldWriter, using the output spec and flag
 * currently set on the context. A string goes to writeString, and a boolean goes to writeInt as 1
 * or 0. The public output and flag fields are read at each call, so they must be set before add is
 * called.
 */
package app.channel;

import java.io.IOException;

public final class SingleValueEncoderContext implements encoders.ValueEncoderContext {
   public final FieldWriter writer;
   public encoders.FieldSpec output;
   /**
    * Shared by both add overloads, so a string followed by a boolean is refused too.
    */
   public boolean valueAdded = false;
   public boolean flag = false;

   public SingleValueEncoderContext(FieldWriter writer) {
      super();
      this.writer = writer;
   }

   @Override
   public final encoders.ValueEncoderContext add(String value) throws IOException {
      // A second value of either kind throws EncodingException before anything is written.
      if (this.valueAdded) {
         throw new encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
      }
      // Set before the write, so even if the writer throws IOException, a later add is refused.
      this.valueAdded = true;
      encoders.FieldSpec output = this.output;
      boolean flag = this.flag;
      this.writer.writeString(output, value, flag);
      return this;
   }

   @Override
   public final encoders.ValueEncoderContext add(boolean value) throws IOException {
      if (this.valueAdded) {
         throw new encoders.EncodingException("Cannot encode a second value in the ValueEncoderContext");
      }
      this.valueAdded = true;
      encoders.FieldSpec output = this.output;
      boolean flag = this.flag;
      // A true value is written as 1 and false as 0.
      this.writer.writeInt(output, value ? 1 : 0, flag);
      return this;
   }
}
