package unnamed;

/** Play core's remote call: execute talks to the service; a runtime failure fails the completion. */
public abstract class IntegrityServiceTask implements Runnable {
    public final ExpressIntegrityServiceClient client;
    public final TaskCompletionSource completion;

    public IntegrityServiceTask(ExpressIntegrityServiceClient client, TaskCompletionSource completion) {
        this.client = client;
        this.completion = completion;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    public void fail(Exception error) {
        this.completion.trySetException(error);
    }
}
