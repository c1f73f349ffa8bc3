package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Play Integrity's express integrity service client: the connection to the Play Store's express
 * integrity service, its logger, and the request bundles it sends.
 */
public final class ExpressIntegrityServiceClient {
    public static final String PLAY_STORE_PACKAGE = "com.android.vending";
    public static final String SERVICE_ACTION = "com.google.android.play.core.integrity.BIND_EXPRESS_INTEGRITY_SERVICE";
    public final Context context;
    public final PlayCoreLogger logger = new PlayCoreLogger("IntegrityService");
    public final Intent serviceIntent;
    /** Binds the service and runs calls on it. */
    public final ExecutorHolder connection;

    public ExpressIntegrityServiceClient(Context context) {
        this.context = context;
        this.serviceIntent = new Intent(SERVICE_ACTION).setPackage(PLAY_STORE_PACKAGE);
        this.connection = new ExecutorHolder(context, this.logger, this.serviceIntent);
    }

    /** True when the Play Store is not installed. */
    public static boolean isUnavailable(ExpressIntegrityServiceClient client) {
        try {
            client.context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** True when the installed Play Store offers no express integrity service. */
    public static boolean isUnsupported(ExpressIntegrityServiceClient client) {
        return client.context.getPackageManager().resolveService(client.serviceIntent, 0) == null;
    }

    /**
     * The arguments of a token request: caller package, project, request hash and id, and the
     * warm-up session it belongs to (the value ExpressIntegrityTokenRequest keeps as timestamp).
     */
    public static Bundle buildRequestBundle(ExpressIntegrityServiceClient client, ExpressRequest request, long projectNumber, long warmUpSessionId) {
        Bundle bundle = buildWarmUpBundle(client, projectNumber);
        bundle.putString("request.hash", request.requestHash);
        bundle.putLong("request.id", request.requestId);
        bundle.putLong("warm.up.sid", warmUpSessionId);
        return bundle;
    }

    /** The arguments of a warm-up: caller package and project. */
    public static Bundle buildWarmUpBundle(ExpressIntegrityServiceClient client, long projectNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("package.name", client.context.getPackageName());
        bundle.putLong("cloud.prj", projectNumber);
        return bundle;
    }
}
