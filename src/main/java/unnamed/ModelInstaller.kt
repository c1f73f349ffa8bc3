/*
 * Installs a model's artifacts into a private directory under the downloader's cache. It picks the
 * directory from the model's runtime, writes license and source notes for embedding models, and
 * checks which files already match their size and SHA-256. It then checks disk space and downloads
 * only the missing or mismatched files, tracking progress. Every file is verified before the
 * name-to-file map is returned.
 */
package unnamed

import java.io.File
import java.util.concurrent.ThreadPoolExecutor

// Installs every artifact of [model] into its private directory, downloading those that are not
// already present with the expected size and SHA-256, and returns the files by artifact name.
// The downloader's HTTP client is released afterwards, whether or not the install succeeded.
internal suspend fun installModel(
    model: RuntimeModel,
    downloader: ModuleDownloader
): Map<String, File> =
    try {
        // Embedding models are keyed by hash, so a sha256 of "abc" gives the folder "eg2-abc"; any
        // other runtime uses its model id.
        val installDirName = if (model.runtime == ModelRuntime.LITERT_EMBEDDING) {
            "eg2-${model.sha256}"
        } else {
            model.id
        }
        val targetDir = File(
            File(downloader.cacheDir, installDirName),
            if (model.runtime == ModelRuntime.TESSERACT) {
                "tessdata"
            } else {
                "artifacts"
            }
        )
        // The result of mkdirs is ignored because it is false when the folder already exists; the
        // next line checks the real state.
        targetDir.mkdirs()
        require(targetDir.isDirectory) { "cannot create private model directory" }
        if (model.runtime == ModelRuntime.LITERT_EMBEDDING) {
            downloader.context.assets.open("embedding-benchmark/Apache-2.0.txt").use { input ->
                File(targetDir, "LICENSE").outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            // The first artifact's URL, else the Hugging Face page when the name is an "owner/repo" id.
            val source = model.artifacts.firstOrNull()?.url
                ?: model.modelName.takeIf { it.count { char -> char == '/' } == 1 }
                    ?.let { "https://huggingface.co/$it" }
                    .orEmpty()
            File(targetDir, "SOURCE.txt").writeText(
                "EmbeddingGemma 2 by Google DeepMind\n" +
                    "$source\n" +
                    "SHA-256: ${model.sha256}\n" +
                    "Apache License 2.0\n"
            )
        }
        // A file counts as present only if its SHA-256 matches. A size of zero or less skips the
        // length check.
        val existing = model.artifacts.associateWith { artifact ->
            val file = File(targetDir, artifact.fileName)
            file.isFile && (artifact.sizeBytes <= 0 || file.length() == artifact.sizeBytes) &&
                CoroutineUtils.sha256Hex(file) == artifact.sha256
        }
        downloader.ensureDiskSpace(targetDir, model, existing)
        // Unknown sizes count as zero, so sizes 100, -1 and 50 give a total of 150.
        val totalBytes = model.artifacts.sumOf {
            it.sizeBytes.coerceAtLeast(0)
        }
        val completed = InstallProgress()
        model.artifacts.associate { artifact ->
            val destination = File(targetDir, artifact.fileName)
            // Missing keys and false both lead to a download.
            if (existing[artifact] != true) {
                downloader.downloadWithRetry(
                    model,
                    artifact,
                    destination,
                    completed.downloadedBytes,
                    totalBytes
                )
            }
            // Downloaded and reused files alike must pass this check before they are returned.
            require(
                destination.isFile &&
                    (artifact.sizeBytes <= 0 || destination.length() == artifact.sizeBytes)
            ) { "installed artifact is incomplete: ${artifact.fileName}" }
            // The running total moves forward only after a file is verified. With sizes 100 and
            // 50, the second download starts at 100 of 150.
            completed.downloadedBytes += artifact.sizeBytes.coerceAtLeast(0)
            artifact.fileName to destination
        }
    } finally {
        // This runs after success or failure, and it shuts down the client's executor, so this
        // downloader cannot run another install.
        downloader.httpClient.connectionPool.evictAll()
        (downloader.httpClient.dispatcher.executorService as ThreadPoolExecutor).shutdown()
    }
