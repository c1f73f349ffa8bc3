package unnamed;

import okio.ByteString;

/** protobuf's LiteralByteString: a ByteRope of a copy of the given array. */
public final class LiteralBytes extends ByteRope {
    public LiteralBytes(byte[] bytes) {
        super(ByteString.of(bytes));
    }
}
