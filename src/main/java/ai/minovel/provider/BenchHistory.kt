package ai.minovel.provider

import android.os.Build
import java.io.File
import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BenchComparisonIdentity
import unnamed.BenchMetrics
import unnamed.BenchRecord
import unnamed.BenchSample
import unnamed.BenchSession
import unnamed.ResultMetric

/**
 * The saved results (files/bench/history.json, a JSON array of records) and the last run's report,
 * as JSON.
 */
internal object BenchHistory {
    fun toJson(record: BenchRecord): JSONObject {
        val id = record.identity
        val json = JSONObject()
            .put("model_id", record.modelId)
            .put("model_name", record.modelName)
            .put("state", record.state.name)
            .put("model", id.model).put("artifact", id.artifact).put("runtime", id.runtime).put("quant", id.quant)
            .put("compute", id.compute).put("threads", id.threads).put("group", id.group).put("context", id.context)
            .put("scenario", id.scenario).put("seconds", id.seconds).put("suite", id.suite)
            .put("peak_pss_mb", record.peakPssMb)
            .put("peak_cpu_c", record.peakCpuTemp ?: JSONObject.NULL)
            .put("peak_battery_c", record.peakBatteryTemp ?: JSONObject.NULL)
            .put("detail", record.detail)
            .put("finished_at", record.finishedAt)
        record.metrics?.let { m ->
            json.put("metrics", JSONObject().put("ttft_ms", m.ttftMs).put("prompt_tokens", m.promptTokens).put("prefill_tps", m.prefillTps)
                .put("generated_tokens", m.generatedTokens).put("decode_tps", m.decodeTps))
        }
        return json
    }

    fun fromJson(json: JSONObject): BenchRecord {
        val identity = BenchComparisonIdentity(json.getString("model"), json.getString("artifact"), json.getString("runtime"), json.getString("quant"),
            json.getString("compute"), json.getInt("threads"), json.getString("group"), json.getInt("context"), json.getString("scenario"),
            json.getInt("seconds"), json.getString("suite"))
        val metrics = json.optJSONObject("metrics")?.let {
            BenchMetrics(it.getDouble("ttft_ms"), it.getLong("prompt_tokens"), it.getDouble("prefill_tps"), it.getLong("generated_tokens"), it.getDouble("decode_tps"))
        }
        return BenchRecord(identity, json.getString("model_id"), json.getString("model_name"), BenchActivity.State.valueOf(json.getString("state")),
            metrics, json.optInt("peak_pss_mb"), json.optDouble("peak_cpu_c").takeUnless { it.isNaN() },
            json.optDouble("peak_battery_c").takeUnless { it.isNaN() }, json.optString("detail"), json.optLong("finished_at"))
    }

    /** The saved records; none when the file is missing or unreadable. */
    fun load(file: File): List<BenchRecord> = runCatching {
        val array = JSONArray(file.readText())
        (0 until array.length()).map { fromJson(array.getJSONObject(it)) }
    }.getOrDefault(emptyList())

    /** Writes the records through a temporary file, so a crash leaves the old history whole. */
    fun save(file: File, records: List<BenchRecord>) {
        file.parentFile?.mkdirs()
        val temp = File(file.parentFile, file.name + ".tmp")
        temp.writeText(JSONArray(records.map { toJson(it) }).toString())
        if (!temp.renameTo(file)) {
            file.delete()
            temp.renameTo(file)
        }
    }

    /** The report of a finished run: the phone, why the run started, its records and the peak temperatures it saw. */
    fun report(session: BenchSession, reason: String, level: String, samples: List<BenchSample>): JSONObject = JSONObject()
        .put("schema", 1)
        .put("created_at", Instant.now().toString())
        .put("reason", reason)
        .put("level", level)
        .put("manufacturer", Build.MANUFACTURER)
        .put("device_model", Build.MODEL)
        .put("soc_model", Build.SOC_MODEL ?: "")
        .put("android_api", Build.VERSION.SDK_INT)
        .put("peak_cpu_c", samples.mapNotNull { it.cpuMaxC }.maxOrNull() ?: JSONObject.NULL)
        .put("peak_battery_c", samples.mapNotNull { it.batteryC }.maxOrNull() ?: JSONObject.NULL)
        .put("samples", samples.size)
        .put("results", JSONArray(session.records.map { toJson(it) }))

    /** A record's value for a metric (null without one): tokens/s out or in, ms to the first token, peak °C. */
    fun value(record: BenchRecord, metric: ResultMetric): Double? = when (metric) {
        ResultMetric.OUTPUT -> record.metrics?.decodeTps
        ResultMetric.INPUT -> record.metrics?.prefillTps
        ResultMetric.FIRST -> record.metrics?.ttftMs
        ResultMetric.HEAT -> record.peakCpuTemp
    }

    /** Whether a lower value ranks higher for the metric (time to first token, heat). */
    fun lowerIsBetter(metric: ResultMetric): Boolean = metric == ResultMetric.FIRST || metric == ResultMetric.HEAT

    fun unit(metric: ResultMetric): String = when (metric) {
        ResultMetric.OUTPUT -> "tokens/s out"
        ResultMetric.INPUT -> "tokens/s in"
        ResultMetric.FIRST -> "ms to first token"
        ResultMetric.HEAT -> "peak \u00b0C"
    }
}
