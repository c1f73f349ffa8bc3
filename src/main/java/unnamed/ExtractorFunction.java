package unnamed;

import ai.minovel.provider.BenchActivity;

import android.app.ActivityManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;

/**
 * Each instance is one of several small mappings, picked by the int given at construction. apply
 * casts its argument to the type that mapping expects, so any other type throws
 * ClassCastException.
 */
public final class ExtractorFunction implements Function1 {
    public final int field;

    /**
     * Built from an activity, the instance always uses mapping 3, the model line with total
     * artifact size. The activity itself is not kept.
     */
    public ExtractorFunction(BenchActivity instance) {
        field = 3;
    }

    @Override
    public final Object invoke(Object obj) {
        // The getClass() calls in the cases work as null checks: a null argument throws
        // NullPointerException there instead of producing "null" text.
        switch (field) {
            case 0:
                return ((ActivityManager.RunningAppProcessInfo)obj).pid;
            case 1: {
                BooleanRef metricFlags = (BooleanRef)obj;
                metricFlags.getClass();
                metricFlags.element = true;
                return Unit.INSTANCE;
            }
            case 2: {
                RuntimeModel runtimeModel = (RuntimeModel)obj;
                runtimeModel.getClass();
                String string3 = Format.modelName(runtimeModel);
                String string4 = ModelLabels.detailLabel(runtimeModel);
                return string3 + " · " + string4;
            }
            case 3: {
                RuntimeModel runtimeModel = (RuntimeModel)obj;
                runtimeModel.getClass();
                String x2 = Format.modelName(runtimeModel);
                String product = ModelLabels.detailLabel(runtimeModel);
                // Example result: "• <name> · <detail> · <formatted size>", in that order.
                String string = BenchActivity.formatMemory(runtimeModel.getTotalArtifactSize());
                return "• " + x2 + " · " + product + " · " + string;
            }
            case 4: {
                BackendModels backendModels = (BackendModels)obj;
                backendModels.getClass();
                BackendInfo backend = backendModels.backend;
                // Result is "<type id> <label> [<names>]", where each model contributes the text
                // that mapping 5 gives for it.
                return backend.type.id + " " + backend.label() + " [" + CollectionsKt.joinToString(backendModels.models, ",", "", "", -1, "...", (Function1) new ExtractorFunction(5)) + "]";
            }
            case 5: {
                ModelRef modelRef = (ModelRef)obj;
                modelRef.getClass();
                return modelRef.name;
            }
            case 6: {
                byte b = ((Byte)obj).byteValue();
                // Formatter treats a negative Byte as unsigned for %x, so (byte) -1 gives "ff" and
                // 10 gives "0a". The result is always two digits.
                return String.format("%02x", new Object[] { Byte.valueOf(b) });
            }
            case 7: {
                ComputeBackend computeBackend = (ComputeBackend)obj;
                computeBackend.getClass();
                return computeBackend.name();
            }
            case 8: {
                RuntimeModel runtimeModel = (RuntimeModel)obj;
                runtimeModel.getClass();
                String string3 = Format.modelName(runtimeModel);
                return string3 + " · " + ModelLabels.detailLabel(runtimeModel);
            }
            case 9: {
                ComputeBackend computeBackend = (ComputeBackend)obj;
                computeBackend.getClass();
                return computeBackend.getDisplayName();
            }
            case 10: {
                BenchRun benchRun = (BenchRun)obj;
                benchRun.getClass();
                return benchRun.result;
            }
            case 11: {
                boolean result;
                long longValue = ((Long)obj).longValue();
                // Only strictly positive values count; 0 and negatives give false.
                if (longValue > 0) result = true; else result = false;
                return Boolean.valueOf(result);
            }
            case 12:
                return ((RuntimeModel)obj).id;
            case 13: {
                RuntimeModel runtimeModel = (RuntimeModel)obj;
                String string3 = Format.modelName(runtimeModel);
                String string4 = ModelLabels.detailLabel(runtimeModel);
                return string3 + " · " + string4;
            }
            case 14: {
                RuntimeModel runtimeModel = (RuntimeModel)obj;
                return runtimeModel.id + " · " + CollectionsKt.joinToString(runtimeModel.artifacts, ", ", "", "", -1, "...", (Function1) new ExtractorFunction(15));
            }
            case 15:
                return ((Artifact)obj).fileName;
            case 16: {
                Pair pair = (Pair)obj;
                pair.getClass();
                Object first = pair.getFirst();
                Object second = pair.getSecond();
                return first + ":" + second;
            }
            case 17: {
                String name = (String)obj;
                name.getClass();
                // Sort order of the known models; anything else goes last.
                switch (name) {
                    // Names must match exactly and case-sensitively. All unknown names tie at 9.
                    case "Qwen3 1.7B":
                        return 0;
                    case "Qwen3 4B":
                        return 1;
                    case "Gemma 4 E2B":
                        return 2;
                    case "Gemma 4 E4B":
                        return 3;
                }
                return 9;
            }
            case 18: {
                String s = (String)obj;
                s.getClass();
                return s;
            }
            case 19:
                return ((Path)obj).getFileName().toString();
            case 20: {
                String s = (String)obj;
                s.getClass();
                return Boolean.valueOf(StringsKt.contains(s, "thermal_zone", false));
            }
            case 21: {
                Entry entry = (Entry)obj;
                // Entries that are not Leaf map to null rather than throwing.
                return (entry instanceof Leaf) ? (Leaf)entry : null;
            }
            case 22: {
                // Parses a "Features : a b c" line into a set of lower-case feature names.
                String s = (String)obj;
                s.getClass();
                // Only the first ':' splits the line, so the value may itself contain colons.
                // Lines with no ':' or with a key other than "Features" give null. Example:
                // "Features : fp asimd  AES" gives "fp", "asimd", "aes".
                int index = StringsKt.indexOf(s, ':', 0, false);
                Object product = null;
                if (index >= 0 && StringsKt.equals(StringsKt.trim(s.substring(0, index)).toString(), "Features", false)) {
                    String value = StringsKt.trim(s.substring(index + 1)).toString();
                    Pattern compile = Pattern.compile("\\s+");
                    Matcher matcher = compile.matcher(value);
                    Iterable iterable;
                    // With no whitespace the whole value becomes a single part. That part is empty
                    // for "Features :", and the blank filter below drops it, giving no names.
                    if (!matcher.find()) {
                        iterable = CollectionsKt.listOf(value.toString());
                    } else {
                        ArrayList parts = new ArrayList<>(10);
                        int start = 0;
                        do {
                            parts.add(value.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while (matcher.find());
                        parts.add(value.subSequence(start, value.length()).toString());
                        iterable = parts;
                    }
                    ArrayList nonBlank = new ArrayList<>();
                    for (Object part : iterable) {
                        if (!StringsKt.isBlank((String)part)) {
                            nonBlank.add(part);
                        }
                    }
                    ArrayList arrayList1 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
                    for (Object part : nonBlank) {
                        // Locale.ROOT keeps the result independent of the device language, so the
                        // Turkish dotted/dotless i rules never apply.
                        String lower = ((String)part).toLowerCase(Locale.ROOT);
                        lower.getClass();
                        arrayList1.add(lower);
                    }
                    product = CollectionsKt.toSet(arrayList1);
                }
                return product;
            }
            case 23: {
                // The argument is ignored.
                return Unit.INSTANCE;
            }
            case 24: {
                BooleanRef metricFlags = (BooleanRef)obj;
                metricFlags.getClass();
                metricFlags.element = true;
                return Unit.INSTANCE;
            }
            case 25: {
                TextChunk textChunk = (TextChunk)obj;
                textChunk.getClass();
                return textChunk.text;
            }
            case 26: {
                MatchResult regexMatch = (MatchResult)obj;
                regexMatch.getClass();
                String s = regexMatch.getValue();
                s.getClass();
                return s;
            }
            case 27: {
                Sequence sequence = (Sequence)obj;
                sequence.getClass();
                return sequence.iterator();
            }
            case 28:
                return obj;
            // Any other selector value is a null test: true only for null.
            default:
                boolean result2 = false;
                if (obj == null) {
                    result2 = true;
                }
                return Boolean.valueOf(result2);
        }
    }

    public ExtractorFunction(final int value) {
        super();
        field = value;
    }
}
