package unnamed;

import kotlin.coroutines.Continuation;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;

/**
 * Signs benchmark results with an Android Keystore key and keeps them in the results outbox. The
 * jobs run elsewhere: BenchWorker 2 makes the attested EC P-256 key under the alias, BenchWorker 3
 * signs with it, CleanupWorker 0 reads its certificate chain, LoadCoroutine 1 writes a
 * {challenge, envelope} file to outboxDir. ResultSigning.kt calls them (signResult).
 */
public final class BenchVerifier {
    /** The alias of the signing key in the Android Keystore. */
    public static final String KEY_ALIAS = "ompera_bench_results";

    public final Context context;
    /** files/bench/outbox: the results outbox, which is kept on this phone. */
    public final File outboxDir;
    private KeyStore keyStore;

    public BenchVerifier(Context context) {
        this.context = context;
        this.outboxDir = new File(context.getFilesDir(), "bench/outbox");
    }

    /** The loaded AndroidKeyStore, opened on first use. */
    public synchronized KeyStore getKeyStore() throws GeneralSecurityException, IOException {
        if (this.keyStore == null) {
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            store.load(null);
            this.keyStore = store;
        }
        return this.keyStore;
    }

    /**
     * Suspends while the signing key's certificate chain is read on the IO dispatcher; true when the
     * key exists and carries an attestation chain (its certificate and at least one issuer).
     */
    public final Object checkCapabilities(Continuation completion) {
        ResumeContinuation state;
        if (completion instanceof ResumeContinuation && (((ResumeContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (ResumeContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ResumeContinuation(this, completion);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                state.label = 1;
                result = BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new CleanupWorker(this, null, 0), state);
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
        Certificate[] chain = (Certificate[]) result;
        return Boolean.valueOf(chain != null && chain.length > 1);
    }
}
