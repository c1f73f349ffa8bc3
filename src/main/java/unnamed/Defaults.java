package unnamed;

import java.util.Map;
import org.json.JSONObject;
import kotlin.collections.EmptyList;

/**
 * Library helpers: the native-library loader of ExecuTorch (SoLoader's NativeLoader:
 * isInitialized, init, loadLibrary), kotlin-reflect scope and descriptor creation and LiteRT-LM's
 * Map.toJsonObject.
 */
public final class Defaults {
    private static volatile Object delegate;

    private Defaults() {
    }

    /** Whether initialize has been called. */
    public static boolean isInitialized() {
        return delegate != null;
    }

    /** Sets the loader delegate once; a second call fails as NativeLoader.init does. */
    public static synchronized void initialize(Object loaderDelegate) {
        if (delegate != null) {
            throw new IllegalStateException("Cannot re-initialize NativeLoader.");
        }
        delegate = loaderDelegate;
    }

    /** Loads the shared library lib<name>.so through the system loader; true once loaded. */
    public static boolean loadLibrary(String name) {
        if (delegate == null) {
            throw new IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).");
        }
        System.loadLibrary(name);
        return true;
    }

    /**
     * A scope for source nested in its declaration's scope: it holds no entries of its own, so
     * every lookup goes on to the enclosing scope (none when that is not a Scope).
     */
    public static Scope createScope(DescriptorSource source, Object enclosingScope) {
        return new Scope(EmptyList.INSTANCE, new java.util.LinkedHashMap(), enclosingScope instanceof Scope ? (Scope) enclosingScope : null);
    }

    /** The descriptor of target, built over it inside its container. */
    public static SourceDescriptor create(Object container, DescriptorSource target) {
        return new SourceDescriptor(target);
    }

    /** The map as a JSON object (nested maps, lists and arrays become JSON too). */
    public static JSONObject toJsonObject(Map map) {
        return new JSONObject(map);
    }
}
