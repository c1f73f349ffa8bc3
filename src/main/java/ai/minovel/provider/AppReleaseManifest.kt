/*
 * Describes one published app release for kotlinx.serialization, mapping snake_case keys such as
 * version_code onto Kotlin properties.
 */
package ai.minovel.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties sha256 and publishedAt keep their names as keys.
 */
@Serializable
data class AppReleaseManifest(
    @SerialName("version_code") val versionCode: Long,
    @SerialName("version_name") val versionName: String,
    @SerialName("apk_url") val apkUrl: String,
    val sha256: String,
    @SerialName("size_bytes") val sizeBytes: Long,
    @SerialName("minimum_sdk") val minimumSdk: Int,
    @SerialName("published_at") val publishedAt: String,
)
