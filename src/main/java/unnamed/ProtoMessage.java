/*
 * Parses the whole byte array in the constructor into a map from field number to the raw values
 * seen. The typed getters then read from that map. Varint and fixed fields are stored as Long, and
 * length-delimited fields as byte[] copies. getMessage and getMessages parse those bytes into a
 * new ProtoMessage on every call. Map order follows each field's first appearance, and each list
 * keeps wire order.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A protobuf wire-format message read without a schema (used for Android tombstone protos): fields by number, the
 * last occurrence wins for single reads. Malformed input throws IllegalArgumentException.
 */
public final class ProtoMessage {
    /** Field number to its values in order: Long for varint/fixed fields, byte[] for length-delimited ones. */
    private final Map<Integer, List<Object>> fields = new LinkedHashMap<>();

    public ProtoMessage(byte[] bytes) {
        int pos = 0;
        while (pos < bytes.length) {
            // Each field starts with a varint key: the high bits are the field number and the low
            // three bits the wire type. For example, key 18 is field 2 with wire type 2.
            long[] key = readVarint(bytes, pos);
            pos = (int) key[1];
            int field = (int) (key[0] >>> 3);
            int wireType = (int) (key[0] & 7);
            Object value;
            // Wire types 3 and 4 (groups) reach the default and throw.
            switch (wireType) {
                case 0: {
                    long[] v = readVarint(bytes, pos);
                    pos = (int) v[1];
                    value = v[0];
                    break;
                }
                case 1:
                    // Fixed64 is eight little-endian bytes; readFixed throws before pos advances
                    // if fewer remain.
                    value = readFixed(bytes, pos, 8);
                    pos += 8;
                    break;
                case 2: {
                    long[] len = readVarint(bytes, pos);
                    pos = (int) len[1];
                    // Comparing against the bytes left, rather than pos + length, avoids int
                    // overflow. The negative test catches a length varint that sets the top bit.
                    if (len[0] < 0 || len[0] > bytes.length - pos) {
                        throw new IllegalArgumentException("truncated length-delimited field " + field);
                    }
                    byte[] data = new byte[(int) len[0]];
                    System.arraycopy(bytes, pos, data, 0, data.length);
                    pos += data.length;
                    value = data;
                    break;
                }
                // Fixed32 is read unsigned into the long, so sfixed32 values are not
                // sign-extended.
                case 5:
                    value = readFixed(bytes, pos, 4);
                    pos += 4;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported wire type " + wireType + " for field " + field);
            }
            // Field 0 is not valid in protobuf, and a key whose number truncates to a negative int
            // also fails here.
            if (field <= 0) {
                throw new IllegalArgumentException("invalid field number " + field);
            }
            fields.computeIfAbsent(field, k -> new ArrayList<>()).add(value);
        }
    }

    private static long[] readVarint(byte[] bytes, int pos) {
        // Returns {value, next position}. Each byte gives seven bits, low group first, and its top
        // bit means more follow. For example, 0x96 0x01 gives 22 + (1 << 7) = 150.
        long result = 0;
        // Allows at most ten bytes (shifts 0 to 63); a set continuation bit on the tenth byte is
        // malformed.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= bytes.length) {
                throw new IllegalArgumentException("truncated varint");
            }
            byte b = bytes[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return new long[] {result, pos};
            }
        }
        throw new IllegalArgumentException("malformed varint");
    }

    private static long readFixed(byte[] bytes, int pos, int size) {
        if (pos + size > bytes.length) {
            throw new IllegalArgumentException("truncated fixed field");
        }
        long result = 0;
        for (int i = 0; i < size; i++) {
            // Byte i fills bits 8i and up; masking with 0xFF stops bytes such as 0x80 from
            // sign-extending.
            result |= (long) (bytes[pos + i] & 0xFF) << (8 * i);
        }
        return result;
    }

    private Object last(int field) {
        List<Object> values = fields.get(field);
        // A list exists only after a value was added, so it is never empty here.
        return values == null ? null : values.get(values.size() - 1);
    }

    /** The numeric value of the field, 0 when absent. */
    public long getLong(int field) {
        Object value = last(field);
        if (value == null) {
            return 0L;
        }
        // A value of the wrong kind throws instead of being converted.
        if (!(value instanceof Long)) {
            throw new IllegalArgumentException("field " + field + " is not numeric");
        }
        return (Long) value;
    }

    /** The field as UTF-8 text, "" when absent. */
    public String getString(int field) {
        Object value = last(field);
        if (value == null) {
            return "";
        }
        if (!(value instanceof byte[])) {
            throw new IllegalArgumentException("field " + field + " is not length-delimited");
        }
        // Invalid UTF-8 sequences become replacement characters rather than throwing.
        return new String((byte[]) value, StandardCharsets.UTF_8);
    }

    /** The field as a nested message, null when absent. */
    public ProtoMessage getMessage(int field) {
        Object value = last(field);
        if (value == null) {
            return null;
        }
        if (!(value instanceof byte[])) {
            throw new IllegalArgumentException("field " + field + " is not length-delimited");
        }
        // Malformed nested bytes throw here, on read, not when the outer message was built.
        return new ProtoMessage((byte[]) value);
    }

    /** Every occurrence of a repeated message field (map entries included), in order. */
    public List<ProtoMessage> getMessages(int field) {
        List<Object> values = fields.get(field);
        if (values == null) {
            return Collections.emptyList();
        }
        List<ProtoMessage> result = new ArrayList<>(values.size());
        for (Object value : values) {
            if (!(value instanceof byte[])) {
                throw new IllegalArgumentException("field " + field + " is not length-delimited");
            }
            result.add(new ProtoMessage((byte[]) value));
        }
        return result;
    }
}
