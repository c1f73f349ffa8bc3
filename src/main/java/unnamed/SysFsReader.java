package unnamed;

import java.nio.charset.StandardCharsets;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;

import kotlin.Pair;

/** Reads one sysfs file as text, with a SensorStatus for why it could not be read */
public final class SysFsReader {
    public final int kind;

    /** ThermalStatsReader builds one with kind 28 and keeps nothing of it; the reads are static. */
    public SysFsReader(int kind) {
        this.kind = kind;
    }

    /**
     * (AVAILABLE, text) on success; otherwise (status, null): NOT_EXPOSED for a missing file, ACCESS_DENIED when
     * permission is refused, READ_ERROR for any other failure.
     */
    public static Pair readValue(String path) {
        try {
            return new Pair(SensorStatus.AVAILABLE, new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (NoSuchFileException e) {
            return new Pair(SensorStatus.NOT_EXPOSED, null);
        } catch (AccessDeniedException | SecurityException e) {
            return new Pair(SensorStatus.ACCESS_DENIED, null);
        } catch (Exception e) {
            return new Pair(SensorStatus.READ_ERROR, null);
        }
    }
}
