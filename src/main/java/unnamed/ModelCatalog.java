/*
 * Builds, once during class initialization, a fixed catalog of six on-device chat model entries
 * and exposes it through the static models list. Each RuntimeModel is built positionally from an
 * id, a second key, a display name, a repository path, a runtime, a capability, a quantization
 * label, an optional hardware string, several numbers, an optional artifact list, an optional
 * string set and a description. Two entries use LLAMA_CPP, two use JALVIMEX_QAIRT and two use
 * LITERT_LM, and all six share the CHAT capability. The static block has no inputs, so every load
 * of the class yields the same entries in the same order.
 */
package unnamed;

import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.collections.SetsKt;

public abstract class ModelCatalog {
    /**
     * Assigned once in the static block below and never reassigned. Iteration follows array order,
     * so the first entry listed comes first. The first constructor argument differs in every
     * entry, but the second argument is the same for entries two to four, so a lookup on it finds
     * three entries.
     */
    public static final List<RuntimeModel> models;

    static {
        // Used only by the first two entries; the QAIRT and LiteRT entries name their runtime
        // directly, so changing this local moves just those two.
        ModelRuntime backend = ModelRuntime.LLAMA_CPP;
        // All six entries reuse this one value, so changing it here changes every entry.
        ModelCapability capability = ModelCapability.CHAT;
        // The only artifact held in a local and used only by the first entry; the others build
        // theirs inline. Each Artifact takes a file name, a download URL, a hex string and a byte
        // count. In the first two entries that byte count is repeated later as a separate long
        // argument, so both copies must change together when a file is replaced. The two LiteRT
        // entries pass a rounded long there that is smaller than their artifact's count.
        Artifact artifact = new Artifact(
                "Qwen3-1.7B-Q4_0.gguf",
                "https://huggingface.co/unsloth/Qwen3-1.7B-GGUF/resolve/cfa1c6334eba56403300a5efaa6f1f7bde3565c5/Qwen3-1.7B-Q4_0.gguf?download=true",
                "ceb717d67f50a4072caa105b1d5d85c49c3fe53fa1083d4c8478a40d7b6bb2b1",
                1056782816L
        );

        // Entries three and four pass null where the others pass a one-element artifact list, and
        // pass 0 and 0L in two numeric slots. Code reading artifacts from this catalog must
        // therefore handle a null list. The two entries differ from each other only in id, display
        // name, hardware string and description. Only the last entry passes a non-null one-element
        // string set; the other five pass null in that slot.
        RuntimeModel[] platforms = new RuntimeModel[]{
                new RuntimeModel(
                        "android-qwen3-1.7b-q4_0-gguf-v1",
                        "qwen3-1.7b-utility",
                        "Qwen3 1.7B · Utility",
                        "unsloth/Qwen3-1.7B-GGUF",
                        backend,
                        capability,
                        "Q4_0",
                        null,
                        32768,
                        114688,
                        1024,
                        CollectionsKt.listOf(artifact),
                        6,
                        1600,
                        4.0,
                        1056782816L,
                        null,
                        0,
                        6,
                        "Short summaries, extraction, classification and simple tool calls · Q4_0 · ≈1.06 GB · from 6 GB RAM",
                        14172544
                ),
                new RuntimeModel(
                        "android-qwen3-4b-instruct-2507-q4_0-gguf-v1",
                        "qwen3-4b-instruct-2507",
                        "Qwen3 4B Instruct · Standard",
                        "unsloth/Qwen3-4B-Instruct-2507-GGUF",
                        backend,
                        capability,
                        "Q4_0",
                        null,
                        163840,
                        147456,
                        1024,
                        CollectionsKt.listOf(new Artifact(
                                "Qwen3-4B-Instruct-2507-Q4_0.gguf",
                                "https://huggingface.co/unsloth/Qwen3-4B-Instruct-2507-GGUF/resolve/1ad76a6d2f031a7ebfb2669f96c820b440f2023c/Qwen3-4B-Instruct-2507-Q4_0.gguf?download=true",
                                "e0ba675d86ab277c61701c6793659b2ae801d95e3be791464c321e6fbf613be2",
                                2375773280L
                        )),
                        8,
                        3200,
                        3.0,
                        2375773280L,
                        null,
                        80,
                        8,
                        "General-purpose model · Q4_0 · ≈2.38 GB · CPU/GPU · from 8 GB RAM",
                        13123968
                ),
                new RuntimeModel(
                        "android-qwen3-4b-instruct-2507-w4a16-qairt-sm8750-v1",
                        "qwen3-4b-instruct-2507",
                        "Qwen3 4B Instruct · Snapdragon 8 Elite NPU",
                        "ai-hub-models/Qwen3-4B-Instruct-2507",
                        ModelRuntime.JALVIMEX_QAIRT,
                        capability,
                        "W4A16",
                        "SM8750",
                        4096,
                        0,
                        2048,
                        null,
                        8,
                        3200,
                        3.0,
                        0L,
                        null,
                        100,
                        8,
                        "Same Standard model · QAIRT W4A16 · SM8750 only · NPU",
                        13395968
                ),
                new RuntimeModel(
                        "android-qwen3-4b-instruct-2507-w4a16-qairt-sm8850-v1",
                        "qwen3-4b-instruct-2507",
                        "Qwen3 4B Instruct · Snapdragon 8 Elite Gen 5 NPU",
                        "ai-hub-models/Qwen3-4B-Instruct-2507",
                        ModelRuntime.JALVIMEX_QAIRT,
                        capability,
                        "W4A16",
                        "SM8850",
                        4096,
                        0,
                        2048,
                        null,
                        8,
                        3200,
                        3.0,
                        0L,
                        null,
                        100,
                        8,
                        "Same Standard model · QAIRT W4A16 · SM8850 only · NPU",
                        13395968
                ),
                new RuntimeModel(
                        "android-gemma-4-e2b-it-litertlm-v1",
                        "gemma-4-e2b-it",
                        "Gemma 4 E2B · LiteRT",
                        "litert-community/gemma-4-E2B-it-litert-lm",
                        ModelRuntime.LITERT_LM,
                        capability,
                        "mixed-2/4/8-bit",
                        null,
                        32768,
                        40960,
                        1024,
                        CollectionsKt.listOf(new Artifact(
                                "gemma-4-E2B-it.litertlm",
                                "https://huggingface.co/litert-community/gemma-4-E2B-it-litert-lm/resolve/6e5c4f1e395deb959c494953478fa5cec4b8008f/gemma-4-E2B-it.litertlm?download=true",
                                "181938105e0eefd105961417e8da75903eacda102c4fce9ce90f50b97139a63c",
                                2588147712L
                        )),
                        6,
                        2200,
                        5.0,
                        2000000000L,
                        null,
                        70,
                        8,
                        "Multimodal weights; the provider currently uses the stable text-only path · ≈2.59 GB + cache · from 6 GB RAM and 2.2 GB free",
                        13123968
                ),
                new RuntimeModel(
                        "android-gemma-4-e4b-it-litertlm-v1",
                        "gemma-4-e4b-it",
                        "Gemma 4 E4B · LiteRT Premium",
                        "litert-community/gemma-4-E4B-it-litert-lm",
                        ModelRuntime.LITERT_LM,
                        capability,
                        "mixed-2/4/8-bit",
                        null,
                        32768,
                        65536,
                        1024,
                        CollectionsKt.listOf(new Artifact(
                                "gemma-4-E4B-it.litertlm",
                                "https://huggingface.co/litert-community/gemma-4-E4B-it-litert-lm/resolve/28299f30ee4d43294517a4ac93abd6163412f07f/gemma-4-E4B-it.litertlm?download=true",
                                "0b2a8980ce155fd97673d8e820b4d29d9c7d99b8fa6806f425d969b145bd52e0",
                                3659530240L
                        )),
                        12,
                        3800,
                        4.0,
                        3000000000L,
                        SetsKt.setOf("TENSORG5"),
                        60,
                        9,
                        "Premium text-only configuration · ≈3.66 GB + cache · from 12 GB RAM · Tensor G5 disabled because of an upstream crash",
                        12599680
                )
        };
        // listOf over the array keeps array order, and the array is a local, so no other code
        // holds a reference to it.
        models = CollectionsKt.listOf(platforms);
    }
}
