/*
 * Gathers static helpers used across the program: Kotlin reflection and type-system utilities (JVM
 * signatures, flexible-type bounds, enhancement wrappers, supertype reachability, metadata
 * reading, type attributes), coroutine helpers (delay, cancellation checks, walking a segment
 * list), and Android and IO helpers (status-line parsing, bounded stream reading into a crash
 * summary, metrics kept in a Bundle, zero-overwrite deletion). The methods share no mutable state;
 * the only fields are three final Symbol constants, and findSegment returns CLOSED_TOKEN when it
 * meets a closed link. Several helpers feed each other: withOuterType passes getUnderlyingType
 * into applyAttributes, readStreamToString hands its bytes to formatTombstone, lenientFormat uses
 * safeToString, delay uses getDispatcher, and readKotlinMetadata rethrows through throwUnchecked.
 * Each Bundle writer and its reader must use the same key names.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.ProtocolException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KParameter;
import kotlin.reflect.KProperty;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeParameter;
import kotlin.reflect.KTypeProjection;
import kotlin.reflect.KVariance;
import kotlin.reflect.full.KCallables;
import kotlin.reflect.full.KClassifiers;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.KFunctionImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;
import kotlin.reflect.jvm.internal.impl.km.InconsistentKotlinMetadataException;
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameterListOwner;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState.SupertypesPolicy;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.internal.Symbol;

import kotlin.reflect.jvm.internal.impl.utils.DFS;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import okhttp3.Protocol;
import okhttp3.internal.http.StatusLine;

import unnamed.KotlinClassMetadata.FileFacade;
import unnamed.KotlinClassMetadata.MultiFileClassFacade;
import unnamed.KotlinClassMetadata.MultiFileClassPart;
import unnamed.KotlinClassMetadata.SyntheticClass;
import unnamed.KotlinClassMetadata.Unknown;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Regex;
import kotlin.sequences.Sequence;
import kotlin.sequences.TransformingSequence;
import kotlin.sequences.DistinctSequence;
import kotlin.sequences.SequencesKt;

/**
 * The class is abstract only because of describe(); every other member is static and is used
 * without an instance.
 */
public abstract class CoreHelpers {
    /**
     * findSegment compares a segment's next link against this marker by identity and hands it back
     * to the caller when a link has been closed.
     */
    public static final Symbol CLOSED_TOKEN = new Symbol("CLOSED");
    public static final Symbol NO_OWNER_TOKEN = new Symbol("NO_OWNER");
    public static final Symbol classFinderMarker = new Symbol("StdlibClassFinder");

    public abstract String describe();

    public static final String describeMethod(Method method) {
        // Calling getClass() on a parameter serves only as a null check: a null argument throws
        // NullPointerException here. The same pattern recurs throughout the class.
        method.getClass();
        String name = method.getName();
        Class[] parameterTypes = method.getParameterTypes();
        parameterTypes.getClass();
        // The parameter descriptors are joined with no separator between the parentheses. A limit
        // of -1 means every parameter is included, so the "..." truncation text is never used. The
        // return type's descriptor from getDesc is appended afterwards, so a method with no
        // parameters produces its name, then "()", then that descriptor.
        String paramsString = ArraysKt.joinToString(parameterTypes, "", "(", ")", -1, "...", (Function1) ClassDescFunction.METHOD);
        Class returnType = method.getReturnType();
        returnType.getClass();
        return name + paramsString + ReflectClassUtilKt.getDesc(returnType);
    }

    // Last element of the progression from start towards end with the given step.
    public static final int coerceToStep(int start, int end, int step) {
        // Only two combinations move away from end. A positive step with start < end takes the
        // lower branch, and a negative step with start > end takes the upper one. Every other
        // case, including start == end, returns end unchanged, and a zero step goes to
        // throwIllegalArgument.
        if (step <= 0) {
            if (step < 0) {
                if (start > end) {
                    // Worked example: start 10, end 2, step -3 gives absStep 3, startMod 1 and
                    // endMod 2. Then diff = (1 - 2) % 3 = -1, which is shifted to 2, so the result
                    // is 4. That matches the progression 10, 7, 4, which stops before passing 2.
                    int absStep = -step;
                    // Java's % keeps the sign of the dividend, so each remainder is shifted into
                    // 0..absStep-1 before use. Without the shift, a negative start or end would
                    // produce a wrong offset from end.
                    int startMod = start % absStep;
                    if (startMod < 0) {
                        startMod += absStep;
                    }
                    int endMod = end % absStep;
                    if (endMod < 0) {
                        endMod += absStep;
                    }
                    int diff = (startMod - endMod) % absStep;
                    if (diff < 0) {
                        diff += absStep;
                    }
                    return diff + end;
                }
            } else {
                // A zero step is handed to Preconditions.throwIllegalArgument; the 0 after it is reached only if that call
                // returns.
                Preconditions.throwIllegalArgument("Step is zero.");
                return 0;
            }
        } else if (start < end) {
            // Worked example: start 1, end 10, step 4 gives endMod 2, startMod 1 and diff 1, so
            // the result is 9. That matches the progression 1, 5, 9, whose next value 13 would
            // pass 10.
            int endMod = end % step;
            if (endMod < 0) {
                endMod += step;
            }
            int startMod = start % step;
            if (startMod < 0) {
                startMod += step;
            }
            int diff = (endMod - startMod) % step;
            if (diff < 0) {
                diff += step;
            }
            return end - diff;
        }
        return end;
    }

