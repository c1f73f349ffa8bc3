package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;
import okio.Timeout;

/**
 * Kind 0 wraps the WrappedSource in param and runs each read and close of it between delegate.enter()
 * and delegate.exit(). Other kinds read from the InputStream in delegate, with param as Timeout.
 */
public final class WrappedSource implements Source {
    public final int kind;
    public final Object delegate;
    public final Object param;

    public WrappedSource(final Object delegate, final int kind, final Object param) {
        this.kind = kind;
        this.delegate = delegate;
        this.param = param;
    }

    @Override
    public final Timeout timeout() {
        switch (kind) {
            default: {
                return (Timeout) param;
            }
            case 0: {
                return (AsyncTimeout) this.delegate;
            }
        }
    }

    @Override
    public final void close() {
        try {
            final boolean async = this.kind == 0;
            boolean timedOut;
            if (async) {
                final AsyncTimeout delegate = (AsyncTimeout) this.delegate;
                final WrappedSource source = (WrappedSource) this.param;
                delegate.enter();
                try {
                    try {
                        source.close();
                    }
                    catch (final Throwable cause) {
                        // Only I/O failures are turned into timeout failures.
                        if (cause instanceof IOException && delegate.exit()) {
                            throw delegate.newTimeoutException((IOException) cause);
                        }
                        throw cause;
                    }
                }
                finally {
                    // Runs whether or not the inner close threw. A thrown exception still
                    // propagates unchanged; only after a normal return can a true result become
                    // the newTimeoutException(null) failure.
                    timedOut = delegate.exit();
                }
                if (timedOut) {
                    throw delegate.newTimeoutException(null);
                }
                return;
            }
            ((InputStream) this.delegate).close();
        }
        catch (final Throwable thrown) {
            // Everything is rethrown unchanged, letting checked IOException leave a method that
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final long read(final Buffer sink, final long byteCount) {
        try {
            sink.getClass();
            switch (kind) {
                default: {
                    final InputStream inputStream = (InputStream) this.delegate;
                    try {
                        ((Timeout) this.param).throwIfReached();
                        final Segment writableSegment = sink.writableSegment(1);
                        // Reads no more than byteCount and the space left in the segment. Example: with limit = 100,
                        // at most 8092 bytes.
                        final int read = inputStream.read(writableSegment.data, writableSegment.limit, (int) Math.min(byteCount, 8192 - writableSegment.limit));
                        long result;
                        if (read == -1) {
                            // If the read added nothing, the segment taken by sink.writableSegment(1) is handed
                            // back, so end of stream leaves sink as it was.
                            if (writableSegment.pos == writableSegment.limit) {
                                sink.head = writableSegment.pop();
                                SegmentPool.recycle(writableSegment);
                            }
                            result = -1L;
                        }
                        else {
                            // On success, the segment's write end and sink's size advance by the
                            // same count.
                            writableSegment.limit += read;
                            result = read;
                            sink.size += result;
                        }
                        return result;
                    }
                    catch (final AssertionError assertionError) {
                        // Only assertions that Okio.isAndroidGetsocknameError accepts become
                        // IOException; all others rethrow as they are.
                        if (Okio.isAndroidGetsocknameError(assertionError)) {
                            throw new IOException((Throwable) assertionError);
                        }
                        throw assertionError;
                    }
                }
                case 0: {
                    final AsyncTimeout delegate = (AsyncTimeout) this.delegate;
                    final WrappedSource source = (WrappedSource) this.param;
                    boolean timedOut;
                    long result;
                    delegate.enter();
                    try {
                        try {
                            result = source.read(sink, byteCount);
                        }
                        catch (final Throwable cause) {
                            // Only I/O failures are turned into timeout failures.
                            if (cause instanceof IOException && delegate.exit()) {
                                throw delegate.newTimeoutException((IOException) cause);
                            }
                            throw cause;
                        }
                    }
                    finally {
                        // As in close: checked after the inner read even when it threw, but it
                        // only raises newTimeoutException(null) after a normal return.
                        timedOut = delegate.exit();
                    }
                    if (timedOut) {
                        throw delegate.newTimeoutException(null);
                    }
                    return result;
                }
            }
        }
        catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            default: {
                return "source(" + (InputStream) this.delegate + ")";
            }
            case 0: {
                return "AsyncTimeout.source(" + (WrappedSource) this.param + ")";
            }
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
