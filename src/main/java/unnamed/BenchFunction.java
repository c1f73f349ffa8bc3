/*
 * A two-argument callback whose behaviour is chosen by kind. Kind 0 posts a BenchUiTask carrying
 * the given string to the activity's UI thread and returns Unit; any other kind searches a text
 * for the next of a set of characters.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class BenchFunction implements Function2 {
    public final int kind;
    public final Object payload;

    public BenchFunction(int kind, Object data) {
        this.kind = kind;
        this.payload = data;
    }

    @Override
    public Object invoke(Object first, Object second) {
        int kind = this.kind;
        Object data = this.payload;
        switch (kind) {
            case 0:
                BenchActivity activity = (BenchActivity) data;
                activity.runOnUiThread(new BenchUiTask(activity, (String) first, 7));
                return kotlin.Unit.INSTANCE;
            default:
                char[] charIndex = (char[]) data;
                CharSequence text = (CharSequence) first;
                int current = (int) second;
                int index = StringsKt.indexOfAny(text, charIndex, current, false);
                // No match gives null, and a match gives the index with length 1, e.g. ',' in
                // "a,b" from 0 gives (1, 1).
                return index < 0 ? null : new Pair(index, 1);
        }
    }
}
