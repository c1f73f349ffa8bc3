package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Kind 0 wraps the WrappedSource in param and runs each read and close of it between delegate.h()
 * and delegate.i(). Other kinds read from the InputStream in delegate, with param as d31.
 */
public final class WrappedSource implements vz0 {
    public final int kind;
    public final Object delegate;
    public final Object param;

    public WrappedSource(final Object delegate, final int kind, final Object param) {
        this.kind = kind;
        this.delegate = delegate;
        this.param = param;
    }

    @Override
    public final d31 b() {
        switch (kind) {
            default: {
                return (d31) param;
            }
            case 0: {
                return (uz0) this.delegate;
            }
        }
    }

    @Override
    public final void close() {
        try {
            final boolean async = this.kind == 0;
            boolean b;
            if (async) {
                final uz0 delegate = (uz0) this.delegate;
                final WrappedSource sink = (WrappedSource) this.param;
                delegate.h();
                try {
                    try {
                        sink.close();
                    }
                    catch (final Throwable cause) {
                        // Only I/O failures are turned into timeout failures.
                        if (cause instanceof IOException && delegate.i()) {
                            throw delegate.k((IOException) cause);
                        }
                        throw cause;
                    }
                }
                finally {
                    // Runs whether or not the inner close threw. A thrown exception still
                    // propagates unchanged; only after a normal return can a true result become
                    // the k(null) failure.
                    b = delegate.i();
                }
                if (b) {
                    throw delegate.k(null);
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
    public final long s(final ua sb, final long n) {
        try {
            sb.getClass();
            switch (kind) {
                default: {
                    final InputStream inputStream = (InputStream) this.delegate;
                    try {
                        ((d31) this.param).f();
                        final sx0 writableSegment = sb.o(1);
                        // Reads no more than n and the space left in the segment. Example: with c = 100,
                        // at most 8092 bytes.
                        final int read = inputStream.read(writableSegment.a, writableSegment.c, (int) Math.min(n, 8192 - writableSegment.c));
                        long n2;
                        if (read == -1) {
                            // If the read added nothing, the segment taken by sb.o(1) is handed
                            // back, so end of stream leaves sb as it was.
                            if (writableSegment.b == writableSegment.c) {
                                sb.f = writableSegment.a();
                                ux0.a(writableSegment);
                            }
                            n2 = -1L;
                        }
                        else {
                            // On success, the segment's write end and sb's size advance by the
                            // same count.
                            writableSegment.c += read;
                            n2 = read;
                            sb.g += n2;
                        }
                        return n2;
                    }
                    catch (final AssertionError assertionError) {
                        // Only assertions that StatusCodes.isRecoverableAssertion accepts become
                        // IOException; all others rethrow as they are.
                        if (StatusCodes.isRecoverableAssertion(assertionError)) {
                            throw new IOException((Throwable) assertionError);
                        }
                        throw assertionError;
                    }
                }
                case 0: {
                    final uz0 delegate = (uz0) this.delegate;
                    final WrappedSource source = (WrappedSource) this.param;
                    boolean timedOut;
                    long read2;
                    delegate.h();
                    try {
                        try {
                            read2 = source.s(sb, n);
                        }
                        catch (final Throwable cause) {
                            // Only I/O failures are turned into timeout failures.
                            if (cause instanceof IOException && delegate.i()) {
                                throw delegate.k((IOException) cause);
                            }
                            throw cause;
                        }
                    }
                    finally {
                        // As in close: checked after the inner read even when it threw, but it
                        // only raises k(null) after a normal return.
                        timedOut = delegate.i();
                    }
                    if (timedOut) {
                        throw delegate.k(null);
                    }
                    return read2;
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
