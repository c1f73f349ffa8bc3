package unnamed;

import android.os.Binder;
import android.os.IBinder;

/** Play core's AIDL stub base (BaseStub): a local Binder that is its own interface. */
public class BaseStub extends Binder {
    public IBinder asBinder() {
        return this;
    }
}
