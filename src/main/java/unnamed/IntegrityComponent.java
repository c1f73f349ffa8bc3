package unnamed;

import android.content.Context;
import java.util.function.Supplier;

/** Play Integrity's Dagger component: builds the integrity client once, for the given context. */
public final class IntegrityComponent {
    public final Supplier<StandardIntegrityClient> clientProvider;

    public IntegrityComponent(Context context) {
        DoubleCheckProvider client = DoubleCheckProvider.of(() -> new StandardIntegrityClient(new ExpressIntegrityServiceClient(context)));
        this.clientProvider = () -> (StandardIntegrityClient) client.get();
    }
}
