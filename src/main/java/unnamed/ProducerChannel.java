package unnamed;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * kotlinx.coroutines' ProducerScope (the scope of a channelFlow or callbackFlow body), with
 * the calls a state-machine producer body makes: offer (SendChannel.offer, which the library now only
 * keeps for such code) and sink, the channel it sends into.
 */
public interface ProducerChannel extends ProducerScope<Object> {
    /** Sends element at once if there is room: false when the channel is full, throws once it is closed. */
    @Override
    @SuppressWarnings("deprecation")
    default boolean offer(Object element) {
        return getChannel().offer(element);
    }

    /** The producer itself: what it sends goes into its channel. */
    default ProducerChannel getSink() {
        return this;
    }
}
