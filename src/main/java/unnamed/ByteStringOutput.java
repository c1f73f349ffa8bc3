/*
 * Growable byte sink that fills an active buffer and moves each full buffer into flushedBlocks,
 * then joins all blocks into one ByteRope on request. flushedSize counts the bytes already moved
 * into blocks, so flushedSize + position is the total written. toByteString calls flushBuffer
 * first so the partly filled buffer also becomes a block, and blocks are joined in write order.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class ByteStringOutput extends OutputStream {
   public static final byte[] EMPTY_BYTES = new byte[0];
   public final ArrayList flushedBlocks;
   public final int blockSize;
   public int position;
   public int flushedSize;
   public byte[] buffer;

   public ByteStringOutput() {
      this.blockSize = 128;
      this.flushedBlocks = new ArrayList();
      this.buffer = new byte[128];
   }

   /**
    * Callers reach this only when buffer is full, because the whole array becomes a block. The new
    * size is the largest of neededSize, half the flushed total and blockSize. For example, with
    * 1024 bytes flushed and 10 needed, the next buffer holds 512.
    */
   public final void allocateBlock(int neededSize) {
      LiteralBytes block = new LiteralBytes(this.buffer);
      flushedBlocks.add(block);
      this.flushedSize += this.buffer.length;
      int newSize = Math.max(neededSize, this.flushedSize >>> 1);
      buffer = new byte[Math.max(blockSize, newSize)];
      this.position = 0;
   }

   /**
    * A partly filled buffer is copied into a trimmed block and kept for reuse. A full buffer is
    * handed over as is and replaced by EMPTY_BYTES, so later writes cannot change a stored block.
    */
   public final void flushBuffer() {
      int filled = this.position;
      byte[] buffer = this.buffer;
      if (filled < buffer.length) {
         if (filled > 0) {
            byte[] copy = new byte[filled];
            System.arraycopy(buffer, 0, copy, 0, Math.min(buffer.length, filled));
            flushedBlocks.add(new LiteralBytes(copy));
         }
      } else {
         flushedBlocks.add(new LiteralBytes(this.buffer));
         this.buffer = EMPTY_BYTES;
      }
      this.flushedSize += this.position;
      this.position = 0;
   }

   public final synchronized ByteRope toByteString() {
      this.flushBuffer();
      ArrayList<ByteRope> blocks = this.flushedBlocks;
      if (blocks == null) {
         ArrayList list = new ArrayList();
         Iterator iterator = blocks.iterator();

         while(iterator.hasNext()) {
            list.add((ByteRope)iterator.next());
         }

         blocks = list;
      }
      return blocks.isEmpty() ? ByteRope.EMPTY : ByteRope.concat(blocks.iterator(), blocks.size());
   }

   @Override
   public String toString() {
      String id = Integer.toHexString(System.identityHashCode(this));
      int size;
      synchronized (this) {
         size = this.flushedSize + this.position;
      }
      return String.format("<%s@%s size=%d>", new Object[]{"ByteString.Output", id, size});
   }

   @Override
   public synchronized void write(byte[] b, int offset, int len) {
      int remaining = this.buffer.length - this.position;
      if (len <= remaining) {
         System.arraycopy(b, offset, this.buffer, this.position, len);
         this.position += len;
      } else {
         // The part that does not fit goes into one fresh buffer sized to hold all of it, so a
         // single write never spans more than two buffers.
         int firstPart = this.buffer.length - this.position;
         System.arraycopy(b, offset, this.buffer, this.position, firstPart);
         offset += firstPart;
         len -= firstPart;
         allocateBlock(len);
         System.arraycopy(b, offset, this.buffer, 0, len);
         this.position = len;
      }
   }

   @Override
   public synchronized void write(int b) {
      if (position == buffer.length) {
         allocateBlock(1);
      }
      buffer[position++] = (byte) b;
   }
}
