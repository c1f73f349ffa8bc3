package unnamed;

import android.content.Context;
import android.text.format.Formatter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The coroutine calls BenchCoroutine's state machine makes with an explicit continuation
 * (kotlin.ResultKt.throwOnFailure, kotlinx.coroutines isActive and withContext), a request
 * state's value, and the app's SHA-256 and free-space checks.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Rethrows the exception when a coroutine is resumed with a failed Result. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Whether the scope's job is active (true for a scope with no job). */
    public static boolean isActive(CoroutineScope scope) {
        return CoroutineScopeKt.isActive(scope);
    }

    /** withContext: runs block in context and resumes continuation with its result (or COROUTINE_SUSPENDED). */
    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * The value a request state stands for: a deferred argument (Function0) is computed, a
     * function of the state (Function1) is applied to it, any other argument is the value itself.
     */
    public static Object evaluate(RequestState state, Object argument) {
        if (argument instanceof kotlin.jvm.functions.Function0) {
            return ((kotlin.jvm.functions.Function0) argument).invoke();
        }
        if (argument instanceof kotlin.jvm.functions.Function1) {
            return ((kotlin.jvm.functions.Function1) argument).invoke(state);
        }
        return argument;
    }

    /** Lower-case hex SHA-256 of the file's contents. */
    public static String sha256Hex(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] buffer = new byte[64 * 1024];
        try (InputStream input = new FileInputStream(file)) {
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        byte[] hash = digest.digest();
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    /**
     * Throws IllegalStateException when the volume holding directory has less than
     * requiredFreeBytes usable; operation names what needs the room in the message.
     */
    public static void ensureFreeSpace(Context context, File directory, long requiredFreeBytes, String operation) {
        File probe = directory;
        while (probe != null && !probe.exists()) {
            probe = probe.getParentFile();
        }
        long available = probe == null ? 0L : probe.getUsableSpace();
        if (available < requiredFreeBytes) {
            throw new IllegalStateException("Not enough free storage for " + operation + ": needs "
                    + Formatter.formatShortFileSize(context, requiredFreeBytes) + ", "
                    + Formatter.formatShortFileSize(context, available) + " available");
        }
    }
}
