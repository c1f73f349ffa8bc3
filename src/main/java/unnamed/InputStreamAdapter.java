/*
 * Exposes a byte source as a java.io.InputStream, with kind choosing the backing. Kind 0 treats
 * the source as an in-memory Buffer and reads it directly. Any other kind treats it as a
 * RealBufferedSource and reads its buffer, refilling up to 8192 bytes from the underlying source
 * when the buffer is empty. Reads return bytes as 0–255, or -1 at the end. Only the
 * buffered-source kind closes anything, and after that its read and available calls go to
 * Preconditions.throwIllegalState.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.Util;

public final class InputStreamAdapter extends InputStream {
   public final int kind;
   public final BufferedSource source;

   public InputStreamAdapter(BufferedSource source, int kind) {
      super();
      this.kind = kind;
      this.source = source;
   }

   private final void release() {
   }

   @Override
   public final int available() {
      int kind = this.kind;
      BufferedSource source = this.source;
      switch (kind) {
         case 0:
            // The size is a long, so it is capped at Integer.MAX_VALUE to fit the int result.
            return (int)Math.min(((Buffer)source).size, 2147483647L);
         default:
            RealBufferedSource bufferedSource = (RealBufferedSource)source;
            int available;
            if (!bufferedSource.closed) {
               // Only bytes already buffered are counted, not what the underlying source may still
               // hold.
               available = (int)Math.min(bufferedSource.buffer.size, 2147483647L);
            } else {
               Preconditions.throwIllegalState("closed");
               available = 0;
            }

            return available;
      }
   }

   @Override
   public final void close() throws IOException {
      switch (this.kind) {
         case 0:
            // Closing a kind-0 stream does nothing, so the Buffer stays readable.
            break;
         default:
            ((RealBufferedSource)this.source).close();
      }
   }

   @Override
   public final int read() {
      int kind = this.kind;
      int result = -1;
      BufferedSource source = this.source;
      switch (kind) {
         case 0:
            Buffer buffer = (Buffer)source;
            // The mask turns a signed byte into 0–255 so that -1 stays reserved for end of stream;
            // e.g. byte -1 returns 255.
            return buffer.size > 0L ? buffer.readByte() & 0xff : result;
         default:
            RealBufferedSource bufferedSource = (RealBufferedSource)source;
            Buffer sourceBuffer = bufferedSource.buffer;
            if (!bufferedSource.closed) {
               // Refill the buffer from the underlying source when it is empty
               if (sourceBuffer.size != 0L || bufferedSource.source.read(sourceBuffer, 8192L) != -1L) {
                  result = sourceBuffer.readByte() & 0xff;
               }
            } else {
               Preconditions.throwIllegalState("closed");
               result = 0;
            }

            return result;
      }
   }

   @Override
   public final String toString() {
      int kind = this.kind;
      BufferedSource source = this.source;
      String text;
      switch (kind) {
         case 0:
            text = source + ".inputStream()";
            break;
         default:
            text = source + ".inputStream()";
      }

      return text;
   }

   @Override
   public final int read(byte[] data, int offset, int byteCount) {
      int kind = this.kind;
      BufferedSource source = this.source;
      switch (kind) {
         case 0:
            return ((Buffer)source).read(data, offset, byteCount);
         default:
            RealBufferedSource bufferedSource = (RealBufferedSource)source;
            Buffer sourceBuffer = bufferedSource.buffer;
            int result;
            if (!bufferedSource.closed) {
               // The offset and count are checked against the array length before anything is
               // read.
               Util.checkOffsetAndCount(data.length, offset, byteCount);
               // End of stream is reported only when the buffer is empty and the refill returns
               // -1; otherwise up to byteCount buffered bytes are copied.
               result = sourceBuffer.size == 0L && bufferedSource.source.read(sourceBuffer, 8192L) == -1L
                  ? -1
                  : sourceBuffer.read(data, offset, byteCount);
            } else {
               Preconditions.throwIllegalState("closed");
               result = 0;
            }

            return result;
      }
   }
}
