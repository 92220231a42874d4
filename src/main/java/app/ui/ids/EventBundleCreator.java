package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzau;

public final class EventBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's data stops in the parcel; the loop reads field headers
        // until reaching it.
        int end = SafeParcelReader.t(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.m(parcel);
            // Only field 2 carries the bundle; everything else is skipped
            if (SafeParcelReader.h(header) != 2) {
                SafeParcelReader.s(parcel, header);
            } else {
                bundle = SafeParcelReader.a(parcel, header);
            }
        }
        // Intrinsics that reading stopped exactly at end. If field 2 is absent, zzau is built with a
        // null bundle.
        SafeParcelReader.g(parcel, end);
        return new zzau(bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzau[size];
    }
}
