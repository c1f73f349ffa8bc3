package unnamed;

import java.io.IOException;

/**
 * Message with five optional nested fields numbered 1 to 5. Their presence is kept in bitField0
 * bits 1, 2, 4, 8 and 16.
 */
public final class SettingsMessage extends vv {
    public static final ProtoParser PARSER = new ProtoParser(2);
    public static final SettingsMessage DEFAULT_INSTANCE;
    public int bitField0;
    public OptionsMessage headerInfo;
    public ProtoInfo bodyInfo;
    public ProtoInfo trailerInfo;
    public ProtoInfo extraInfo;
    public ProtoInfo footerInfo;
    public final xb unknownFields;
    public byte memoizedIsInitialized;
    public int memoizedSize;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        settingsMessage.headerInfo = OptionsMessage.DEFAULT_INSTANCE;
        ProtoInfo protoInfo = ProtoInfo.DEFAULT_INSTANCE;
        settingsMessage.bodyInfo = protoInfo;
        settingsMessage.trailerInfo = protoInfo;
        settingsMessage.extraInfo = protoInfo;
        settingsMessage.footerInfo = protoInfo;
        DEFAULT_INSTANCE = settingsMessage;
    }

    /**
     * Parses until tag 0 or until skipField returns false. Tags that are not recognised are copied
     * to writer and end up in unknownFields.
     */
    public SettingsMessage(CodedReader input, gs extensionRegistry) {
        try {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSize = -1;
            this.headerInfo = OptionsMessage.DEFAULT_INSTANCE;
            ProtoInfo protoInfo = ProtoInfo.DEFAULT_INSTANCE;
            this.bodyInfo = protoInfo;
            this.trailerInfo = protoInfo;
            this.extraInfo = protoInfo;
            this.footerInfo = protoInfo;
            ByteStringOutput output = new ByteStringOutput();
            CodedWriter writer = CodedWriter.newInstance(output, 1);
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // A tag is (field << 3) | 2 for these length-delimited fields. So 10 is
                        // field 1, 18 is field 2, and so on up to 42 for field 5.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            NestedBuilder builder = null;
                            // A field seen twice is merged into the earlier value instead of
                            // replacing it, as protobuf requires for message fields.
                            if ((this.bitField0 & 1) == 1) {
                                builder = new NestedBuilder(0);
                                builder.mergeOptions(this.headerInfo);
                            }
                            this.headerInfo = (OptionsMessage) input.readMessage(OptionsMessage.PARSER, extensionRegistry);
                            if (builder != null) {
                                builder.mergeOptions(this.headerInfo);
                                this.headerInfo = builder.buildOptions();
                            }
                            this.bitField0 |= 1;
                        } else if (tag == 18) {
                            NestedBuilder builder = null;
                            if ((this.bitField0 & 2) == 2) {
                                builder = ProtoInfo.newBuilder(this.bodyInfo);
                            }
                            this.bodyInfo = (ProtoInfo) input.readMessage(ProtoInfo.PARSER, extensionRegistry);
                            if (builder != null) {
                                builder.mergeInfo(this.bodyInfo);
                                this.bodyInfo = builder.buildInfo();
                            }
                            this.bitField0 |= 2;
                        } else if (tag == 26) {
                            NestedBuilder builder = null;
                            if ((this.bitField0 & 4) == 4) {
                                builder = ProtoInfo.newBuilder(this.trailerInfo);
                            }
                            this.trailerInfo = (ProtoInfo) input.readMessage(ProtoInfo.PARSER, extensionRegistry);
                            if (builder != null) {
                                builder.mergeInfo(this.trailerInfo);
                                this.trailerInfo = builder.buildInfo();
                            }
                            this.bitField0 |= 4;
                        } else if (tag == 34) {
                            NestedBuilder builder = null;
                            if ((this.bitField0 & 8) == 8) {
                                builder = ProtoInfo.newBuilder(this.extraInfo);
                            }
                            this.extraInfo = (ProtoInfo) input.readMessage(ProtoInfo.PARSER, extensionRegistry);
                            if (builder != null) {
                                builder.mergeInfo(this.extraInfo);
                                this.extraInfo = builder.buildInfo();
                            }
                            this.bitField0 |= 8;
                        } else if (tag == 42) {
                            NestedBuilder builder = null;
                            if ((this.bitField0 & 16) == 16) {
                                builder = ProtoInfo.newBuilder(this.footerInfo);
                            }
                            this.footerInfo = (ProtoInfo) input.readMessage(ProtoInfo.PARSER, extensionRegistry);
                            if (builder != null) {
                                builder.mergeInfo(this.footerInfo);
                                this.footerInfo = builder.buildInfo();
                            }
                            this.bitField0 |= 16;
                        } else if (!input.skipField(tag, writer)) {
                            done = true;
                        }
                    } catch (InvalidProtocolException e) {
                        e.owner = this;
                        throw e;
                    } catch (IOException e) {
                        InvalidProtocolException exception = new InvalidProtocolException(e.getMessage());
                        exception.owner = this;
                        throw exception;
                    }
                }
            } finally {
                // unknownFields is assigned in finally, so it is set even when parsing throws.
                try {
                    writer.flush();
                } catch (IOException ignored) {
                } finally {
                    this.unknownFields = output.toByteString();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean b() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int c() {
        // Computed once and cached, with -1 meaning not yet computed. Later changes to fields or
        // bits are not reflected.
        int memoized = this.memoizedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size;
        if ((this.bitField0 & 1) == 1) {
            size = CodedWriter.computeMessageSize(1, this.headerInfo);
        } else {
            size = 0;
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedWriter.computeMessageSize(2, this.bodyInfo);
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedWriter.computeMessageSize(3, this.trailerInfo);
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedWriter.computeMessageSize(4, this.extraInfo);
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedWriter.computeMessageSize(5, this.footerInfo);
        }
        int total = size + this.unknownFields.size();
        this.memoizedSize = total;
        return total;
    }

    @Override
    public final qv d() {
        return MessageBuilder.newBuilder();
    }

    @Override
    public final qv e() {
        MessageBuilder builder = MessageBuilder.newBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void f(CodedWriter writer) {
        // Fills memoizedSize before any output is written.
        c();
        if ((this.bitField0 & 1) == 1) {
            writer.writeMessage(1, this.headerInfo);
        }
        if ((this.bitField0 & 2) == 2) {
            writer.writeMessage(2, this.bodyInfo);
        }
        if ((this.bitField0 & 4) == 4) {
            writer.writeMessage(3, this.trailerInfo);
        }
        if ((this.bitField0 & 8) == 8) {
            writer.writeMessage(4, this.extraInfo);
        }
        if ((this.bitField0 & 16) == 16) {
            writer.writeMessage(5, this.footerInfo);
        }
        // Unknown fields always follow fields 1 to 5 in the output.
        writer.writeRawBytes(this.unknownFields);
    }

    /**
     * Bit 4 tracks field 3.
     */
    public final boolean hasTrailerInfo() {
        return (this.bitField0 & 4) == 4;
    }

    /**
     * The nested fields stay null here. Only the static block sets them, and only on
     * DEFAULT_INSTANCE.
     */
    public SettingsMessage() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = xb.f;
    }

    /**
     * Takes only the builder's unknown fields. Nested fields and presence bits are not copied
     * here.
     */
    public SettingsMessage(MessageBuilder messageBuilder) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = messageBuilder.unknownFields;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
