/*
 * Lists four receiver kinds as a plain enum without fields.
 */
package unnamed;

public enum ReceiverKind {
    INSTANCE,
    CONTEXT,
    EXTENSION_RECEIVER,
    VALUE;

    ReceiverKind() {
    }
}
