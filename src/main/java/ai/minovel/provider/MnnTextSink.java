/*
 * Callback that receives raw text bytes and may fail with IOException.
 */
package ai.minovel.provider;

import java.io.IOException;

public interface MnnTextSink {

   void onText(byte[] bytes) throws IOException;

}
