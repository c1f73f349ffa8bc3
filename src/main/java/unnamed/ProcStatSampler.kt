/*
 * Every 200 ms, reads the /proc stat file of each thread of every positive pid in ProcessRegistry.
 * For each core, it counts how many thread samples showed CPU time rising since the previous
 * sample. Counts accumulate in the shared source map, guarded by synchronizing on it. Previous
 * times are keyed by pid and thread id and persist across iterations.
 */
package unnamed

import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ProcStatSampler(private val source: HashMap<Int, Int>) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val previousTimes = HashMap<String, Long>()

        while (scope.isActive) {
            val pids = ProcessRegistry.pids.values
            for (pid in pids.filter { it > 0 }) {
                val taskDir = File("/proc/$pid/task")
                val taskFiles = taskDir.listFiles()?.toList() ?: emptyList()
                for (file in taskFiles) {
                    val statText = kotlin.runCatching {
                        File(file, "stat").readText()
                    }.getOrNull() ?: continue
                    // Fields after the command name: [11] utime, [12] stime, [36] last CPU
                    val fields = statText.substringAfterLast(')').trim().split(' ')

                    // Index 36 must exist.
                    if (fields.size < 37) {
                        continue
                    }

                    val utime = fields[11].toLongOrNull() ?: 0L
                    val stime = fields[12].toLongOrNull() ?: 0L
                    val cpuTime = utime + stime
                    // put returns the old value, so a thread's first sample only records a
                    // baseline and is never counted.
                    val previous = previousTimes.put("$pid/${file.name}", cpuTime)
                    val cpu = fields[36].toIntOrNull()

                    if (previous != null && cpuTime > previous && cpu != null && cpu >= 0) {
                        synchronized(source) {
                            // For example, a thread that ran on CPU 3 adds 1 to key 3, creating it
                            // with 1 when absent.
                            source.merge(cpu, 1) { first, second -> first + second }
                        }
                    }
                }
            }

            delay(200L)
        }
    }
}
