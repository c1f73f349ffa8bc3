/*
 * Builds a fixed catalog of six RuntimeModel entries once, in the static initializer. Each entry
 * lists downloadable Artifacts with a file name, a Hugging Face resolve URL pinned to one
 * revision, a sha256 and a size in bytes. The two ModelRuntime.MNN entries get their file lists
 * from buildModelFiles. The others list their Artifacts inline, and both ModelRuntime.EXECUTORCH
 * entries share one tokenizer Artifact object. models keeps the order LITERT_LM, EXECUTORCH, then
 * MNN.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;

public abstract class ModelRegistry {
   public static final List models;

   // MNN model files: weights and graph first, then the extra parts given as (file name, sha256, size).
   public static List buildModelFiles(String repo, String revision, String weightSha256, long weightSize, String graphSha256, long graphSize, List parts) {
      // Each URL is the resolve path for repo at revision, ending in the file name and the
      // download query. The weights file "llm.mnn.weight" always comes before the graph file
      // "llm.mnn".
      List baseFiles = CollectionsKt.listOf(new Artifact[]{new Artifact("llm.mnn.weight", "https://huggingface.co/" + repo + "/resolve/" + revision + "/llm.mnn.weight?download=true", weightSha256, weightSize), new Artifact("llm.mnn", "https://huggingface.co/" + repo + "/resolve/" + revision + "/llm.mnn?download=true", graphSha256, graphSize)});
      // The list is presized to the number of parts; collectionSizeOrDefault falls back to 10 only
      // for a non-Collection.
      ArrayList extraFiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));

      // Each Triple must hold (String, String, Number), or a cast throws ClassCastException. The
      // size is read through Number, so any numeric box works.
      for (Triple part : (List<Triple>) parts) {
         String fileName = (String) part.getFirst();
         String sha256 = (String) part.getSecond();
         long size = ((Number) part.getThird()).longValue();
         extraFiles.add(new Artifact(fileName, "https://huggingface.co/" + repo + "/resolve/" + revision + "/" + fileName + "?download=true", sha256, size));
      }

      // Returns a new list with the two base files first, then the extras in the given order.
      // Three parts give five artifacts.
      return CollectionsKt.plus(baseFiles, extraFiles);
   }

   static {
      // The files variable is reused for each model. Each RuntimeModel keeps the list it was given, so
      // reassigning the variable does not change earlier entries.
      List files = CollectionsKt.listOf(new Artifact("qwen3_4b_instruct_2507_mixed_int4.litertlm", "https://huggingface.co/litert-community/Qwen3-4B-Instruct-2507/resolve/4d409771b414d86b270ca54d27ffc45032a81142/qwen3_4b_instruct_2507_mixed_int4.litertlm?download=true", "9e48b165836256f5344d9d044930607b9c47f6ef34e27f82e96881664f3ba2fd", 2659057664L));
      // The note's ≈2.66 GB matches the single artifact's 2,659,057,664 bytes in decimal
      // gigabytes.
      RuntimeModel qwen4bInstructLiteRt = new RuntimeModel("lab-qwen3-4b-instruct-2507-litertlm-int4-v1", "lab-qwen3-4b-instruct-2507-litertlm", "Qwen3 4B Instruct · LiteRT", "litert-community/Qwen3-4B-Instruct-2507", ModelRuntime.LITERT_LM, ModelCapability.CHAT, "mixed-int4", null, 32768, 147456, 1024, files, 8, 2200, 3.0, 2000000000L, null, 0, 8, "Quillo Lab only · same model as Qwen3 4B Instruct, LiteRT-LM mixed INT4 · ≈2.66 GB", 14172544);
      files = CollectionsKt.listOf(new Artifact("Qwen3-1.7B_dynamic_wi4b32_afp32.litertlm", "https://huggingface.co/litert-community/Qwen3-1.7B/resolve/79bf0667b32ae025b972e5fe555fe72ca6e8816c/Qwen3-1.7B_dynamic_wi4b32_afp32.litertlm?download=true", "2a72330b504a6596d53a2c00923c57173b10f1b83e6a541213ffec08d1fc5de8", 977184032L));
      // The note's ≈0.98 GB matches the single artifact's 977,184,032 bytes.
      RuntimeModel qwen17bLiteRt = new RuntimeModel("lab-qwen3-1.7b-litertlm-wi4-v1", "lab-qwen3-1.7b-litertlm", "Qwen3 1.7B · LiteRT", "litert-community/Qwen3-1.7B", ModelRuntime.LITERT_LM, ModelCapability.CHAT, "int4-block32", null, 32768, 114688, 1024, files, 6, 1600, 3.0, 1000000000L, null, 0, 6, "Quillo Lab only · same model as Qwen3 1.7B, LiteRT-LM INT4 built for GPU · ≈0.98 GB", 14172544);
      // This one Artifact object goes into both EXECUTORCH file lists below.
      Artifact tokenizer = new Artifact("tokenizer.json", "https://huggingface.co/software-mansion/react-native-executorch-qwen-3/resolve/8facbb9e9e0f1e06fff9c0f4d25775cd013b2a4e/tokenizer.json?download=true", "aeb13307a71acd8fe81861d94ad54ab689df773318809eed3cbe794b4492dae4", 11422654L);
      files = CollectionsKt.listOf(new Artifact[]{new Artifact("qwen_3_1_7b_xnnpack_8da4w.pte", "https://huggingface.co/software-mansion/react-native-executorch-qwen-3/resolve/8facbb9e9e0f1e06fff9c0f4d25775cd013b2a4e/1_7b/xnnpack/qwen_3_1_7b_xnnpack_8da4w.pte?download=true", "c2ae1a4ec67602badb0cfd4156177d7c4a619abd73b398a8e6653b041e1a314b", 1307933568L), tokenizer});
      // The note's ≈1.32 GB is the .pte plus the tokenizer: 1,307,933,568 + 11,422,654 =
      // 1,319,356,222 bytes.
      RuntimeModel qwen17bExecuTorch = new RuntimeModel("lab-qwen3-1.7b-executorch-xnnpack-8da4w-v1", "lab-qwen3-1.7b-executorch", "Qwen3 1.7B · ExecuTorch", "software-mansion/react-native-executorch-qwen-3", ModelRuntime.EXECUTORCH, ModelCapability.CHAT, "8da4w", null, 4096, 114688, 1024, files, 6, 2000, 3.0, 0L, null, 0, 6, "Quillo Lab only · Qwen3 1.7B for ExecuTorch, XNNPACK 8da4w · ≈1.32 GB", 14434688);
      Artifact qwen4bWeights = new Artifact("qwen_3_4b_xnnpack_8da4w.pte", "https://huggingface.co/software-mansion/react-native-executorch-qwen-3/resolve/8facbb9e9e0f1e06fff9c0f4d25775cd013b2a4e/4b/xnnpack/qwen_3_4b_xnnpack_8da4w.pte?download=true", "3fd584d8e444493e4fd822f8c63fe72a5df94250967916f237d849c7d02ee672", 2685842048L);
      files = CollectionsKt.listOf(new Artifact[]{qwen4bWeights, tokenizer});
      // The note's ≈2.70 GB is 2,685,842,048 + 11,422,654 = 2,697,264,702 bytes, counting the
      // shared tokenizer.
      RuntimeModel qwen4bExecuTorch = new RuntimeModel("lab-qwen3-4b-executorch-xnnpack-8da4w-v1", "lab-qwen3-4b-executorch", "Qwen3 4B · ExecuTorch", "software-mansion/react-native-executorch-qwen-3", ModelRuntime.EXECUTORCH, ModelCapability.CHAT, "8da4w", null, 4096, 147456, 1024, files, 8, 3400, 3.0, 0L, null, 0, 8, "Quillo Lab only · Qwen3 4B (not the Instruct 2507 update) for ExecuTorch, XNNPACK 8da4w · ≈2.70 GB", 14434688);
      // The three parts give five artifacts in total: weights, graph, config.json,
      // llm_config.json, tokenizer.txt.
      files = buildModelFiles("taobao-mnn/Qwen3-1.7B-MNN", "1b12fe7da4acff8593fd20cc6007f0fa85c02682", "d53aabbb1ba19e5eea0bb7ce3a5105ed2849ae3a4acb545c5c02d31c701882e3", 1231860194L, "a6352fda4a2063a73126d2b552e35603564545ae3ed9b1547f58736d00f880fc", 461520L, CollectionsKt.listOf(new Triple[]{new Triple("config.json", "d74912484c7f0527494c9184d8d6806554be501e15ca559a1610370b80839ef7", 403L), new Triple("llm_config.json", "dea06be377d9be7f6617fd421153032aee5ae75b16f53ebc3ef84417c5206aaf", 4881L), new Triple("tokenizer.txt", "77009625db0b18e74315dd89557c76feaab57e1d54e3240b442649a3c16ec4fb", 3193569L)}));
      // The note's ≈1.24 GB is the sum of all five sizes: 1,231,860,194 + 461,520 + 403 + 4,881 +
      // 3,193,569 = 1,235,520,567 bytes.
      RuntimeModel qwen17bMnn = new RuntimeModel("lab-qwen3-1.7b-mnn-v1", "lab-qwen3-1.7b-mnn", "Qwen3 1.7B · MNN", "taobao-mnn/Qwen3-1.7B-MNN", ModelRuntime.MNN, ModelCapability.CHAT, "mnn-4bit", null, 4096, 114688, 1024, files, 6, 2000, 3.0, 0L, null, 0, 6, "Quillo Lab only · Qwen3 1.7B for MNN, CPU or OpenCL GPU · ≈1.24 GB", 14434688);
      files = buildModelFiles("taobao-mnn/Qwen3-4B-Instruct-2507-MNN", "69b8eeb3bcfe7b992e830a545af37b28a7e85276", "3d86883f093cf719f8be9537dda586f3805f350a1d2fca2bb86bad09adf544cf", 2709972658L, "b2b8855d07dad34ee1aa1e2266957b02c3a4eef58f028b8048aec0dba50fa0e7", 592336L, CollectionsKt.listOf(new Triple[]{new Triple("config.json", "34f0b365c5da80f4d3e22f88ed009eb1dc11fecdc0985bdbfc3893f599fcd595", 403L), new Triple("llm_config.json", "0bcc947a6572d645e66d8c932f99a58814614ec0ef31994f209f3dc18a20b252", 4803L), new Triple("tokenizer.txt", "7119de4966cc6a8ae87d7f083e65b315282d06c3122fdd41ce783fdd2d3c1ca2", 3193555L)}));
      // The note's ≈2.71 GB is 2,709,972,658 + 592,336 + 403 + 4,803 + 3,193,555 = 2,713,763,755
      // bytes.
      RuntimeModel qwen4bInstructMnn = new RuntimeModel("lab-qwen3-4b-instruct-2507-mnn-v1", "lab-qwen3-4b-instruct-2507-mnn", "Qwen3 4B Instruct · MNN", "taobao-mnn/Qwen3-4B-Instruct-2507-MNN", ModelRuntime.MNN, ModelCapability.CHAT, "mnn-4bit", null, 4096, 147456, 1024, files, 8, 3400, 3.0, 0L, null, 0, 8, "Quillo Lab only · Qwen3 4B Instruct 2507 for MNN, CPU or OpenCL GPU · ≈2.71 GB", 14434688);
      // The list order is the order in which callers see the models.
      models = CollectionsKt.listOf(new RuntimeModel[]{qwen4bInstructLiteRt, qwen17bLiteRt, qwen17bExecuTorch, qwen4bExecuTorch, qwen17bMnn, qwen4bInstructMnn});
   }
}
