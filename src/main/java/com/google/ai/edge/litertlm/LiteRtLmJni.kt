package com.google.ai.edge.litertlm

/**
 * LiteRT-LM's JNI entry points (library LiteRtLmJni, library `litertlm_jni`) that the app calls:
 * engine, conversation, streamed send, cancel and benchmark info.
 */
object LiteRtLmJni {
    init {
        System.loadLibrary("litertlm_jni")
    }

    /** Creates a native engine for the model file; returns its handle. */
    external fun nativeCreateEngine(
        modelPath: String,
        backend: String,
        visionBackend: String,
        audioBackend: String,
        maxNumTokens: Int,
        maxNumImages: Int,
        cacheDir: String,
        enableBenchmark: Boolean,
        enableSpeculativeDecoding: Boolean?,
        mainNpuNativeLibraryDir: String,
        visionNpuNativeLibraryDir: String,
        audioNpuNativeLibraryDir: String,
        mainBackendNumThreads: Int,
        audioBackendNumThreads: Int,
    ): Long

    external fun nativeDeleteEngine(enginePointer: Long)

    /** Opens a conversation on the engine; returns its handle. */
    external fun nativeCreateConversation(
        enginePointer: Long,
        samplerConfig: SamplerConfig?,
        messageJsonString: String,
        toolsDescriptionJsonString: String,
        channelsJsonString: String?,
        extraContextJsonString: String,
        enableConversationConstrainedDecoding: Boolean,
        filterChannelContentFromKvCache: Boolean?,
        overwritePromptTemplate: String?,
        loraPath: String?,
        audioLoraPath: String?,
        prefillPrefaceOnInit: Boolean,
        maxOutputToken: Int,
        thinkingConfig: ThinkingConfig?,
        enableResponseFormat: Boolean,
        enableSpeculativeDecoding: Boolean,
    ): Long

    external fun nativeDeleteConversation(conversationPointer: Long)

    /** Sends one message; the reply streams to [callback] (onMessage..., then onDone or onError). */
    external fun nativeSendMessageAsync(
        conversationPointer: Long,
        messageJsonString: String,
        extraContextJsonString: String,
        callback: JniMessageCallback,
        visualTokenBudget: Int?,
        repetitionPenaltyConfig: RepetitionPenaltyConfig?,
        noRepeatNgramConfig: NoRepeatNgramConfig?,
        suppressTokens: IntArray?,
        maxOutputToken: Int?,
        thinkingConfig: ThinkingConfig?,
        constraintType: Int,
        constraintString: String?,
    )

    external fun nativeConversationCancelProcess(conversationPointer: Long)

    /** Timing and token counts of the conversation's last turn (needs an engine built with benchmark on). */
    external fun nativeConversationGetBenchmarkInfo(conversationPointer: Long): BenchmarkInfo

    /** What nativeSendMessageAsync calls back on its own thread. */
    interface JniMessageCallback {
        /** One reply chunk, as a message JSON object. */
        fun onMessage(messageJsonString: String)

        fun onDone()

        /** statusCode is the native Status code; 1 means cancelled. */
        fun onError(statusCode: Int, message: String)
    }
}
