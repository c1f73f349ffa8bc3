/*
 * Wraps a native conversation handle. sendMessageAsync packs the prompt into one user text part
 * and hands it, with the extra context, token limit and thinking config, to a coroutine. The
 * result is a buffered flow on the default dispatcher that suspends the producer when its buffer
 * is full. close clears the shared open flag, so the native conversation is deleted at most once.
 */
package com.google.ai.edge.litertlm;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.ArraysKt;
import unnamed.ToolManager;
import unnamed.ConversationCoroutine;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import unnamed.MessageSource;
import unnamed.Preconditions;
import unnamed.TextPart;
import unnamed.MessageContents;
import unnamed.Role;
import unnamed.BufferedFlow;

public final class Conversation implements AutoCloseable {
    public final long nativeHandle;
    /**
     * Starts true and is cleared by the first close. It is the single guard for the native
     * handle's lifetime.
     */
    public final AtomicBoolean open;

    public final boolean automaticToolCalling;
    public final ToolManager toolManager;

    public Conversation(long nativeHandle, ToolManager toolManager, boolean automaticToolCalling, boolean enableResponseFormat) {
        this.nativeHandle = nativeHandle;
        this.open = new AtomicBoolean(true);
        this.toolManager = toolManager;
        this.automaticToolCalling = automaticToolCalling;
    }

    public static BufferedFlow sendMessageAsync(Conversation conversation, String prompt, Map extraContext, Integer maxOutputToken, ThinkingConfig thinkingConfig) {
        // The prompt becomes a one-element list, so each message carries exactly one text part.
        List parts = ArraysKt.toList(new TextPart[]{new TextPart(prompt)});
        // -2 selects the default buffered capacity
        return new BufferedFlow(new ConversationCoroutine(conversation, new MessageSource(Role.USER, new MessageContents(parts)), extraContext, maxOutputToken, thinkingConfig, null), Dispatchers.getDefault(), -2, BufferOverflow.SUSPEND);
    }

    @Override
    public void close() {
        // Only the first close releases the handle; later calls throw.
        if (this.open.compareAndSet(true, false)) {
            // compareAndSet checks and clears the flag in one atomic step, so two threads closing
            // at once cannot both delete the handle.
            LiteRtLmJni.INSTANCE.nativeDeleteConversation(this.nativeHandle);
        } else {
            Preconditions.throwIllegalState("Conversation is closed already.");
        }
    }
}
