package unnamed;

import android.os.IInterface;

/** Play Integrity's IExpressIntegrityService binder interface (called through ExpressIntegrityServiceProxy). */
public interface ExpressIntegrityService extends IInterface {
}
