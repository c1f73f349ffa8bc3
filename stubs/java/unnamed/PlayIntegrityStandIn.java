package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (the Play Store's express integrity service, a sign-in-like service of another app that
 * can't be had here): the service's binder as the app binds it (ExpressIntegrityServiceClient.SERVICE_ACTION in
 * com.android.vending). Call 2 warms up: it answers with a fresh session id ("warm.up.sid"). Call 3
 * asks for a token for a request hash: it answers as Play Integrity answers a device it cannot
 * verify, with a token whose verdict has no device integrity label and an unevaluated app and
 * licence (the token is base64url JSON here, not encrypted: requestDetails with the caller's package,
 * the request hash and the time, appIntegrity, deviceIntegrity, accountDetails). A token request that
 * quotes a session it never started, or a project other than the session's, fails with error -100.
 * Answers go to the call's callback binder (ExpressIntegrityCallbackStub) as call 2 (warm-up) or 3
 * (token) with the answer bundle, "error" holding the code of a failure. The host binds it and makes
 * the Play Store package and service resolvable (Robolectric: the tests do).
 */
public final class PlayIntegrityStandIn extends Binder {
    public static final String SERVICE = "com.google.android.play.core.integrity.protocol.IExpressIntegrityService";
    public static final String CALLBACK = "com.google.android.play.core.integrity.protocol.IExpressIntegrityServiceCallback";

    private final SecureRandom random = new SecureRandom();
    /** Warm-up session id -> the cloud project it was started for. */
    private final Map<Long, Long> sessions = new HashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 2 && code != 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(SERVICE);
        Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
        IBinder callback = data.readStrongBinder();
        Bundle answer = code == 2 ? warmUp(request) : token(request);
        Parcel out = Parcel.obtain();
        try {
            out.writeInterfaceToken(CALLBACK);
            out.writeInt(1);
            answer.writeToParcel(out, 0);
            callback.transact(code, out, null, IBinder.FLAG_ONEWAY);
        } finally {
            out.recycle();
        }
        return true;
    }

    private Bundle warmUp(Bundle request) {
        long session;
        synchronized (this.sessions) {
            do {
                session = this.random.nextLong();
            } while (session == 0 || this.sessions.containsKey(session));
            this.sessions.put(session, request.getLong("cloud.prj"));
        }
        Bundle answer = new Bundle();
        answer.putLong("warm.up.sid", session);
        return answer;
    }

    private Bundle token(Bundle request) {
        Bundle answer = new Bundle();
        Long project;
        synchronized (this.sessions) {
            project = this.sessions.get(request.getLong("warm.up.sid"));
        }
        if (project == null || project != request.getLong("cloud.prj")) {
            answer.putInt("error", -100);
            return answer;
        }
        try {
            JSONObject verdict = new JSONObject()
                    .put("requestDetails", new JSONObject()
                            .put("requestPackageName", request.getString("package.name"))
                            .put("requestHash", request.getString("request.hash"))
                            .put("timestampMillis", Long.toString(System.currentTimeMillis())))
                    .put("appIntegrity", new JSONObject().put("appRecognitionVerdict", "UNEVALUATED"))
                    .put("deviceIntegrity", new JSONObject().put("deviceRecognitionVerdict", new JSONArray()))
                    .put("accountDetails", new JSONObject().put("appLicensingVerdict", "UNEVALUATED"));
            byte[] bytes = verdict.toString().getBytes(StandardCharsets.UTF_8);
            answer.putString("token", Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        } catch (JSONException e) {
            answer.putInt("error", -100);
        }
        return answer;
    }
}
