/*
 * Adapts writes to a timeout in one of two forms, chosen by constructor. The OutputStream form
 * copies the buffer one segment at a time, checking the timeout before each copy and releasing
 * drained segments. The wrapping form passes chunks, flush and close to an inner TimeoutSink, each
 * bracketed by enter and exit of an AsyncTimeout, so a fired timeout becomes a timeout exception.
 * Checked exceptions leave unchecked through rethrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.internal.Util;
import okio.Timeout;

public final class TimeoutSink implements Sink {
    // 0: wraps another TimeoutSink under an AsyncTimeout, 1: writes to an OutputStream
    public final int kind;
    public final Object delegate;
    /**
     * Kind 1 only polls it with throwIfReached; kind 0 uses enter and exit to time each delegated
     * call.
     */
    public final AsyncTimeout timeout;

    public TimeoutSink(OutputStream outputStream, AsyncTimeout asyncTimeout) {
        this.kind = 1;
        this.delegate = outputStream;
        this.timeout = asyncTimeout;
    }

    public TimeoutSink(AsyncTimeout asyncTimeout, TimeoutSink sink) {
        this.kind = 0;
        this.timeout = asyncTimeout;
        this.delegate = sink;
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                // Both kinds return the same field.
                return this.timeout;
            default:
                return this.timeout;
        }
    }

    /**
     * Both kinds first check byteCount against buffer.size, then consume exactly byteCount bytes. Checked
     * exceptions escape undeclared through rethrow.
     */
    @Override
    public final void write(Buffer buffer, long byteCount) {
        try {
            switch (this.kind) {
                case 0:
                    Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
                    // Writing in chunks of about 64 KiB limits how much data one timed delegate
                    // call has to move.
                    while (byteCount > 0) {
                        Segment segment = buffer.head;
                        // Example with 8192-byte segments and byteCount = 100000: the first chunk is 8
                        // segments (65536 bytes), and the second is capped at the remaining 34464.
                        // Unaligned segments can push a chunk past 64 KiB by less than one
                        // segment.
                        long toWrite = 0;
                        // take whole segments until 64 KiB are gathered, but never more than byteCount bytes
                        while (true) {
                            if (toWrite < 65536) {
                                toWrite += segment.limit - segment.pos;
                                if (toWrite < byteCount) {
                                    segment = segment.next;
                                } else {
                                    toWrite = byteCount;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        TimeoutSink sink = (TimeoutSink) this.delegate;
                        AsyncTimeout timeout = this.timeout;
                        // Timing starts just before the inner write so the window covers only that
                        // call.
                        timeout.enter();
                        try {
                            try {
                                // makes the IOException catch legal; the call below throws it undeclared
                                if (false) {
                                    throw (IOException) null;
                                }
                                sink.write(buffer, toWrite);
                            } catch (IOException e) {
                                // If exit reports the timeout fired, the IOException is replaced
                                // by a timeout exception built from it; otherwise it propagates as
                                // is.
                                throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                            }
                        } catch (Throwable thrown) {
                            // Every throwable from the write, including one thrown by the catch
                            // above, passes here, where exit is called before it propagates
                            // unchanged.
                            timeout.exit();
                            throw thrown;
                        }
                        // A write that returned normally still fails when exit reports the timeout
                        // fired during it.
                        if (timeout.exit()) {
                            throw timeout.newTimeoutException(null);
                        }
                        // The inner sink has already removed toWrite bytes from the buffer, so the
                        // next pass starts at the new head.
                        byteCount -= toWrite;
                    }
                    return;
                default:
                    Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
                    while (byteCount > 0) {
                        // The timeout is polled once per segment, before its bytes are copied.
                        this.timeout.throwIfReached();
                        Segment segment = buffer.head;
                        // At most the unread part of the head segment is copied. E.g. 100 bytes of
                        // a segment holding 300 are copied, and that segment stays at the head
                        // with pos advanced by 100.
                        int toCopy = (int) Math.min(byteCount, segment.limit - segment.pos);
                        ((OutputStream) this.delegate).write(segment.data, segment.pos, toCopy);
                        int newPos = segment.pos + toCopy;
                        segment.pos = newPos;
                        byteCount -= toCopy;
                        buffer.size -= toCopy;
                        // A fully read segment is unlinked and returned to the pool, so
                        // buffer.head moves to the next one.
                        if (newPos == segment.limit) {
                            buffer.head = segment.pop();
                            SegmentPool.recycle(segment);
                        }
                    }
                    return;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0:
                    TimeoutSink sink = (TimeoutSink) this.delegate;
                    AsyncTimeout timeout = this.timeout;
                    // Flush gets the same timed bracket as write, with the same exception
                    // handling.
                    timeout.enter();
                    try {
                        try {
                            // makes the IOException catch legal; the call below throws it undeclared
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.flush();
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable thrown) {
                        timeout.exit();
                        throw thrown;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                // The stream form flushes, and below closes, without polling the timeout.
                default:
                    ((OutputStream) this.delegate).flush();
                    return;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0:
                    TimeoutSink sink = (TimeoutSink) this.delegate;
                    AsyncTimeout timeout = this.timeout;
                    // Close repeats the timed bracket, so a close during which the timeout fires
                    // ends in a timeout exception.
                    timeout.enter();
                    try {
                        try {
                            // makes the IOException catch legal; the call below throws it undeclared
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.close();
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable thrown) {
                        timeout.exit();
                        throw thrown;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                default:
                    ((OutputStream) this.delegate).close();
                    return;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // The label names the form and the wrapped object.
                return "AsyncTimeout.sink(" + ((TimeoutSink) this.delegate) + ')';
            default:
                return "sink(" + ((OutputStream) this.delegate) + ')';
        }
    }

    // throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the compiler accepts the throw without a
        // throws clause at callers. The RuntimeException return type lets callers write throw
        // rethrow(...) to end the path.
        throw (T) thrown;
    }
}
