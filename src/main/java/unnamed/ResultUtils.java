package unnamed;

import java.util.Set;
import java.util.TreeSet;

/**
 * The CPU list parser for sysfs files (related_cpus, "0 1 2 3" or "0-3,6") and the CPU cluster
 * row labels; also the type of a stream's result holder.
 */
public class ResultUtils {
    protected ResultUtils() {
    }

    /**
     * Cluster row label, rows ordered from slowest to fastest: one cluster "CPU"; otherwise the
     * first "Small", with three or more the last "Prime", the others "Big".
     */
    public static String clusterLabel(int rowIndex, int rowCount) {
        if (rowCount <= 1) {
            return "CPU";
        }
        if (rowIndex == 0) {
            return "Small";
        }
        if (rowCount >= 3 && rowIndex == rowCount - 1) {
            return "Prime";
        }
        return "Big";
    }

    /**
     * The CPU numbers in a sysfs CPU list: numbers and ranges "a-b" separated by spaces or
     * commas, sorted. NumberFormatException for anything else.
     */
    public static Set parseCpuList(String text) {
        TreeSet cpus = new TreeSet();
        for (String part : text.trim().split("[\\s,]+")) {
            if (part.isEmpty()) {
                continue;
            }
            int dash = part.indexOf('-');
            if (dash > 0) {
                int first = Integer.parseInt(part.substring(0, dash));
                int last = Integer.parseInt(part.substring(dash + 1));
                if (last < first) {
                    throw new NumberFormatException("bad CPU range " + part);
                }
                for (int cpu = first; cpu <= last; cpu++) {
                    cpus.add(cpu);
                }
            } else {
                cpus.add(Integer.parseInt(part));
            }
        }
        return cpus;
    }
}
