/*
 * Lists the five states a method's visibility can be assigned.
 */
package unnamed;

public enum MethodVisibility {
    HIDDEN,
    VISIBLE,
    DEPRECATED_LIST_METHODS,
    NOT_CONSIDERED,
    DROP;
}
