/*
 * Builds a JSON profile of the device and its thermal sensors, and queues and sends it through a
 * ReportOutbox only while the user's sharing consent is on. submit fingerprints the device build
 * with SHA-256 and records that fingerprint in preferences when the profile is queued and again
 * when it is accepted. An already queued profile is therefore not rebuilt while it is still
 * pending or after it was accepted. setSharingEnabled and the queueing step in submit both hold
 * the same lock. Turning sharing off empties the outbox and forgets both fingerprints.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;

import kotlin.collections.AbstractList;
import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SensorProfileUploader {
    public final SharedPreferences preferences;
    public final ReportOutbox outbox;
    /**
     * Guards the consent check together with the outbox writes, so a consent change cannot
     * interleave with queueing a profile.
     */
    public final Object lock;

    public SensorProfileUploader(Context context) {
        this.preferences = context.getSharedPreferences("bench_settings", Context.MODE_PRIVATE);
        // The outbox posts to the sensor-profile endpoint from its own "sensors-outbox" directory;
        // "send_sensor_diagnostics" is passed as well.
        this.outbox = new ReportOutbox(context, "/api/bench/sensor-profiles", "sensors-outbox", "send_sensor_diagnostics", false);
        this.lock = new Object();
    }

    /**
     * Static and free of side effects on this class. It reads one snapshot and one discovery pass
     * from the reader, then assembles the device fields, raw sensor readings and one capability
     * entry per ThermalSensor role.
     */
    public static JSONObject rebuild(ThermalStatsReader reader) throws IOException, JSONException {
        reader.getClass();
        BenchSample sample = reader.snapshot();
        DiscoveryResult readings = reader.collectReadings();
        // Device strings are clipped to fixed lengths (80 or 40 characters) and the version string
        // to 40, so odd build values cannot grow the payload.
        JSONObject profile = new JSONObject().put("schema", 1).put("app_version", StringsKt.take("0.8.16", 40)).put("occurred_at", Instant.now().toString()).put("manufacturer", JsonHelpers.clip(80, Build.MANUFACTURER)).put("device_model", JsonHelpers.clip(80, Build.MODEL)).put("soc_model", JsonHelpers.clip(80, Build.SOC_MODEL)).put("android_api", Build.VERSION.SDK_INT).put("os_version", JsonHelpers.clip(40, Build.VERSION.RELEASE)).put("os_build", JsonHelpers.clip(80, Build.ID)).put("mapping_version", "thermal-v1");
        SensorStatus discovery = readings.discovery;
        JSONObject withDiscovery = profile.put("discovery", discovery.getWire()).put("truncated", readings.truncated);
        ArrayList sensors = sample.sensorReadings;
        ArrayList sensorJson = new ArrayList(CollectionsKt.collectionSizeOrDefault(sensors, 10));
        Iterator it = sensors.iterator();
        while (it.hasNext()) {
            sensorJson.add(JsonHelpers.readingToJson((SensorReading) it.next()));
        }
        JSONObject withSensors = withDiscovery.put("sensors", new JSONArray(sensorJson));
        // Each enum entry produces exactly one capability object, even when no reading has that
        // role.
        EnumEntries entries = ThermalSensor.getEntries();
        ArrayList capabilities = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        AbstractList entryList = (AbstractList) entries;
        ListIterator entryIterator = entryList.listIterator(0);
        while (entryIterator.hasNext()) {
            ThermalSensor sensor = (ThermalSensor) entryIterator.next();
            sensor.getClass();
            ArrayList matching = new ArrayList();
            Iterator sensorIterator = sensors.iterator();
            while (sensorIterator.hasNext()) {
                Object next = sensorIterator.next();
                if (((SensorReading) next).role == sensor) {
                    matching.add(next);
                }
            }
            ArrayList states = new ArrayList(CollectionsKt.collectionSizeOrDefault(matching, 10));
            Iterator matchingIterator = matching.iterator();
            while (matchingIterator.hasNext()) {
                states.add(((SensorReading) matchingIterator.next()).state);
            }
            Set stateSet = CollectionsKt.toMutableSet(states);
            // For a Celsius role other than BATTERY, a discovery problem such as ACCESS_DENIED
            // counts as one of the role's states, so a role with no readings still reports why it
            // was not found.
            if (Intrinsics.areEqual(sensor.getUnit(), "celsius") && sensor != ThermalSensor.BATTERY && discovery != SensorStatus.AVAILABLE) {
                stateSet.add(discovery);
            }
            // First state in priority order that any reading of this role reports
            Object found = null;
            // AVAILABLE ranks first: a role with readings in states READ_ERROR and ACCESS_DENIED
            // reports ACCESS_DENIED, and one with any AVAILABLE reading reports AVAILABLE.
            Iterator priorityIterator = CollectionsKt.listOf(new SensorStatus[]{SensorStatus.AVAILABLE, SensorStatus.ACCESS_DENIED, SensorStatus.INVALID_VALUE, SensorStatus.READ_ERROR}).iterator();
            while (priorityIterator.hasNext()) {
                Object candidate = priorityIterator.next();
                if (stateSet.contains((SensorStatus) candidate)) {
                    found = candidate;
                    break;
                }
            }
            SensorStatus state = (SensorStatus) found;
            // Used when the role had no readings and no discovery state was added, or only states
            // outside the priority list.
            if (state == null) {
                state = SensorStatus.NOT_EXPOSED;
            }
            capabilities.add(new JSONObject().put("role", sensor.getWire()).put("unit", sensor.getUnit()).put("state", state.getWire()));
        }
        return withSensors.put("capabilities", new JSONArray(capabilities));
    }

    /**
     * Returns OFF without consent, WAITING if the profile could not be saved, and otherwise
     * whatever sending the pending reports returns. The method is synchronized, so two submits
     * never overlap on one uploader.
     */
    public final synchronized UploadStatus submit(ThermalStatsReader reader) throws IOException, NoSuchAlgorithmException, JSONException {
        reader.getClass();
        if (!this.outbox.hasConsent()) {
            return UploadStatus.OFF;
        }
        // Hex-encoded SHA-256 of the device profile key, used to avoid resending the same profile
        String profileKey = "31|" + Build.VERSION.SDK_INT + "|" + Build.ID + "|thermal-v1";
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = profileKey.getBytes(Charsets.UTF_8);
        bytes.getClass();
        byte[] hash = digest.digest(bytes);
        hash.getClass();
        StringBuilder builder = new StringBuilder();
        builder.append("");
        int count = 0;
        // Each byte becomes two lowercase hex digits, so the 32-byte digest yields a 64-character
        // fingerprint.
        for (byte value : hash) {
            if (++count > 1) {
                builder.append("");
            }
            builder
                    .append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1)));
        }
        builder.append("");
        String fingerprint = builder.toString();
        // Leaving this block skips rebuilding. That happens only when this fingerprint was already
        // queued and either files matching the filter still wait in the outbox or the profile was
        // already accepted.
        queued: {
            if (Intrinsics.areEqual(this.preferences.getString("sensor_profile_queued", ""), fingerprint)) {
                File[] files = this.outbox.outboxDir.listFiles(new OutboxFileFilter(2));
                if ((files != null ? files.length : 0) != 0 || Intrinsics.areEqual(this.preferences.getString("sensor_profile_accepted", ""), fingerprint)) {
                    break queued;
                }
            }
            JSONObject profile = rebuild(reader);
            this.outbox.getClass();
            // A fresh random id marks each submission. The install id comes from the outbox and
            // stays the same across submissions.
            String submissionId = ReportOutbox.newInstallId();
            profile.put("submission_id", submissionId).put("install_id", this.outbox.getInstallId());
            synchronized (this.lock) {
                // Consent is checked again under the lock because setSharingEnabled may have
                // turned it off while the profile was being built.
                if (!this.outbox.hasConsent()) {
                    return UploadStatus.OFF;
                }
                // Older profiles are dropped before saving, so the outbox holds this submission
                // only.
                this.outbox.clearOutbox();
                ReportOutbox queue = this.outbox;
                String payload = profile.toString();
                payload.getClass();
                if (!queue.saveReport(submissionId, payload)) {
                    // The fingerprint is not recorded on failure, so the next call builds and
                    // tries to save again.
                    return UploadStatus.WAITING;
                }
                this.preferences.edit().putString("sensor_profile_queued", fingerprint).apply();
            }
        }
        // Runs on both paths, so a profile queued earlier is retried even when no new one was
        // built.
        UploadStatus status = this.outbox.sendPendingReports();
        if (status == UploadStatus.SENT) {
            // Recorded only on SENT, which lets later calls with the same fingerprint skip the
            // rebuild.
            this.preferences.edit().putString("sensor_profile_accepted", fingerprint).apply();
        }
        return status;
    }

    public final void setSharingEnabled(boolean enabled) {
        synchronized (this.lock) {
            this.outbox.setConsent(enabled);
            if (!enabled) {
                this.outbox.clearOutbox();
                // Clearing both fingerprints makes the next submit after re-enabling build and
                // queue a fresh profile.
                this.preferences.edit().remove("sensor_profile_queued").apply();
                this.preferences.edit().remove("sensor_profile_accepted").apply();
            }
        }
    }
}
