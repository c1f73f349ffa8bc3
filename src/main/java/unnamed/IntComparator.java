package unnamed;

import android.app.ApplicationExitInfo;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Comparator;
import kotlin.Pair;

/**
 * kotlin compareBy comparators, one per kind: 2 models by total artifact size then name,
 * 6 process exits by time, 7 chart points by x, 12 CPU clusters by maximum clock, 13 cpufreq
 * "policyN" and 14 "cpuN" directories by N, 21 methods by name. Other kinds use natural order.
 */
public final class IntComparator implements Comparator {
    public final int kind;

    public IntComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (kind) {
            case 2: {
                RuntimeModel a = (RuntimeModel) left;
                RuntimeModel b = (RuntimeModel) right;
                int bySize = Long.compare(a.getTotalArtifactSize(), b.getTotalArtifactSize());
                return bySize != 0 ? bySize : a.displayName.compareTo(b.displayName);
            }
            case 6:
                return Long.compare(((ApplicationExitInfo) left).getTimestamp(), ((ApplicationExitInfo) right).getTimestamp());
            case 7:
                return Double.compare(((Number) ((Pair) left).getFirst()).doubleValue(), ((Number) ((Pair) right).getFirst()).doubleValue());
            case 12: {
                Double a = ((CoreInfo) left).maxFrequency;
                Double b = ((CoreInfo) right).maxFrequency;
                if (a == null || b == null) {
                    return a == null ? (b == null ? 0 : -1) : 1;
                }
                return Double.compare(a, b);
            }
            case 13:
            case 14:
                return compareNumberedNames(((File) left).getName(), ((File) right).getName());
            case 21:
                return ((Method) left).getName().compareTo(((Method) right).getName());
            default:
                return ((Comparable) left).compareTo(right);
        }
    }

    /** "policy2" before "policy10": by the number in the name, then by the name. */
    private static int compareNumberedNames(String left, String right) {
        long a = numberIn(left);
        long b = numberIn(right);
        return a != b ? Long.compare(a, b) : left.compareTo(right);
    }

    private static long numberIn(String name) {
        String digits = name.replaceAll("\\D", "");
        if (digits.isEmpty() || digits.length() > 18) {
            return Long.MAX_VALUE;
        }
        return Long.parseLong(digits);
    }
}
