package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists are copy-on-write. A cleared bit means the list may be shared or unmodifiable, so it must
 * be copied before adding.
 */
public final class MessageBuilder2 extends MessageLite implements MessageOrBuilder {
   // bit 1: firstList is a private mutable copy; bit 2: the same for secondList
   public int bitField;
   public List firstList;
   public List secondList;

   @Override
   public final Message build() {
      ItemListMessage result = this.buildPartial();
      result.isInitialized();
      return result;
   }

   @Override
   public final Object clone() {
      MessageBuilder2 newBuilder = new MessageBuilder2();
      // Starting from empty lists makes the merge below adopt the snapshot's unmodifiable lists
      // instead of copying them.
      newBuilder.secondList = newBuilder.firstList = Collections.EMPTY_LIST;
      newBuilder.mergeFromMessage(this.buildPartial());
      return newBuilder;
   }

   @Override
   public final MessageLite mergeFrom(CodedReader input, ExtensionRegistry extensionRegistry) {
      ItemListMessage parsedMessage;
      try {
         parsedMessage = new ItemListMessage(input, extensionRegistry);
      } catch (Throwable e) {
         // keep whatever was read before the failure
         ItemListMessage unfinished = null;
         // Only InvalidProtocolException carries a partly parsed message; fields read before the
         // error are merged before rethrowing.
         if (e instanceof InvalidProtocolException) {
            unfinished = (ItemListMessage) ((InvalidProtocolException) e).unfinishedMessage;
         }
         if (unfinished != null) {
            this.mergeFromMessage(unfinished);
         }
         throw rethrow(e);
      }
      this.mergeFromMessage(parsedMessage);
      return this;
   }

   @Override
   public final MessageLite mergeFromMessage(GeneratedMessage other) {
      this.mergeFromMessage((ItemListMessage) other);
      return this;
   }

   /**
    * Freezing the lists here means the built message and this builder can share them. The next
    * merge copies before it mutates.
    */
   public final ItemListMessage buildPartial() {
      ItemListMessage result = new ItemListMessage(this);
      if ((this.bitField & 1) == 1) {
         this.firstList = Collections.unmodifiableList(this.firstList);
         this.bitField &= ~1;
      }
      result.items = this.firstList;
      if ((this.bitField & 2) == 2) {
         this.secondList = Collections.unmodifiableList(this.secondList);
         this.bitField &= ~2;
      }
      result.packedInts = this.secondList;
      return result;
   }

   public final void mergeFromMessage(ItemListMessage other) {
      // The default instance has nothing to merge.
      if (other == ItemListMessage.DEFAULT_INSTANCE) {
         return;
      }

      if (!other.items.isEmpty()) {
         // An empty list adopts the other message's list by reference. The bit is cleared, so a
         // later merge copies it first.
         if (this.firstList.isEmpty()) {
            this.firstList = other.items;
            this.bitField &= ~1;
         } else {
            if ((this.bitField & 1) != 1) {
               this.firstList = new ArrayList<>(this.firstList);
               this.bitField |= 1;
            }

            this.firstList.addAll(other.items);
         }
      }

      if (!other.packedInts.isEmpty()) {
         if (this.secondList.isEmpty()) {
            this.secondList = other.packedInts;
            this.bitField &= ~2;
         } else {
            if ((this.bitField & 2) != 2) {
               this.secondList = new ArrayList<>(this.secondList);
               this.bitField |= 2;
            }

            this.secondList.addAll(other.packedInts);
         }
      }

      // Unknown fields accumulate in merge order, this builder's first.
      this.unknownFields = this.unknownFields.concat(other.unknownFields);
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