    // Breadth-first walk over supertypes until a matching type is found.
    public static boolean isReachable(TypeCheckerState state, RigidTypeMarker start, SupertypesPolicy policy) {
        SupertypesPolicy nonePolicy = SupertypesPolicy.None.INSTANCE;
        state.getClass();
        start.getClass();
        TypeSystemContext context = state.getTypeSystemContext();
        if ((context.isClassType(start) && !context.isMarkedNullable(start)) || context.isDefinitelyNotNullType(start)) {
            return true;
        }
        // state.initialize() is paired with state.clear() on both exits below. The early return above comes
        // before initialize(), so it needs no clear().
        state.initialize();
        // The deque and the visited set are taken from state rather than created here. Because
        // visited.add returns false for a type already seen, a type reachable through several
        // paths, or through a cycle, is expanded only once.
        ArrayDeque queue = state.getSupertypesDeque();
        queue.getClass();
        Set visited = state.getSupertypesSet();
        visited.getClass();
        // push and pop both work at the head of the deque, while supertypes are appended at the
        // tail with add. Supertypes found earlier are therefore popped before later ones, which
        // gives the breadth-first order.
        queue.push(start);
        while (!queue.isEmpty()) {
            RigidTypeMarker current = (RigidTypeMarker) queue.pop();
            current.getClass();
            if (visited.add(current)) {
                // When context.isMarkedNullable holds for current, nonePolicy is chosen. It maps to null, so
                // that node's supertypes are not expanded.
                SupertypesPolicy selected = context.isMarkedNullable(current) ? nonePolicy : policy;
                SupertypesPolicy effective = selected.equals(nonePolicy) ? null : selected;
                if (effective != null) {
                    Iterator it = ((Collection) context.supertypes(context.typeConstructor(current))).iterator();
                    while (it.hasNext()) {
                        // transformType applies the effective policy to the raw supertype and
                        // yields the rigid form that the test below checks.
                        RigidTypeMarker next = effective.transformType(state, (KotlinTypeMarker) it.next());
                        // A supertype ends the walk on the same test used for start above: isClassType
                        // without isMarkedNullable, or isDefinitelyNotNullType.
                        if ((!context.isClassType(next) || context.isMarkedNullable(next)) && !context.isDefinitelyNotNullType(next)) {
                            queue.add(next);
                        } else {
                            state.clear();
                            return true;
                        }
                    }
                }
            }
        }
        state.clear();
        // Reaching this point means the walk ran out of supertypes without meeting a non-nullable
        // class type or a definitely-not-null type.
        return false;
    }

    /**
     * Reapplies the enhancement carried by descriptor to type. getUnderlyingType returns
     * descriptor's enhancement when it is a TypeWithEnhancement and null otherwise.
     * applyAttributes then either strips any wrapper from type or rewraps it with that
     * enhancement.
     */
    public static final UnwrappedType withOuterType(UnwrappedType type, KotlinType descriptor) {
        type.getClass();
        descriptor.getClass();
        return applyAttributes(type, getUnderlyingType(descriptor));
    }

    /**
     * A JobSupport registers the handler through its internal completion path directly. Any other
     * Job goes through the public invokeOnCompletion: handler.getOnCancelling() decides whether
     * the callback also fires on cancellation, and a NodeInvokeReference built over handler's
     * invoke(Throwable) method acts as the callback.
     */
    public static final DisposableHandle invokeBlocking(Job job, boolean invokeImmediately, JobNode handler) {
        if (job instanceof JobSupport) {
            return ((JobSupport) job).invokeOnCompletionInternal$kotlinx_coroutines_core(invokeImmediately, handler);
        }
        return job.invokeOnCompletion(handler.getOnCancelling(), invokeImmediately, new NodeInvokeReference(1, handler, JobNode.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 0, 2));
    }

    /**
     * Tests whether type ends a search for constructor. Nothing matches every constructor, and a
     * nullable type never matches. Otherwise the result depends on whether type's own constructor
     * equals constructor.
     */
    public static boolean isMatchingType(TypeCheckerState state, RigidTypeMarker type, TypeConstructorMarker constructor) {
        TypeSystemContext context = state.getTypeSystemContext();
        if (context.isNothing(type)) {
            return true;
        }
        if (context.isMarkedNullable(type)) {
            return false;
        }
        if (state.isStubTypeEqualsToAnything()) {
            context.isStubType(type);
        }
        return context.areEqualTypeConstructors(context.typeConstructor(type), constructor);
    }

