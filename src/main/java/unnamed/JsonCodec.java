package unnamed;

/**
 * Serializes values to JSON strings and parses JSON strings back into values.
 */
public abstract class JsonCodec {
    /**
     * One shared codec configuration plus a cache created with capacity argument 6.
     */
    public final ContinuationFactory cache;
    public final JsonOptions config;
    public final SoSourceOptions typeResolver;

    public static final JsonMapper DEFAULT = new JsonMapper(new JsonOptions(false, true, "    ", "type", true, DiscriminatorMode.POLYMORPHIC), DefaultSoSourceOptions.INSTANCE);

    public JsonCodec(JsonOptions jsonOptions, SoSourceOptions soSourceOptions) {
        this.config = jsonOptions;
        this.typeResolver = soSourceOptions;
        this.cache = new ContinuationFactory(6);
    }

    /**
     * The whole string must form one value. Anything other than the end-of-input token (peek() ==
     * 10) after it is a failure.
     */
    public final Object fromJson(JsonSource jsonSource, String str) {
        jsonSource.getClass();
        JsonScanner jsonScanner = new JsonScanner(str);
        Object read = new JsonObjectReader(this, JsonToken.OBJ, jsonScanner, jsonSource.getDescriptor()).read(jsonSource);
        if (jsonScanner.peek() == 10) {
            return read;
        }
        // The error message quotes the character just before the scanner position.
        JsonScanner.fail$default(jsonScanner, "Expected EOF after parsing, but had " + str.charAt(jsonScanner.position - 1) + " instead", 0, null, 6);
        throw null;
    }

    public final String toJson(JsonSource jsonSource, Object obj) {
        jsonSource.getClass();
        CharBuffer charBuffer = new CharBuffer();
        CharArrayPool pool = CharArrayPool.INSTANCE;
        char[] borrow;
        // reuse a pooled buffer when one is available
        synchronized (pool) {
            ArrayDeque arrays = pool.arrays;
            boolean empty = arrays.isEmpty();
            borrow = null;
            char[] last = (char[]) (empty ? null : arrays.removeLast());
            if (last != null) {
                pool.charsTotal -= last.length;
                borrow = last;
            }
        }
        // A new 128-char array is used when the pool has nothing to lend.
        charBuffer.chars = borrow == null ? new char[128] : borrow;
        try {
            JsonToken token = JsonToken.OBJ;
            // One writer-state slot is allocated per JsonToken value.
            JsonWriterState[] states = new JsonWriterState[JsonToken.all.size()];
            JsonWriter writer = new JsonWriter(charBuffer);
            new JsonWriterState(writer, this, token, states).encodeSerializableValue(jsonSource, obj);
            return charBuffer.toString();
        } finally {
            // Runs even when encoding throws.
            charBuffer.release();
        }
    }
}
