package unnamed;

/**
 * Where the text of a chat generation in the inference service goes, piece by piece (to the client
 * as MSG_TEXT): a CheckedCallback under the name the service's generate continuation keeps it by.
 */
public interface ResponseSink extends CheckedCallback {
}
