package unnamed;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

/**
 * Library statics: kotlin.io readText, kotlin-reflect SmartSet.create, and the
 * Play Integrity component singleton.
 */
public final class IntegrityTokenHolder {
    /** The one Play Integrity component of the process; null until first built (under this class's lock). */
    public static IntegrityComponent instance;

    private IntegrityTokenHolder() {
    }

    /** Reader.readText: everything left in reader, as one string (the reader is not closed). */
    public static String readAll(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    /** SmartSet.create: a new empty set. */
    public static CompactSet empty() {
        return new CompactSet(0);
    }
}
