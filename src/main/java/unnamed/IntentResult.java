package unnamed;

import android.content.Intent;

/** Renamed androidx.activity ActivityResult: a result code and the optional Intent that came with it. */
public final class IntentResult {
    public final Intent intent;
    public final int resultCode;

    public IntentResult(Intent intent, int resultCode) {
        this.intent = intent;
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + this.resultCode + ", data=" + this.intent + '}';
    }
}
