/*
 * Collects cipher suite and TLS version names for a TlsConnectionSpec, and separately scans the
 * sysfs thermal directory into a list of ThermalZone sensors. The string setters check and clone
 * their input into the fields that build() reads, while the enum overloads convert to Java names
 * and delegate to them. scanThermalSensors() reuses the same three fields for its results. The tls
 * flag decides both whether the setters accept input and whether two fixed extra sensors are
 * appended.
 */
package unnamed;

import java.io.Closeable;
import java.io.Serializable;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.io.CloseableKt;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.TransformingSequence;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.SequencesKt;

public final class ConnectionSpecBuilder {
   /**
    * True after the no-argument constructor; the int constructor leaves it false, so every setter
    * only logs and the scan adds no fixed sensors.
    */
   public boolean tls;
   // scanThermalSensors() stores the sensor list here
   public Object cipherSuites;
   // scanThermalSensors() stores the scan status here
   public Serializable tlsVersions;
   // scanThermalSensors() stores whether zones past the first 128 were dropped here
   public boolean supportsTlsExtensions;

   public ConnectionSpecBuilder() {
      this.tls = true;
   }

   public TlsConnectionSpec build() {
      // Passes the fields as they stand; a setter that logged instead of storing leaves its field
      // null or at its earlier value.
      return new TlsConnectionSpec(this.tls, this.supportsTlsExtensions, (String[]) this.cipherSuites, (String[]) this.tlsVersions);
   }

   public void cipherSuites(CipherSuite... cipherSuites) {
      if (this.tls) {
         ArrayList names = new ArrayList<>(cipherSuites.length);
         for (CipherSuite suite : cipherSuites) {
            names.add(suite.javaName());
         }
         String[] array = (String[]) names.toArray(new String[0]);
         // Empty input still reaches the String overload, which logs and keeps the previous value.
         this.cipherSuites(Arrays.copyOf(array, array.length));
         return;
      }
      InfoLog.info("no cipher suites for cleartext connections");
   }

   public void tlsVersions(TlsVersion... tlsVersions) {
      if (this.tls) {
         ArrayList names = new ArrayList<>(tlsVersions.length);
         for (TlsVersion version : tlsVersions) {
            names.add(version.javaName());
         }
         String[] array = (String[]) names.toArray(new String[0]);
         this.tlsVersions(Arrays.copyOf(array, array.length));
         return;
      }
      InfoLog.info("no TLS versions for cleartext connections");
   }

   public void cipherSuites(String... cipherSuites) {
      if (this.tls) {
         if (cipherSuites.length != 0) {
            // Cloning keeps later changes to the caller's array out of the builder.
            this.cipherSuites = (String[]) cipherSuites.clone();
            return;
         }
         InfoLog.info("At least one cipher suite is required");
         return;
      }
      InfoLog.info("no cipher suites for cleartext connections");
   }

   public void tlsVersions(String... tlsVersions) {
      if (this.tls) {
         if (tlsVersions.length != 0) {
            this.tlsVersions = (String[]) tlsVersions.clone();
            return;
         }
         InfoLog.info("At least one TLS version is required");
         return;
      }
      InfoLog.info("no TLS versions for cleartext connections");
   }

