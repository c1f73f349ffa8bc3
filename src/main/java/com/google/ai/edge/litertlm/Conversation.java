package com.google.ai.edge.litertlm;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.ArraysKt;
import unnamed.ContinuationFactory;
import unnamed.ConversationCoroutine;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import unnamed.MessageSource;
import unnamed.Preconditions;
import unnamed.TextPart;
import unnamed.MessageContents;
import unnamed.Role;
import unnamed.BufferedFlow;

/**
 * Owns a native conversation handle; the open flag makes the native delete run at most once.
 */
public final class Conversation implements AutoCloseable {
    public final long nativeHandle;
    public final AtomicBoolean open;

    public final boolean h;
    public final ContinuationFactory g;

    public Conversation(long nativeHandle, ContinuationFactory g, boolean h, boolean flag) {
        this.nativeHandle = nativeHandle;
        this.open = new AtomicBoolean(true);
        this.g = g;
        this.h = h;
    }

    /**
     * Sends the prompt as one user text part and returns a flow that runs on the default
     * dispatcher. Producers suspend when the buffer is full.
     */
    public static BufferedFlow a(Conversation conversation, String prompt, Map templateVariables, Integer applyChatTemplate, ThinkingConfig config) {
        List parts = ArraysKt.toList(new TextPart[]{new TextPart(prompt)});
        // -2 selects the default buffered capacity
        return new BufferedFlow(new ConversationCoroutine(conversation, new MessageSource(Role.USER, new MessageContents(parts)), templateVariables, applyChatTemplate, config, null), Dispatchers.getDefault(), -2, BufferOverflow.SUSPEND);
    }

    /** open, under the shrunk name callers read. */
    public AtomicBoolean getI() {
        return open;
    }

    /** nativeHandle, under the shrunk name callers read. */
    public long getF() {
        return nativeHandle;
    }

    @Override
    public void close() {
        // Only the first close releases the handle; later calls just log an error.
        if (this.open.compareAndSet(true, false)) {
            LiteRtLmJni.a.nativeDeleteConversation(this.nativeHandle);
        } else {
            Preconditions.throwIllegalState("Conversation is closed already.");
        }
    }
}
