/*
 * Rebuilds a zzq from a parcel written in the SafeParcelReader field format. It reads the object
 * header to find where the object ends, then loops over field headers: field 1 is read as a
 * boolean, 2 as a string, 3 and 4 as ints, and any other id is skipped. newArray supplies typed
 * arrays for Parcelable bulk reads.
 */
package app.ui.ids;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzq;

public final class StatusCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel input) {
        int end = SafeParcelReader.validateObjectHeader(input);
        // Fields absent from the parcel keep these defaults: false, null, 0 and 0.
        boolean flag = false;
        String text = null;
        int n = 0;
        int id = 0;
        while (input.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(input);
            switch (SafeParcelReader.getFieldId(header)) {
                default:
                    SafeParcelReader.skipUnknownField(input, header);
                    break;
                case 4:
                    id = SafeParcelReader.readInt(input, header);
                    break;
                case 3:
                    n = SafeParcelReader.readInt(input, header);
                    break;
                case 2:
                    text = SafeParcelReader.createString(input, header);
                    break;
                case 1:
                    flag = SafeParcelReader.readBoolean(input, header);
            }
        }
        // Throws unless the read position sits exactly at end.
        SafeParcelReader.ensureAtEnd(input, end);
        return new zzq(flag, text, n, id);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzq[size];
    }
}
