/*
 * Declares a provider that yields key material and looks values up by key.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface KeyedProvider extends EnumSupplier, Function1 {
    KeyMaterial provideKey();

    Object get(Object key);
}
