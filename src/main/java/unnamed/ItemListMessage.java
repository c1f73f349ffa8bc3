package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Repeated message field 1 (items) and repeated int field 5 (packedInts). Field 5 is always
 * written packed.
 */
public final class ItemListMessage extends vv {
    public static final x60 PARSER = new x60(3);
    public static final ItemListMessage DEFAULT_INSTANCE;
    /**
     * -1 marks a memo value that is not yet computed.
     */
    public int memoizedPackedSize = -1;
    public byte memoizedIsInitialized = -1;
    public int memoizedSize = -1;
    public final xb unknownFields;
    public List items;
    public List packedInts;

    static {
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        List list = Collections.EMPTY_LIST;
        itemListMessage.items = list;
        itemListMessage.packedInts = list;
    }

    public ItemListMessage() {
        this.unknownFields = xb.f;
    }

    public ItemListMessage(d70 builder) {
        this.unknownFields = builder.f;
    }

    public ItemListMessage(eg codedReader, gs extensionRegistry) throws v00 {
        // Both lists start as the shared empty list and become an ArrayList on the first element.
        // mutableBits bit 1 tracks items, bit 2 tracks packedInts.
        this.packedInts = this.items = Collections.EMPTY_LIST;
        vb unknownFieldsOutput = new vb();
        fg codedWriter = fg.j(unknownFieldsOutput, 1);
        boolean done = false;
        int mutableBits = 0;
        try {
            while (!done) {
                int tag = codedReader.o();
                // Tag 0 means the input has ended.
                if (tag == 0) {
                    done = true;
                } else if (tag == 10) {
                    if ((mutableBits & 1) != 1) {
                        this.items = new ArrayList();
                        mutableBits |= 1;
                    }
                    this.items.add(codedReader.h(g70.s, extensionRegistry));
                } else if (tag == 40) {
                    if ((mutableBits & 2) != 2) {
                        this.packedInts = new ArrayList();
                        mutableBits |= 2;
                    }
                    this.packedInts.add(Integer.valueOf(codedReader.l()));
                } else if (tag == 42) {
                    // packed form: a length followed by the values
                    int limit = codedReader.e(codedReader.l());
                    if ((mutableBits & 2) != 2 && codedReader.c() > 0) {
                        this.packedInts = new ArrayList();
                        mutableBits |= 2;
                    }
                    while (codedReader.c() > 0) {
                        this.packedInts.add(Integer.valueOf(codedReader.l()));
                    }
                    // limit is handed back to d once the packed run is consumed.
                    codedReader.d(limit);
                } else if (!codedReader.r(tag, codedWriter)) {
                    done = true;
                }
            }
        } catch (v00 e) {
            // The partly built message travels with the exception.
            e.f = this;
            throw e;
        } catch (IOException e2) {
            v00 wrapped = new v00(e2.getMessage());
            wrapped.f = this;
            throw wrapped;
        } finally {
            // This runs even on failure, so only lists replaced during parsing get wrapped, and
            // none is left mutable.
            if ((mutableBits & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
            }
            if ((mutableBits & 2) == 2) {
                this.packedInts = Collections.unmodifiableList(this.packedInts);
            }
            try {
                codedWriter.k();
            } catch (IOException unused) {
            } finally {
                this.unknownFields = unknownFieldsOutput.e();
            }
        }
    }

    @Override
    public final boolean b() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        // There are no required fields, so this is always true.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int c() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.items.size(); i3++) {
            i2 += fg.d(1, (z) this.items.get(i3));
        }
        int i4 = 0;
        for (int i5 = 0; i5 < this.packedInts.size(); i5++) {
            i4 += fg.c((Integer) this.packedInts.get(i5));
        }
        int i6 = i2 + i4;
        // The packed field adds one tag byte plus a varint length. Values 1 and 300 take 1+2=3
        // bytes, so the field costs 1+1+3=5.
        if (!this.packedInts.isEmpty()) {
            i6 = i6 + 1 + fg.c(i4);
        }
        // f writes this as the length prefix.
        this.memoizedPackedSize = i4;
        int size = this.unknownFields.size() + i6;
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final qv d() {
        d70 builder = new d70();
        builder.i = Collections.EMPTY_LIST;
        builder.h = Collections.EMPTY_LIST;
        return builder;
    }

    @Override
    public final qv e() {
        d70 builder = new d70();
        builder.i = Collections.EMPTY_LIST;
        builder.h = Collections.EMPTY_LIST;
        builder.g(this);
        return builder;
    }

    @Override
    public final void f(fg codedWriter) {
        // c must run first so memoizedPackedSize is current.
        c();
        for (int i = 0; i < this.items.size(); i++) {
            codedWriter.o(1, (z) this.items.get(i));
        }
        if (this.packedInts.size() > 0) {
            codedWriter.v(42);
            codedWriter.v(this.memoizedPackedSize);
        }
        for (int i2 = 0; i2 < this.packedInts.size(); i2++) {
            codedWriter.n(((Integer) this.packedInts.get(i2)).intValue());
        }
        codedWriter.r(this.unknownFields);
    }
}
