package unnamed;

import java.security.MessageDigest;
import java.util.Base64;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;

/**
 * Asks Play Integrity for express integrity tokens and binds them to result submissions. The token
 * request itself is BenchCoroutine case 4; the suspend functions here are written out as state
 * machines whose state lives in ResultContinuation and SubmissionContinuation.
 */
public final class IntegrityChecker {
    /** What a warm-up gave (Play Integrity's token provider, set by prepare); null until then, and a token request fails without it. */
    public PreparedTokenProvider tokenProvider;

    /**
     * Suspends until Play Integrity answers a token request for requestHash; returns the token. The
     * request runs on the IO dispatcher; its failure (e.g. IntegrityServiceError -2 when the Play
     * Store is missing) is thrown.
     */
    public final Object requestIntegrityToken(String requestHash, Continuation completion) {
        ResultContinuation state;
        if (completion instanceof ResultContinuation && (((ResultContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (ResultContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ResultContinuation(this, completion);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                state.label = 1;
                result = BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new BenchCoroutine(this, requestHash, null, 4), state);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return (String) result;
    }

    /**
     * Suspends for the submission envelope of a signed result: the key alias, the SHA-256 of payload
     * followed by salt (hex), the salt (base64) and, when withIntegrity, a Play Integrity token
     * requested for that hash (JSON null otherwise).
     */
    public final Object buildSubmission(String alias, byte[] payload, byte[] salt, boolean withIntegrity, Continuation completion) {
        try {
            SubmissionContinuation state;
            if (completion instanceof SubmissionContinuation && (((SubmissionContinuation) completion).labelState & Integer.MIN_VALUE) != 0) {
                state = (SubmissionContinuation) completion;
                state.labelState -= Integer.MIN_VALUE;
            } else {
                state = new SubmissionContinuation(this, completion);
            }
            Object result = state.result;
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            String token;
            switch (state.labelState) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                    sha256.update(payload);
                    byte[] digest = sha256.digest(salt);
                    if (!withIntegrity) {
                        return envelope(alias, digest, salt, null);
                    }
                    state.alias = alias;
                    state.digest = digest;
                    state.salt = salt;
                    state.started = true;
                    state.labelState = 1;
                    result = requestIntegrityToken(toHex(digest), state);
                    if (result == suspended) {
                        return suspended;
                    }
                    token = (String) result;
                    break;
                }
                case 1:
                    ResultKt.throwOnFailure(result);
                    token = (String) result;
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            return envelope(state.alias, state.digest, state.salt, token);
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    /** Play Integrity's Tasks.await as BenchCoroutine reaches it: suspends until task completes, then its result. */
    public static Object awaitTask(IntegrityChecker checker, PendingTask task, Continuation continuation) {
        return AwaitTaskKt.awaitTask(task, continuation);
    }

    private static JSONObject envelope(String alias, byte[] digest, byte[] salt, String token) throws org.json.JSONException {
        return new JSONObject()
                .put("key_alias", alias)
                .put("payload_sha256", toHex(digest))
                .put("salt", Base64.getEncoder().encodeToString(salt))
                .put("integrity_token", token != null ? token : JSONObject.NULL);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            hex.append(String.format("%02x", value));
        }
        return hex.toString();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
