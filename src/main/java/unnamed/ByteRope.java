package unnamed;

import java.util.Iterator;
import okio.Buffer;
import okio.ByteString;

/** protobuf's ByteString (an immutable byte sequence), held as an okio ByteString. */
public class ByteRope {
    public static final ByteRope EMPTY = new ByteRope(ByteString.EMPTY);

    public final ByteString bytes;

    public ByteRope(ByteString bytes) {
        this.bytes = bytes;
    }

    /** The first count sequences of parts, joined in order. */
    public static ByteRope concat(Iterator<ByteRope> parts, int count) {
        Buffer joined = new Buffer();
        for (int i = 0; i < count && parts.hasNext(); i++) {
            joined.write(parts.next().bytes);
        }
        return new ByteRope(joined.readByteString());
    }
}
