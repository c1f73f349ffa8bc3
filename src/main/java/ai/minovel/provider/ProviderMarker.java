/*
 * Empty final class with no members beyond the implicit default constructor.
 */
package ai.minovel.provider;

public final class ProviderMarker {

}
