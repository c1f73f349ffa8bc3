package unnamed

/** The downloader's status (title, detail): the load step the loading screen shows, LoadingStep(phase, detail). */
typealias DownloadStatus = LoadingStep

/** Where the downloader publishes its status: the model-load status of this process, LoadingStatus.state. */
typealias DownloadStatusStore = LoadingStatus
