/*
 * Lists five kinds of on-device model work, each with a snake_case wire name and four display
 * strings: a long title, a short label, a one-line description and a status line for a finished
 * request. All values are fixed at declaration and read only through getters.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ModelCapability {
    CHAT("chat", "Language model", "LLM", "Chat, text generation and tool calling", "Last LLM request completed"),
    TRANSLATION("translation", "Translation", "Translate", "Text translation entirely on the phone", "Last translation completed"),
    OCR("ocr", "Text recognition", "OCR", "Text from photos, scans and documents", "Last OCR request completed"),
    SPEECH_TO_TEXT("speech_to_text", "Speech recognition", "Voice", "Audio to text entirely on the phone", "Last transcription completed"),
    EMBEDDINGS("embeddings", "Text embeddings", "Vectors", "Embeddings for search, RAG and clustering", "Last embeddings request completed");

    /**
     * Built once from values() and handed out by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String completionMessage;
    private final String description;
    private final String displayName;
    private final String shortName;
    /**
     * Lowercase identifier, e.g. "speech_to_text" for SPEECH_TO_TEXT, separate from the constant's
     * own name.
     */
    private final String wireName;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Arguments come in the order wire name, display name, short name, description, completion
     * message.
     */
    ModelCapability(String wireName, String displayName, String shortName, String description, String completionMessage) {
        this.wireName = wireName;
        this.displayName = displayName;
        this.shortName = shortName;
        this.description = description;
        this.completionMessage = completionMessage;
    }

    public final String getCompletionMessage() {
        return completionMessage;
    }

    public final String getDescription() {
        return description;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getShortName() {
        return shortName;
    }

    public final String getWireName() {
        return wireName;
    }
}
