package unnamed;

/**
 * A kotlinx.coroutines ChannelFlow as the lambda that hands it a producer scope (BenchCoroutine
 * case 5) calls it: its suspend collectTo.
 */
public interface ChannelFlow {
    /** Sends the flow's values into channel; COROUTINE_SUSPENDED while suspended. */
    Object collectTo(ProducerChannel channel, Object continuation);
}
