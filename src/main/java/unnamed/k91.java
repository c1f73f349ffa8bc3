package unnamed;

import android.os.Binder;
import android.os.IBinder;

/** Renamed Play core binder stub base: a local Binder that is its own interface. */
public class k91 extends Binder {
    public IBinder asBinder() {
        return this;
    }
}
