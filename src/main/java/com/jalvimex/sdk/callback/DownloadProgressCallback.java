/*
 * Callback type for download progress that declares no methods of its own.
 */
package com.jalvimex.sdk.callback;

public interface DownloadProgressCallback {
}
