/*
 * Implements Parcelable.Creator for two parcel types, selected by the kind fixed at construction.
 * One class can therefore serve as the creator for either type.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.versionedparcelable.ParcelImpl;

/**
 * kind 0 builds ActivityResult; every other kind builds ParcelImpl, for both arrays and single
 * values.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new ActivityResult[size];
            default:
                return new ParcelImpl[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                // A null parcel throws NullPointerException here, before any value is read.
                parcel.getClass();
                int resultCode = parcel.readInt();
                // Reads the result code, then an int flag. A flag of 0 means there is no intent.
                // Any other value means an Intent follows and is read with Intent.CREATOR, so the
                // writer must emit the fields in this same order.
                Intent intent = parcel.readInt() == 0 ? null : (Intent) Intent.CREATOR.createFromParcel(parcel);
                return new ActivityResult(resultCode, intent);
            default:
                return ParcelImpl.CREATOR.createFromParcel(parcel);
        }
    }
}