   /**
    * Any Exception from listing the directory becomes a status with no zones rather than being
    * thrown.
    */
   public void scanThermalSensors() {
      List empty = EmptyList.INSTANCE;
      Pair pair;
      try {
         Closeable stream = Files.newDirectoryStream(Paths.get("/sys/class/thermal"));
         List names;
         try {
            Sequence entries = CollectionsKt.asSequence((Iterable) stream);
            SequenceLambda toName = new SequenceLambda(19);
            TransformingSequence mapped = new TransformingSequence(entries, toName);
            SequenceLambda filter = new SequenceLambda(20);
            // Stops after 129 entries, one more than the 128 kept later, so the size check can
            // tell that more existed; the thermal_zone pattern is applied only afterwards, so
            // other entries also count toward this cap.
            names = SequencesKt.toList(SequencesKt.take(new FilteringSequence(mapped, true, filter), 129));
         } catch (Throwable e) {
            // On failure closeFinally closes the stream, attaching any close error to e, before
            // the rethrow reaches the outer catch.
            CloseableKt.closeFinally(stream, e);
            throw e;
         }
         stream.close();
         SensorStatus status = names.isEmpty() ? SensorStatus.NOT_EXPOSED : SensorStatus.AVAILABLE;
         pair = new Pair(status, names);
      } catch (Exception e) {
         // AccessDeniedException and SecurityException give ACCESS_DENIED, a missing directory
         // gives NOT_EXPOSED like an empty one, and any other exception gives READ_ERROR.
         SensorStatus status = !(e instanceof AccessDeniedException) && !(e instanceof SecurityException)
               ? e instanceof NoSuchFileException ? SensorStatus.NOT_EXPOSED : SensorStatus.READ_ERROR
               : SensorStatus.ACCESS_DENIED;
         pair = new Pair(status, empty);
      }
      SensorStatus status = (SensorStatus) pair.getFirst();
      Iterable entryNames = (List) pair.getSecond();
      this.tlsVersions = status;
      ArrayList zones = new ArrayList<>();
      for (Object entry : entryNames) {
         String name = (String) entry;
         Pattern pattern = Pattern.compile("thermal_zone[0-9]+");
         if (pattern.matcher(name).matches()) {
            zones.add(entry);
         }
      }
      // Natural string order, so thermal_zone10 sorts before thermal_zone2, and the 128 kept are
      // the first by that order, not by number.
      List sortedZones = CollectionsKt.sorted(zones);
      this.supportsTlsExtensions = sortedZones.size() > 128;
      Iterable limitedZones = CollectionsKt.take(sortedZones, 128);
      ArrayList sensors = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(limitedZones, 10));
      Iterator iterator = limitedZones.iterator();
      while (iterator.hasNext()) {
         String zonePath = "/sys/class/thermal/" + (String) iterator.next();
         // SysFsReader.readValue yields a status and the raw text, which is checked for null
         // below.
         Pair typeRead = SysFsReader.readValue(zonePath.concat("/type"));
         SensorStatus typeStatus = (SensorStatus) typeRead.getFirst();
         String rawType = (String) typeRead.getSecond();
         String trimmed;
         String label;
         if (rawType != null && (trimmed = StringsKt.trim(rawType).toString()) != null) {
            Pattern pattern = Pattern.compile("[^A-Za-z0-9_. -]");
            // Characters outside letters, digits, underscore, dot, space and hyphen become
            // underscores, and the result is cut to 64 chars; e.g. cpu/0 (big) becomes cpu_0
            // _big_.
            String sanitized = pattern.matcher(trimmed).replaceAll("_");
            label = StringsKt.take(sanitized, 64);
         } else {
            label = null;
         }
         if (label == null) {
            label = "";
         }
         // A readable but blank type becomes INVALID_VALUE; otherwise the type file's own status
         // is kept, with an empty label when nothing was read.
         sensors.add(new ThermalZone(zonePath.concat("/temp"), label, 1000.0, true,
               typeStatus == SensorStatus.AVAILABLE && StringsKt.isBlank(label) ? SensorStatus.INVALID_VALUE : typeStatus));
      }
      // The two fixed sensor paths follow the zones only when tls is true, and they are added
      // without checking that the files exist.
      this.cipherSuites = CollectionsKt.plus(sensors,
            this.tls
            ? CollectionsKt.listOf(new ThermalZone[]{
                  new ThermalZone("/sys/kernel/gpu/gpu_tmu", "gpu_tmu", 1.0, false, SensorStatus.AVAILABLE),
                  new ThermalZone("/sys/devices/virtual/sec/sec-ap-thermistor/temperature", "cpu-ap-thermistor", 10.0, false, SensorStatus.AVAILABLE)})
            : empty);
   }

   public ConnectionSpecBuilder(int unused) {
   }
}
