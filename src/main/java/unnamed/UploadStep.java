package unnamed;

/**
 * Renamed kotlinx.coroutines ChannelFlow, as the lambda that hands it a producer scope
 * (BenchCoroutine case 5) calls it: emitTo is its suspend collectTo.
 */
public interface UploadStep {
    /** Sends the flow's values into channel; COROUTINE_SUSPENDED while suspended. */
    Object emitTo(ProducerChannel channel, Object continuation);
}
