package unnamed;

/**
 * Reports an uncaught exception from the Bench screen to the error reporter, records the
 * time of the report, and then forwards the exception to the previous handler.
 */
public final class BenchCrashHandler implements Thread.UncaughtExceptionHandler {
    public final ErrorReporter reporter;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public BenchCrashHandler(ErrorReporter reporter, Thread.UncaughtExceptionHandler defaultHandler) {
        this.reporter = reporter;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread failedThread, Throwable throwable) {
        // The timestamp is written with commit(), which is synchronous, so it is stored before the
        // previous handler can end the process.
        try {
            // Summary line as comment, full stack and context as body.
            reporter.send(
                "crash",
                throwable.getClass().getSimpleName() + " in the Bench screen (" + failedThread.getName() + ")",
                "== Error ==" + "\n"
                    + ErrorReporter.formatThrowable(throwable) + "\n"
                    + reporter.stepsSummary()
                    + ErrorReporter.readLogcatTail());
            // Remember when this exit was reported.
            reporter.prefs.edit().putLong("errors_exit_seen", System.currentTimeMillis()).commit();
        } catch (Throwable ignored) {
            // Reporting must never keep the previous handler from running.
        }
        // Null means no handler was set before, and the exception stops here.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(failedThread, throwable);
        }
    }
}
