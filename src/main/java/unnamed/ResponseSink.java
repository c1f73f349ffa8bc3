package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Where the text of a chat generation in the inference service goes, piece by piece (to the client
 * as MSG_TEXT): a Function1 under the name the service's generate continuation keeps it by.
 */
public interface ResponseSink extends Function1 {
}