    /**
     * Follows the cause chain recursively. It returns true if error, or any cause below it, is an
     * InferenceException or a DeadObjectException, and false once a null cause is reached.
     */
    public static final boolean isDeadObjectChain(Throwable error) {
        error.getClass();
        if (!(error instanceof InferenceException) && !(error instanceof DeadObjectException)) {
            Throwable cause = error.getCause();
            if (cause == null || !isDeadObjectChain(cause)) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Besides OutOfMemoryError itself, errors whose message passes StringsKt.contains against "memory" or
     * "alloc" also count.
     */
    public static final boolean isOutOfMemory(Throwable error) {
        error.getClass();
        if (!(error instanceof OutOfMemoryError)) {
            String message = error.getMessage();
            // Both message checks ignore case, because the third argument to contains is true. A
            // message such as "Failed to ALLOCATE buffer" therefore counts through the alloc
            // check.
            if (message == null || !StringsKt.contains(message, "memory", true)) {
                String message2 = error.getMessage();
                if (message2 == null || !StringsKt.contains(message2, "alloc", true)) {
                    return false;
                }
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * Equal classes count as subclasses of each other. Otherwise DFS.ifAny starts from type,
     * expands each node through the DfsNeighbors function, and returns true as soon as the
     * EqualsPredicate built around other accepts a visited node.
     */
    public static final boolean isSubclassOf(KClass type, KClass other) {
        other.getClass();
        if (!type.equals(other)) {
            List superclasses = CollectionsKt.listOf(type);
            if (!DFS.ifAny(superclasses, new DfsNeighbors(24), new EqualsPredicate(16, other))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the simple type to use as the lower end of descriptor's range. Unwrapping first
     * means enhancement wrappers are not tested directly by the instanceof checks.
     */
    public static final SimpleType lowerBound(KotlinType descriptor) {
        descriptor.getClass();
        UnwrappedType unwrapped = descriptor.unwrap();
        // For FlexibleType this takes lowerBound, for FlexibleType in upperBound upperBound; a plain SimpleType is its own bound.
        if (unwrapped instanceof FlexibleType) {
            return ((FlexibleType) unwrapped).getLowerBound();
        }
        if (unwrapped instanceof SimpleType) {
            return (SimpleType) unwrapped;
        }
        // An UnwrappedType that is neither flexible nor simple is handed to
        // throwNoWhenBranchMatched. The null return is reached only if that call returns.
        Preconditions.throwNoWhenBranchMatched();
        return null;
    }

    /**
     * Accepts lines of the form "HTTP/1.x CODE MESSAGE" and "ICY CODE MESSAGE". Any other shape
     * throws ProtocolException, with the whole line included in the message.
     */
    public static StatusLine parseStatusLine(String statusLine) throws ProtocolException {
        // HTTP/1.0 remains the protocol for version digit 0 and for every ICY line.
        Protocol protocol = Protocol.HTTP_1_0;
        int codeStart;
        if (StringsKt.startsWith(statusLine, "HTTP/1.", false)) {
            // In "HTTP/1.1 200 OK" the version digit is at index 7 and a space at index 8, so the
            // code starts at index 9. The length check ensures index 8 exists.
            codeStart = 9;
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // Subtracting 48, the char value of '0', turns the digit character into a number. Only
            // 0 and 1 are accepted; any other character, including a non-digit, throws.
            int minorVersion = statusLine.charAt(7) - 48;
            if (minorVersion != 0) {
                if (minorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                protocol = Protocol.HTTP_1_1;
            }
        } else {
            if (!StringsKt.startsWith(statusLine, "ICY ", false)) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // In "ICY 200 OK" the code follows directly after the four-character prefix.
            codeStart = 4;
        }
        // The status code always spans exactly three characters, and codeEnd is the index just
        // after them.
        int codeEnd = codeStart + 3;
        if (statusLine.length() < codeEnd) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int code;
        try {
            // Non-numeric text in the code field surfaces as a ProtocolException rather than a
            // NumberFormatException.
            code = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        String message;
        // Text after the code must begin with a space, and the message is everything after that
        // space. "HTTP/1.1 404 Not Found" gives code 404 and message "Not Found", while "HTTP/1.1
        // 204" gives an empty message.
        if (statusLine.length() > codeEnd) {
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            message = statusLine.substring(codeStart + 4);
        } else {
            message = "";
        }
        return new StatusLine(protocol, code, message);
    }

    /**
     * Rewrites a JVM method descriptor so that each nullable value-class parameter is passed as
     * its boxed class. This applies when one of the types under the parameter's type is nullable
     * or primitive. The parameter positions that were rewritten are returned alongside the new
     * descriptor.
     */
    public static final DescriptorWithBoxedParameters createDescriptor(KFunctionImpl function, String descriptor) {
        descriptor.getClass();
        ParsedMethodDescriptor parsed = ValueClassTypes.parseMethodDescriptor(descriptor);
        ArrayList parameters = parsed.parameters;
        // size counts the marker so that take below copies only the parameters in front of the
        // value-parameter tail. Example: with parameters [A, B, C, marker] and two value
        // parameters, size is 3. A is copied as is, zip pairs the value parameters with B and C
        // and drops the marker, and the marker is appended again below.
        int markerCount = Intrinsics.areEqual(CollectionsKt.lastOrNull(parameters), "Lkotlin/jvm/internal/DefaultConstructorMarker;") ? 1 : 0;
        int size = KCallables.getValueParameters(function).size() + markerCount;
        Set inlineIndices = new LinkedHashSet<>();
        ArrayList newParameters = new ArrayList<>();
        newParameters.addAll(CollectionsKt.take(parameters, parameters.size() - size));
        nextParameter:
        for (Pair pair : (ArrayList<Pair>) CollectionsKt.zip(KCallables.getValueParameters(function), CollectionsKt.takeLast(parameters, size))) {
            KParameter parameter = (KParameter) pair.getFirst();
            String parameterDescriptor = (String) pair.getSecond();
            parameter.getClass();
            if (parameter.getType().isMarkedNullable() && ValueClassTypes.isValueClassType(parameter.getType())) {
                // generateSequence keeps applying UnderlyingTypeFunction, starting from the
                // parameter type. drop(1) skips the parameter type itself, so only the types
                // beneath it are tested.
                for (Iterator iterator = SequencesKt.drop(SequencesKt.generateSequence(parameter.getType(), UnderlyingTypeFunction.INSTANCE), 1).iterator(); iterator.hasNext();) {
                    KType candidate = (KType) iterator.next();
                    if (ValueClassTypes.isNullableOrPrimitive(candidate)) {
                        // The recorded index is a position in newParameters, so it also counts the
                        // leading parameters copied unchanged.
                        inlineIndices.add(newParameters.size());
                        KClassifier classifier = parameter.getType().getClassifier();
                        classifier.getClass();
                        // The Java class name, with dots replaced by slashes, is wrapped as an
                        // object descriptor; for example, a class a.b.C becomes La/b/C;.
                        String internalName = ((KClassImpl) classifier).getJClass().getName().replace('.', '/');
                        internalName.getClass();
                        newParameters.add("L" + internalName + ";");
                        // The labelled continue moves straight to the next parameter, so the
                        // original descriptor is not also added below.
                        continue nextParameter;
                    }
                }
            }
            newParameters.add(parameterDescriptor);
        }
        if (markerCount != 0) {
            newParameters.add("Lkotlin/jvm/internal/DefaultConstructorMarker;");
        }
        // If no parameter was rewritten, the caller gets back the original descriptor string with
        // an empty index set.
        if (inlineIndices.isEmpty()) {
            return new DescriptorWithBoxedParameters(descriptor, EmptySet.INSTANCE);
        }
        // Otherwise the new parameter descriptors are joined inside parentheses with no separator,
        // and the parsed return type is appended.
        return new DescriptorWithBoxedParameters(CollectionsKt.joinToString(newParameters, "", "(", ")", -1, "...", null).concat(parsed.returnType), inlineIndices);
    }

    /**
     * Reads the whole stream in 8192-byte chunks and then turns the bytes into a summary through
     * formatTombstone. The stream is closed whether this succeeds or throws.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        String result;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                // The check runs before each write, so the buffer never grows past 2097152 bytes.
                // A stream of exactly that length is accepted, and one byte more throws
                // IllegalArgumentException.
                if (output.size() + read > 2097152) {
                    throw new IllegalArgumentException("system trace exceeds the safe size limit");
                }
                output.write(buffer, 0, read);
            }
            byte[] bytes = output.toByteArray();
            bytes.getClass();
            // formatTombstone applies the same 2097152-byte bound, so any input that passed the
            // loop also passes its check.
            result = formatTombstone(bytes);
        } catch (Throwable error) {
            // On failure the stream and the error go to CloseableKt.closeFinally before the error propagates. On
            // success the stream is closed below.
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(inputStream, error);
            }
        }
        inputStream.close();
        return result;
    }

    /**
     * Maps the kind value k of a Metadata annotation to a KotlinClassMetadata subtype: 1 is a
     * class, 2 a file facade, 3 a synthetic class, 4 a multi-file facade, 5 a multi-file part, and
     * any other value is Unknown.
     */
    public static KotlinClassMetadata readKotlinMetadata(Metadata metadata) {
        // An empty metadata version array is rejected as malformed before any other field is read.
        if (metadata.mv().length != 0) {
            MetadataVersion version = new MetadataVersion(metadata.mv(), (metadata.xi() & 8) != 0);
            boolean compatible = version.isAtLeast(1, 1, 0);
            if (!compatible) {
                // A version below 1.1.0 goes to throwIllegalArgument with a message that names the
                // version found.
                Preconditions.throwIllegalArgument("Provided Metadata instance has version ", version, ", ",
                        compatible
                        ? new StringBuilder("while maximum supported version is ").append(version.isStrictSemantics() ? MetadataVersion.INSTANCE : MetadataVersion.INSTANCE_NEXT)
                        .append(". To support newer versions, update the kotlin-metadata-jvm library.").toString()
                        : "while minimum supported version is 1.1.0 (Kotlin 1.0).");
                return null;
            }
            try {
                int kind = metadata.k();
                if (kind != 1) {
                    if (kind != 2) {
                        if (kind != 3) {
                            if (kind != 4) {
                                if (kind != 5) {
                                    Unknown unknownClass = new Unknown();
                                    new MetadataVersion(metadata.mv());
                                    metadata.xi();
                                    return unknownClass;
                                }
                                return new MultiFileClassPart(metadata);
                            }
                            // For kind 4 the d1 strings are stored as the facade's partClassNames,
                            // in their original order.
                            String[] data = metadata.d1();
                            data.getClass();
                            List asList = Arrays.asList(data);
                            asList.getClass();
                            new MetadataVersion(metadata.mv());
                            metadata.xi();
                            MultiFileClassFacade facade = new MultiFileClassFacade();
                            facade.partClassNames = asList;
                            return facade;
                        }
                        return new SyntheticClass(metadata);
                    }
                    return new FileFacade(metadata);
                }
                return new KotlinClassMetadata.Class(metadata);
            } catch (Throwable error) {
                // IllegalArgumentException, VirtualMachineError and ThreadDeath propagate
                // unchanged. Anything else thrown while building the result is wrapped in
                // InconsistentKotlinMetadataException, which keeps the original as its cause.
                Throwable thrown;
                if ((error instanceof IllegalArgumentException) || (error instanceof VirtualMachineError) || (error instanceof ThreadDeath)) {
                    thrown = error;
                } else {
                    thrown = new InconsistentKotlinMetadataException("Exception occurred when reading Kotlin metadata", error);
                }
                // throwUnchecked never returns; the outer throw only marks this branch as ending.
                throw throwUnchecked(thrown);
            }
        }
        Preconditions.throwIllegalArgument("Provided Metadata instance does not have metadataVersion in it and therefore is malformed and cannot be read.");
        return null;
    }

    /**
     * Returns attributes with their annotations entry replaced by annotations. The same instance
     * comes back if the stored annotations are already identical. Otherwise any old
     * AnnotationsTypeAttribute is filtered out, and a new one is added when annotations has
     * content.
     */
    public static final TypeAttributes withService(TypeAttributes attributes, Annotations annotations) {
        attributes.getClass();
        // The comparison is by identity, so equal but distinct Annotations objects still go
        // through the rebuild below.
        if (AnnotationsTypeAttributeKt.getAnnotations(attributes) == annotations) {
            return attributes;
        }
        NullableArrayMapAccessor key = AnnotationsTypeAttributeKt.annotationsAttribute;
        KProperty property = AnnotationsTypeAttributeKt.delegatedProperties[0];
        key.getClass();
        property.getClass();
        // Any existing AnnotationsTypeAttribute entry is removed first. A new one is added only if annotations are not
        // empty.
        AnnotationsTypeAttribute existing = (AnnotationsTypeAttribute) attributes.arrayMap.get(key.id);
        if (existing != null) {
            TypeAttributes filtered;
            if (!attributes.isEmpty()) {
                Iterable entries = attributes.arrayMap;
                ArrayList kept = new ArrayList();
                for (Object entry : entries) {
                    if (!Intrinsics.areEqual((AnnotationsTypeAttribute) entry, existing)) {
                        kept.add(entry);
                    }
                }
                // A new TypeAttributes is built only if filtering actually removed an entry;
                // otherwise the existing attributes object is kept.
                if (kept.size() != attributes.arrayMap.size()) {
                    TypeAttributes.Companion.getClass();
                    filtered = TypeAttributesRegistry.create(kept);
                } else {
                    filtered = attributes;
                }
            } else {
                filtered = attributes;
            }
            if (filtered != null) {
                attributes = filtered;
            }
        }
        if (annotations.iterator().hasNext() || !annotations.isEmpty()) {
            AnnotationsTypeAttribute attribute = new AnnotationsTypeAttribute(annotations);
            TypeAttributesRegistry companion = TypeAttributes.Companion;
            KClass attributeClass = Reflection.factory.getOrCreateKotlinClass(AnnotationsTypeAttribute.class);
            companion.getClass();
            String className = attributeClass.getQualifiedName();
            className.getClass();
            // The registry's id for the qualified name of AnnotationsTypeAttribute picks the slot
            // to check. The new attribute is added only when that slot is empty after the
            // filtering above.
            int index = companion.getId(className);
            if (attributes.arrayMap.get(index) == null) {
                if (attributes.isEmpty()) {
                    // An empty set becomes a fresh one-entry TypeAttributes. A non-empty set is
                    // rebuilt from its current entries plus the new attribute.
                    return new TypeAttributes(CollectionsKt.listOf(attribute));
                }
                return TypeAttributesRegistry.create(CollectionsKt.plus(CollectionsKt.toList(attributes), attribute));
            }
        }
        return attributes;
    }

    public static final TypeAttributes toServiceSet(Annotations annotations) {
        annotations.getClass();
        // Empty annotations map to the shared TypeAttributes.EMPTY.
        if (annotations.isEmpty()) {
            TypeAttributes.Companion.getClass();
            return TypeAttributes.EMPTY;
        }
        // Non-empty annotations become a one-entry attribute set, created through the registry,
        // that holds an AnnotationsTypeAttribute.
        TypeAttributesRegistry companion = TypeAttributes.Companion;
        List attributes = CollectionsKt.listOf(new AnnotationsTypeAttribute(annotations));
        companion.getClass();
        return TypeAttributesRegistry.create(attributes);
    }

    /**
     * Splits a qualified name at its last segment; for a.b.C the package part is a.b and the class
     * name is C.
     */
    public static ClassId toFqPair(FqName name) {
        name.getClass();
        return new ClassId(name.parent(), name.shortName());
    }

    /**
     * Works like lowerBound but picks the other end: a flexible type gives its upper bound, and a
     * simple type is returned as itself.
     */
    public static final SimpleType upperBound(KotlinType descriptor) {
        descriptor.getClass();
        UnwrappedType unwrapped = descriptor.unwrap();
        if (unwrapped instanceof FlexibleType) {
            return ((FlexibleType) unwrapped).getUpperBound();
        }
        if (unwrapped instanceof SimpleType) {
            return (SimpleType) unwrapped;
        }
        // Any other kind of UnwrappedType goes to throwNoWhenBranchMatched, and the null is
        // reached only if that call returns.
        Preconditions.throwNoWhenBranchMatched();
        return null;
    }

    /**
     * Attaches enhancement to type, so the result records both the type and its enhanced form.
     */
    public static final UnwrappedType applyAttributes(UnwrappedType type, KotlinType enhancement) {
        type.getClass();
        // TypeWithEnhancement wrappers are unwrapped before the enhancement is applied.
        if (type instanceof TypeWithEnhancement) {
            return applyAttributes(((TypeWithEnhancement) type).getOrigin(), enhancement);
        }
        // A null enhancement, or one equal to the type, leaves the type bare, so a type is never
        // wrapped together with itself.
        if (enhancement == null || enhancement.equals(type)) {
            return type;
        }
        // The recursion above guarantees that type is not already wrapped here, so each wrapper
        // sits directly on a plain simple or flexible type.
        if (type instanceof SimpleType) {
            return new SimpleTypeWithEnhancement((SimpleType) type, enhancement);
        }
        if (type instanceof FlexibleType) {
            return new FlexibleTypeWithEnhancement((FlexibleType) type, enhancement);
        }
        // Any other UnwrappedType goes to throwNoWhenBranchMatched, and the null is reached only
        // if that call returns.
        Preconditions.throwNoWhenBranchMatched();
        return null;
    }

    /**
     * Replaces each %s, in order, with safeToString of the next argument. Leftover arguments are
     * appended in square brackets, and %s markers without an argument stay as literal text. For
     * example, "x %s" with arguments 1 and 2 gives "x 1 [2]", and "a %s b %s" with argument 1
     * gives "a 1 b %s".
     */
    public static String lenientFormat(String template, Object... args) {
        int argCount = args.length;
        // Allowing 16 characters per argument only sizes the builder in advance; it does not limit
        // the output.
        StringBuilder sb = new StringBuilder(template.length() + (argCount * 16));
        int argIndex = 0;
        int templateStart = 0;
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            sb.append(template, templateStart, placeholderStart);
            sb.append(safeToString(args[argIndex]));
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        sb.append(template, templateStart, template.length());
        if (argIndex < args.length) {
            // The separator switches from " [" to ", " after the first extra argument, so "x" with
            // arguments 1 and 2 becomes "x [1, 2]".
            String separator = " [";
            while (argIndex < args.length) {
                sb.append(separator);
                sb.append(safeToString(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Adds segment to name as a single child identifier created by Name.identifier.
     */
    public static final FqName appendSegment(FqName name, String segment) {
        return name.child(Name.identifier(segment));
    }

    // Overwrites the file contents with zeros before deleting it.
    public static final void overwriteAndDelete(File file) {
        // A missing file is a no-op: nothing is opened and nothing is deleted.
        if (!file.exists()) {
            return;
        }
        RandomAccessFile randomAccessFile;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
        } catch (Throwable e) {
            file.delete();
            return;
        }
        try {
            byte[] zeros = new byte[8192];
            long length = randomAccessFile.length();
            randomAccessFile.seek(0L);
            // Zeros are written from position 0 in chunks of at most 8192 bytes until the original
            // length is covered. A 20000-byte file takes writes of 8192, 8192 and 3616 bytes.
            while (length > 0) {
                int chunk = (int) Math.min(length, 8192L);
                randomAccessFile.write(zeros, 0, chunk);
                length -= chunk;
            }
        } catch (Throwable e) {
            try {
                CloseableKt.closeFinally(randomAccessFile, e);
            } catch (Throwable ignored) {
            }
            file.delete();
            return;
        }
        try {
            // Errors from close are ignored so that the delete below always runs.
            randomAccessFile.close();
        } catch (Throwable ignored) {
        }
        file.delete();
    }

    /**
     * Reads back what writeProviderMetrics stored, returning null when the has_provider_metrics
     * flag is absent. The other keys must match the writer's names exactly, because Bundle getters
     * return zero for missing keys instead of failing.
     */
    public static final BenchMetrics readProviderMetrics(Bundle bundle) {
        if (!bundle.getBoolean("has_provider_metrics")) {
            return null;
        }
        // Values are passed to BenchMetrics in the same order the writer puts them: ttft, prompt
        // tokens, prefill rate, generated tokens, decode rate, worker time and first-text time.
        return new BenchMetrics(bundle.getDouble("ttft_ms"), bundle.getLong("prompt_tokens"), bundle.getDouble("prefill_tps"), bundle.getLong("generated_tokens"), bundle.getDouble("decode_tps"), bundle.getDouble("worker_time_ms"), bundle.getDouble("first_text_ms"));
    }

    /**
     * A null metrics object writes nothing, so the flag stays unset and readProviderMetrics
     * returns null for this bundle.
     */
    public static final void writeProviderMetrics(Bundle bundle, BenchMetrics benchMetrics) {
        if (benchMetrics == null) {
            return;
        }
        bundle.putBoolean("has_provider_metrics", true);
        bundle.putDouble("ttft_ms", benchMetrics.ttftMs);
        bundle.putLong("prompt_tokens", benchMetrics.promptTokens);
        bundle.putDouble("prefill_tps", benchMetrics.prefillTps);
        bundle.putLong("generated_tokens", benchMetrics.generatedTokens);
        bundle.putDouble("decode_tps", benchMetrics.decodeTps);
        bundle.putDouble("worker_time_ms", benchMetrics.workerTimeMs);
        bundle.putDouble("first_text_ms", benchMetrics.firstTextMs);
    }

    /**
     * Mirrors writeProviderMetrics for task metrics: the has_task_metrics flag marks the presence
     * of the five task_ keys.
     */
    public static final void writeTaskMetrics(Bundle bundle, TaskMetrics taskMetrics) {
        if (taskMetrics == null) {
            return;
        }
        bundle.putBoolean("has_task_metrics", true);
        bundle.putDouble("task_latency_ms", taskMetrics.latencyMs);
        bundle.putLong("task_input_units", taskMetrics.inputUnits);
        bundle.putLong("task_output_units", taskMetrics.outputUnits);
        bundle.putDouble("task_throughput", taskMetrics.throughput);
        bundle.putString("task_throughput_unit", taskMetrics.throughputUnit);
    }

    /**
     * The throughput unit falls back to the empty string when its key is missing or holds null, so
     * this path never passes a null unit to TaskMetrics.
     */
    public static final TaskMetrics readTaskMetrics(Bundle bundle) {
        if (!bundle.getBoolean("has_task_metrics")) {
            return null;
        }
        double latencyMs = bundle.getDouble("task_latency_ms");
        long inputUnits = bundle.getLong("task_input_units");
        long outputUnits = bundle.getLong("task_output_units");
        double throughput = bundle.getDouble("task_throughput");
        String throughputUnit = bundle.getString("task_throughput_unit");
        return new TaskMetrics(latencyMs, inputUnits, outputUnits, throughput, throughputUnit == null ? "" : throughputUnit);
    }

    /**
     * Never lets toString failures escape: an Exception thrown by toString is logged as a warning
     * under the logger name shown. The result then names the class, the identity hash in hex and
     * the exception class, such as "<Foo@1a2b threw java.lang.IllegalStateException>". Errors are
     * not caught.
     */
    public static String safeToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            return value.toString();
        } catch (Exception e) {
            // The fallback text is built from getClass().getName() and System.identityHashCode, so
            // it does not call any method the failing object overrides.
            String objectToString = StringConcat.of(value.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(value)));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }

    public static final void checkParallelism(int parallelism) {
        // Any value below 1 is passed to Preconditions.throwIllegalArgument.
        if (parallelism < 1) {
            Preconditions.throwIllegalArgument(StringConcat.valueAfter(parallelism, "Expected positive parallelism level, but got "));
        }
    }

    public static LazyJavaResolverContext newScopedFlow(LazyJavaResolverContext base, ClassOrPackageFragmentDescriptor owner, JavaTypeParameterListOwner parameterOwner, int mask) {
        // Bit 2 of mask clears parameterOwner, so the result reuses base.typeParameterResolver instead of building a
        // LazyJavaTypeParameterResolver.
        if ((mask & 2) != 0) {
            parameterOwner = null;
        }
        base.getClass();
        // The default type qualifiers are computed from base and owner on first use.
        // LazyThreadSafetyMode.NONE means no locking, so the first read must not happen on several
        // threads at once.
        DefaultTypeQualifiersLambda initializer = new DefaultTypeQualifiersLambda(base, owner, 2, false);
        Lazy lazyValue = LazyKt.lazy(LazyThreadSafetyMode.NONE, initializer);
        JavaResolverComponents components = base.getComponents();
        // The new context shares base's components; only the type parameter resolver and the
        // qualifiers can differ.
        return new LazyJavaResolverContext(components, parameterOwner != null ? new LazyJavaTypeParameterResolver(base, owner, parameterOwner, 0) : base.getTypeParameterResolver(), lazyValue);
    }

    /**
     * Empty annotations return base itself. Otherwise a new context shares base's components and
     * type parameter resolver, and lazily derives default type qualifiers from base and
     * annotations.
     */
    public static final LazyJavaResolverContext withInterceptors(LazyJavaResolverContext base, Annotations annotations) {
        base.getClass();
        annotations.getClass();
        if (annotations.isEmpty()) {
            return base;
        }
        return new LazyJavaResolverContext(base.getComponents(), base.getTypeParameterResolver(), (Lazy) LazyKt.lazy(LazyThreadSafetyMode.NONE, new DefaultTypeQualifiersLambda(base, annotations, 3, false)));
    }

    /**
     * Builds the type of classifier with each type parameter passed as an invariant argument of
     * that parameter's own type. The arguments are non-nullable and carry no annotations, and a
     * class with no type parameters gives its plain non-nullable type.
     */
    public static final KType createStarProjectedType(KClass classifier) {
        classifier.getClass();
        Iterable typeParameters = classifier.getTypeParameters();
        ArrayList arguments = new ArrayList(CollectionsKt.collectionSizeOrDefault(typeParameters, 10));
        Iterator it = typeParameters.iterator();
        while (it.hasNext()) {
            arguments.add(new KTypeProjection(KVariance.INVARIANT, KClassifiers.createType((KTypeParameter) it.next(), Collections.emptyList(), false, Collections.emptyList())));
        }
        return KClassifiers.createType(classifier, arguments, false, Collections.emptyList());
    }

    /**
     * Input over 2097152 bytes is passed to Preconditions.throwIllegalArgument instead of being parsed.
     */
    public static String formatTombstone(byte[] bytes) {
        if (bytes.length <= 2097152) {
            ProtoMessage tombstone = new ProtoMessage(bytes);
            // The field numbers passed to getMessage, getLong, getString and getMessages select
            // the parts read into signal, threadId, abortMessage and the thread list.
            ProtoMessage signal = tombstone.getMessage(10);
            long threadId = tombstone.getLong(6);
            String abortMessage = tombstone.getString(14);
            Iterator it = tombstone.getMessages(16).iterator();
            Object match;
            // The do-while finds the first thread entry whose field 1 equals threadId. match stays
            // null when no entry matches, and the frame list then comes out empty.
            do {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                match = it.next();
            } while (((ProtoMessage) match).getLong(1) != threadId);
            ProtoMessage thread = (ProtoMessage) match;
            ProtoMessage threadInfo = thread != null ? thread.getMessage(2) : null;
            StringBuilder sb = new StringBuilder("Signal: ");
            // Each text taken from the input is capped with StringsKt.take, here at 40 characters
            // for the signal and code names, so oversized fields cannot make the summary
            // arbitrarily long.
            String signalName = signal != null ? StringsKt.take(signal.getString(2), 40) : null;
            sb.append(signalName == null ? "" : signalName);
            sb.append(" (");
            // A missing signal prints empty names and zeros rather than failing.
            sb.append(signal != null ? signal.getLong(1) : 0L);
            sb.append(") \u00b7 code ");
            sb.append(signal != null ? (int) signal.getLong(3) : 0);
            sb.append(' ');
            String codeName = signal != null ? StringsKt.take(signal.getString(4), 40) : null;
            sb.append(codeName != null ? codeName : "");
            sb.append('\n');
            // Only JNI failures get detail. Class names beginning with ai.onnxruntime or
            // ai/onnxruntime are pulled from the abort text and listed, at most 8 and each only
            // once. Any other non-blank abort text is reported only as present, without its
            // content.
            if (StringsKt.contains(abortMessage, "JNI DETECTED ERROR", false)) {
                sb.append("Abort: JNI validation failure\n");
                Regex pattern = new Regex("(?:ai[./]onnxruntime[./])[A-Za-z0-9_.$/]+");
                if (abortMessage.length() < 0) {
                    throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + abortMessage.length());
                }
                // ExtractorFunction(26) maps each match, and ExtractorFunction(28) supplies the
                // key DistinctSequence uses to drop repeats. take(8) stops after eight names.
                Sequence values = pattern.findAll(abortMessage, 0);
                ExtractorFunction valueFilter = new ExtractorFunction(26);
                TransformingSequence filtered = new TransformingSequence(values, valueFilter);
                ExtractorFunction mapper = new ExtractorFunction(28);
                for (Iterator typeIterator = SequencesKt.take(new DistinctSequence(filtered, mapper), 8).iterator(); typeIterator.hasNext();) {
                    String typeName = (String) typeIterator.next();
                    sb.append("JNI type: ");
                    sb.append(typeName);
                    sb.append('\n');
                }
            } else if (!StringsKt.isBlank(abortMessage)) {
                sb.append("Abort: present; free-form text omitted\n");
            }
            // Only the first 24 entries of the matched thread's field 4 list are printed.
            List frames = threadInfo != null ? CollectionsKt.take(threadInfo.getMessages(4), 24) : null;
            if (frames == null) {
                frames = EmptyList.INSTANCE;
            }
            // An empty frame list adds a single "unavailable" line instead of any frame lines.
            if (frames.isEmpty()) {
                sb.append("Native stack: unavailable in this system trace\n");
            }
            int index = 0;
            for (Object item : frames) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ProtoMessage frame = (ProtoMessage) item;
                // The file path keeps only the part after its last '/', or the whole path when
                // there is none, and is capped at 180 characters. Newlines in the function name
                // become spaces, so each frame stays on one output line.
                String fileName = StringsKt.take(StringsKt.substringAfterLast(frame.getString(6), '/', frame.getString(6)), 180);
                String functionName = frame.getString(4).replace('\n', ' ');
                functionName.getClass();
                String shortFunctionName = StringsKt.take(functionName, 240);
                String buildId = StringsKt.take(frame.getString(8), 80);
                sb.append('#');
                sb.append(index);
                sb.append(" pc ");
                long pc = frame.getLong(1);
                CharsKt.checkRadix(16);
                // The pc is printed in base 16 without a prefix; 4096, for example, becomes 1000.
                String pcHex = Long.toString(pc, 16);
                pcHex.getClass();
                sb.append(pcHex);
                sb.append(' ');
                sb.append(fileName);
                sb.append(' ');
                sb.append(shortFunctionName);
                sb.append('+');
                sb.append(frame.getLong(5));
                sb.append(" build-id ");
                sb.append(buildId);
                sb.append('\n');
                index = nextIndex;
            }
            return sb.toString();
        }
        Preconditions.throwIllegalArgument("Failed requirement.");
        return null;
    }

    /**
     * A delay of zero or less returns Unit at once without suspending.
     */
    public static final Object delay(long millis, Continuation continuation) {
        if (millis <= 0) {
            return Unit.INSTANCE;
        }
        // The continuation is intercepted so that it resumes through the caller's dispatcher.
        // initCancellability links it to the caller's job, so cancellation can end the wait early.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // For Long.MAX_VALUE no resume is scheduled, so the coroutine stays suspended until it is
        // cancelled.
        if (millis < Long.MAX_VALUE) {
            getDispatcher(cancellable.getContext()).scheduleResumeAfterDelay(millis, cancellable);
        }
        Object result = cancellable.getResult();
        // The suspended marker is passed through; a direct result is reported as Unit.INSTANCE.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static final void checkCancellation(CoroutineContext context) {
        Job job = (Job) context.get(Job.Key);
        // A context without a job is never checked; an inactive job throws its getCancellationException() result.
        if (job != null) {
            if (!job.isActive()) {
                throw job.getCancellationException();
            }
        }
    }

    public static final EnumEntries enumEntriesOf(Enum[] entries) {
        entries.getClass();
        return EnumEntriesKt.enumEntries(entries);
    }

    public static final Type getChannelElementType(KFunctionImpl function) {
        // Only when function.isSuspend() holds: a last parameter of type Continuation<? super T> yields T, and
        // anything else yields null.
        if (function.isSuspend()) {
            Object last = CollectionsKt.lastOrNull(function.getCaller().getParameterTypes());
            ParameterizedType parameterizedType = last instanceof ParameterizedType ? (ParameterizedType) last : null;
            if (Intrinsics.areEqual(parameterizedType != null ? parameterizedType.getRawType() : null, Continuation.class)) {
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                actualTypeArguments.getClass();
                Object first = ArraysKt.single(actualTypeArguments);
                WildcardType wildcardType = first instanceof WildcardType ? (WildcardType) first : null;
                if (wildcardType != null) {
                    Type[] lowerBounds = wildcardType.getLowerBounds();
                    if (lowerBounds != null) {
                        return (Type) ArraysKt.first(lowerBounds);
                    }
                }
            }
        }
        return null;
    }

    // Walks the segment list, creating missing segments, until one with the given id or beyond is reached.
    public static final Object findSegment(ListSegment segment, long id, Function2 createSegment) {
        // Loops while this segment's id is below the target or segment.isRemoved() holds. The result is
        // either a segment with id at least id or CLOSED_TOKEN, once a closed next link is met.
        while (segment.id < id || segment.isRemoved()) {
            AtomicReferenceFieldUpdater updater = ConcurrentLinkedListNode.NEXT;
            // next is read through the NEXT updater, so the loop sees a link that another thread
            // set with compareAndSet.
            Object next = updater.get(segment);
            Symbol closed = CLOSED_TOKEN;
            if (next == closed) {
                return closed;
            }
            ListSegment nextSegment = (ListSegment) (ConcurrentLinkedListNode) next;
            advance:
            {
                if (nextSegment == null) {
                    // A missing successor is created with an id one above this segment's, and this
                    // segment is passed to createSegment.
                    nextSegment = (ListSegment) createSegment.invoke(segment.id + 1L, segment);
                    do {
                        // If compareAndSet fails, another thread has linked a segment first. The
                        // loop retries only while the link is still null, and continue then
                        // rereads next, so the competing segment is used and the one created here
                        // is dropped.
                        if (updater.compareAndSet(segment, null, nextSegment)) {
                            // Once the new segment is linked, segment.remove() runs if segment.isRemoved()
                            // holds.
                            if (segment.isRemoved()) {
                                segment.remove();
                            }
                            // Breaking out of advance leads to the move to nextSegment below.
                            break advance;
                        }
                    } while (updater.get(segment) == null);
                    continue;
                }
            }
            segment = nextSegment;
        }
        return segment;
    }

    /**
     * Cuts only at code point boundaries, so surrogate pairs are never split. The result encodes
     * to at most maxBytes in Charsets.UTF_8. A string that already fits is returned as the same instance.
     */
    public static final String truncateUtf8(int maxBytes, String text) {
        text.getClass();
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        bytes.getClass();
        if (bytes.length <= maxBytes) {
            return text;
        }
        int end = 0;
        int byteCount = 0;
        // Each code point is encoded on its own and its byte length added to the running total.
        // The loop stops before the first code point that would exceed maxBytes. With maxBytes 4,
        // "aé€" takes 1, 2 and 3 bytes, so a and é reach 3, € would make 6, and the result is
        // "aé". A maxBytes of 0 yields an empty string.
        while (end < text.length()) {
            int codePoint = text.codePointAt(end);
            char[] chars = Character.toChars(codePoint);
            chars.getClass();
            byte[] codePointBytes = new String(chars).getBytes(Charsets.UTF_8);
            codePointBytes.getClass();
            byteCount += codePointBytes.length;
            if (byteCount > maxBytes) {
                break;
            }
            end += Character.charCount(codePoint);
        }
        return text.substring(0, end);
    }

    /**
     * Parses a slash-separated id such as a/b/C.D: the part before the last slash becomes the
     * dotted package a.b, and the rest becomes the relative class name C.D. Without a slash the
     * package is empty.
     */
    public static ClassId parseClassId(String classIdString, boolean local) {
        classIdString.getClass();
        int backtick = StringsKt.indexOf(classIdString, '`', 0, false);
        // The search for the last slash starts at the first backtick, so slashes inside a
        // backticked name stay in the class part; "a/`b/c`" gives package a and class b/c once the
        // backticks are removed.
        int lastSlash = StringsKt.lastIndexOf(classIdString, "/", backtick == -1 ? classIdString.length() : backtick, false);
        String packageName = "";
        String className;
        if (lastSlash == -1) {
            className = StringsKt.replace(classIdString, "`", "", false);
        } else {
            packageName = classIdString.substring(0, lastSlash).replace('/', '.');
            packageName.getClass();
            lastSlash++;
            className = StringsKt.replace(classIdString.substring(lastSlash), "`", "", false);
        }
        return new ClassId(new FqName(packageName), new FqName(className), local);
    }

    public static final Delay getDispatcher(CoroutineContext context) {
        Element element = context.get(ContinuationInterceptor.Key);
        Delay dispatcher = element instanceof Delay ? (Delay) element : null;
        // Contexts without a Delay element fall back to DefaultExecutorKt.DefaultDelay.
        return dispatcher == null ? DefaultExecutorKt.getDefaultDelay() : dispatcher;
    }

    /**
     * Returns the enhancement of an enhanced type and null for any other type; applyAttributes
     * treats null as having no enhancement.
     */
    public static final KotlinType getUnderlyingType(KotlinType descriptor) {
        descriptor.getClass();
        if (descriptor instanceof TypeWithEnhancement) {
            return ((TypeWithEnhancement) descriptor).getEnhancement();
        }
        return null;
    }

    /**
     * Keeps only the nested-class entries of the class data that are KClass instances, in their
     * original order, and returns a new list on each call.
     */
    public static final ArrayList getDeclaredNestedClasses(KClassImpl type) {
        Iterable members = ((KClassImpl.Data) type.getData().getValue()).getNestedClasses();
        ArrayList result = new ArrayList();
        Iterator it = members.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof KClass) {
                result.add(next);
            }
        }
        return result;
    }

    /**
     * Builds "<init>(params)V", mapping each parameter class through ClassDescFunction.CONSTRUCTOR
     * and joining them with no separator. A constructor's descriptor always ends in V.
     */
    public static final String constructorSignature(Constructor constructor) {
        constructor.getClass();
        Class[] parameterTypes = constructor.getParameterTypes();
        parameterTypes.getClass();
        return ArraysKt.joinToString(parameterTypes, "", "<init>(", ")V", -1, "...", (Function1) ClassDescFunction.CONSTRUCTOR);
    }

    /** The constructor's JVM signature, as ConstructorNameHolder asks for it (same as constructorSignature). */
    public static final String signatureOf(Constructor constructor) {
        return constructorSignature(constructor);
    }

    /**
     * Forms a getter-style signature for the field: JvmAbi.getterName of the field name, then
     * empty parentheses, then the descriptor of the field's type.
     */
    public static final String fieldSignature(Field field) {
        field.getClass();
        String name = field.getName();
        name.getClass();
        StringBuilder sb = new StringBuilder(JvmAbi.getterName(name));
        sb.append("()");
        Class type = field.getType();
        type.getClass();
        sb.append(ReflectClassUtilKt.getDesc(type));
        return sb.toString();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // Generic erasure makes the cast to T a no-op at runtime, so any Throwable, checked or
        // not, is rethrown unchanged.
        throw (T) thrown;
    }
}
