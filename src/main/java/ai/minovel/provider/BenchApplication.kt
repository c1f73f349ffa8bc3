/*
 * Application subclass carrying one fixed flag.
 */
package ai.minovel.provider

import android.app.Application

class BenchApplication : Application() {
    /**
     * JvmField exposes enabled as a field, without a getter.
     */
    @JvmField
    val enabled: Boolean = true
}
