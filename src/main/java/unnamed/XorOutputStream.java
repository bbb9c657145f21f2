/*
 * Output stream that XORs every byte with a one-byte key before handing it to the wrapped stream;
 * close and flush are passed straight through. Writing the result through the same key restores
 * the original bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class XorOutputStream extends OutputStream {
   private byte key;
   private OutputStream out = null;

   public XorOutputStream(OutputStream out, byte key) {
      this.out = out;
      this.key = key;
   }

   public final void close() throws IOException {
      this.out.close();
   }

   public final void flush() throws IOException {
      this.out.flush();
   }

   public final void write(byte[] data) throws IOException {
      if (data != null) {
         for(int i = 0; i < data.length; ++i) {
            // Each byte is sent on its own through write(int), which keeps only the low eight
            // bits; for example 0x41 ^ 0x20 = 0x61.
            this.out.write(data[i] ^ this.key);
         }
      } else {
         this.out.write(data);
      }

   }

   public final void write(byte[] data, int offset, int length) throws IOException {
      if (data != null) {
         for(int i = 0; i < length; ++i) {
            // Writes length bytes from offset; an out-of-range offset or length throws from the
            // array access.
            this.out.write(data[offset + i] ^ this.key);
         }
      } else {
         this.out.write(data, offset, length);
      }

   }

   public final void write(int value) throws IOException {
      this.out.write(value ^ this.key);
   }
}
