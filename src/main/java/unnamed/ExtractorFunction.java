/*
 * Implements one Function1 class whose kind, fixed at construction, picks which of many small
 * conversions invoke applies: label strings for models and backends, field lookups, a byte to hex,
 * a sort rank, a Features line parser, predicates and flag setters. Cases 4 and 14 build further
 * instances (kinds 5 and 15) to name each list element. invoke casts its argument to the type its
 * kind expects, so a mismatched argument fails with ClassCastException.
 */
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

public final class ExtractorFunction implements Function1 {
    /**
     * Selects the branch of invoke; values 0 to 28 have their own cases and any other value falls
     * to the null test at the end.
     */
    public final int kind;

    /**
     * Builds kind 3, the bulleted model line with size, whatever activity is passed.
     */
    public ExtractorFunction(BenchActivity activity) {
        kind = 3;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 0:
                return ((ActivityManager.RunningAppProcessInfo)argument).pid;
            case 1: {
                BooleanRef metricFlags = (BooleanRef)argument;
                // Throws NullPointerException on a null flag holder before setting it; kind 24
                // does the same.
                metricFlags.getClass();
                metricFlags.element = true;
                return Unit.INSTANCE;
            }
            case 2: {
                RuntimeModel runtimeModel = (RuntimeModel)argument;
                runtimeModel.getClass();
                String name = Format.modelName(runtimeModel);
                String detail = ModelLabels.detailLabel(runtimeModel);
                return name + " · " + detail;
            }
            case 3: {
                RuntimeModel runtimeModel = (RuntimeModel)argument;
                runtimeModel.getClass();
                String name = Format.modelName(runtimeModel);
                String detail = ModelLabels.detailLabel(runtimeModel);
                String size = BenchActivity.formatMemory(runtimeModel.getTotalArtifactSize());
                // Same text as kind 2 plus the memory size and a leading bullet, e.g. "• name ·
                // detail · size".
                return "• " + name + " · " + detail + " · " + size;
            }
            case 4: {
                BackendModels backendModels = (BackendModels)argument;
                backendModels.getClass();
                BackendInfo backend = backendModels.backend;
                // Gives "id label [m1,m2]": model names joined by commas with no limit, since -1
                // means none, so the "..." marker is never added.
                return backend.type.id + " " + backend.label() + " [" + CollectionsKt.joinToString(backendModels.models, ",", "", "", -1, "...", (Function1) new ExtractorFunction(5)) + "]";
            }
            case 5: {
                ModelRef modelRef = (ModelRef)argument;
                modelRef.getClass();
                return modelRef.name;
            }
            case 6: {
                byte b = ((Byte)argument).byteValue();
                // Always two lower-case hex digits; Formatter treats a negative Byte as unsigned,
                // so -1 gives "ff" and 10 gives "0a".
                return String.format("%02x", new Object[] { Byte.valueOf(b) });
            }
            case 7: {
                ComputeBackend computeBackend = (ComputeBackend)argument;
                computeBackend.getClass();
                return computeBackend.name();
            }
            case 8: {
                RuntimeModel runtimeModel = (RuntimeModel)argument;
                runtimeModel.getClass();
                String name = Format.modelName(runtimeModel);
                return name + " · " + ModelLabels.detailLabel(runtimeModel);
            }
            case 9: {
                ComputeBackend computeBackend = (ComputeBackend)argument;
                computeBackend.getClass();
                return computeBackend.getDisplayName();
            }
            case 10: {
                BenchRun benchRun = (BenchRun)argument;
                benchRun.getClass();
                return benchRun.result;
            }
            case 11: {
                boolean result;
                long value = ((Long)argument).longValue();
                // Only strictly positive values pass; 0 and negatives give false.
                if (value > 0) result = true; else result = false;
                return Boolean.valueOf(result);
            }
            case 12:
                return ((RuntimeModel)argument).id;
            case 13: {
                RuntimeModel runtimeModel = (RuntimeModel)argument;
                String name = Format.modelName(runtimeModel);
                String detail = ModelLabels.detailLabel(runtimeModel);
                return name + " · " + detail;
            }
            case 14: {
                RuntimeModel runtimeModel = (RuntimeModel)argument;
                return runtimeModel.id + " · " + CollectionsKt.joinToString(runtimeModel.artifacts, ", ", "", "", -1, "...", (Function1) new ExtractorFunction(15));
            }
            case 15:
                return ((Artifact)argument).fileName;
            case 16: {
                Pair pair = (Pair)argument;
                pair.getClass();
                Object first = pair.getFirst();
                Object second = pair.getSecond();
                // Uses each part's string form, so a null part prints as null.
                return first + ":" + second;
            }
            case 17: {
                String name = (String)argument;
                name.getClass();
                // Sort order of the known models; anything else goes last.
                switch (name) {
                    case "Qwen3 1.7B":
                        return 0;
                    case "Qwen3 4B":
                        return 1;
                    case "Gemma 4 E2B":
                        return 2;
                    case "Gemma 4 E4B":
                        return 3;
                }
                // Every name not listed shares rank 9, after ranks 0 to 3.
                return 9;
            }
            case 18: {
                String s = (String)argument;
                s.getClass();
                return s;
            }
            case 19:
                return ((Path)argument).getFileName().toString();
            case 20: {
                String s = (String)argument;
                s.getClass();
                // Case-sensitive substring test, since ignoreCase is false.
                return Boolean.valueOf(StringsKt.contains(s, "thermal_zone", false));
            }
            case 21: {
                Entry entry = (Entry)argument;
                // Every non-Leaf entry, and null, maps to null.
                return (entry instanceof Leaf) ? (Leaf)entry : null;
            }
            case 22: {
                // Parses a "Features : a b c" line into a set of lower-case feature names.
                String s = (String)argument;
                s.getClass();
                int index = StringsKt.indexOf(s, ':', 0, false);
                Object features = null;
                // Only a line whose text before the first colon trims to exactly Features,
                // matching case, is parsed; any other line, or one with no colon, returns null.
                if (index >= 0 && StringsKt.equals(StringsKt.trim(s.substring(0, index)).toString(), "Features", false)) {
                    String value = StringsKt.trim(s.substring(index + 1)).toString();
                    Pattern whitespace = Pattern.compile("\\s+");
                    Matcher matcher = whitespace.matcher(value);
                    Iterable allParts;
                    // With no whitespace run the whole value is one part; an empty value becomes
                    // the single part "" which the blank filter then drops, so "Features :" yields
                    // an empty set rather than null.
                    if (!matcher.find()) {
                        allParts = CollectionsKt.listOf(value.toString());
                    } else {
                        ArrayList parts = new ArrayList<>(10);
                        int start = 0;
                        do {
                            parts.add(value.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while (matcher.find());
                        // Adds the text after the last whitespace run, which the loop itself never
                        // reaches.
                        parts.add(value.subSequence(start, value.length()).toString());
                        allParts = parts;
                    }
                    ArrayList nonBlank = new ArrayList<>();
                    for (Object part : allParts) {
                        if (!StringsKt.isBlank((String)part)) {
                            nonBlank.add(part);
                        }
                    }
                    ArrayList lowerNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonBlank, 10));
                    for (Object part : nonBlank) {
                        String lower = ((String)part).toLowerCase(Locale.ROOT);
                        lower.getClass();
                        lowerNames.add(lower);
                    }
                    // Example: "Features : FP  ASIMD fp" splits to FP, ASIMD, fp, lowers to fp,
                    // asimd, fp and becomes the set {fp, asimd} with the duplicate dropped.
                    features = CollectionsKt.toSet(lowerNames);
                }
                return features;
            }
            case 23: {
                return Unit.INSTANCE;
            }
            case 24: {
                BooleanRef metricFlags = (BooleanRef)argument;
                metricFlags.getClass();
                metricFlags.element = true;
                return Unit.INSTANCE;
            }
            case 25: {
                TextChunk textChunk = (TextChunk)argument;
                textChunk.getClass();
                return textChunk.text;
            }
            case 26: {
                MatchResult regexMatch = (MatchResult)argument;
                regexMatch.getClass();
                // Returns the whole matched text, not any group.
                String s = regexMatch.getValue();
                s.getClass();
                return s;
            }
            case 27: {
                Sequence sequence = (Sequence)argument;
                sequence.getClass();
                return sequence.iterator();
            }
            case 28:
                return argument;
            default:
                // Kinds outside 0 to 28 act as a null test: true only for a null argument.
                boolean isNull = false;
                if (argument == null) {
                    isNull = true;
                }
                return Boolean.valueOf(isNull);
        }
    }

    /**
     * Chooses the conversion with no range check, so an unknown mapping gives the null test.
     */
    public ExtractorFunction(final int mapping) {
        super();
        kind = mapping;
    }
}
