package unnamed;

/** The Play services TaskCompletionSource under its other name (see Completer). */
public final class TaskCompletion extends Completer {
}
