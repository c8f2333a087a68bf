/*
 * Stand-in for an ads SDK internal that writes values into a parcel.
 */
package ads.internal;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelWriter {

    /** Writes the interface's binder, or null, as a strong binder. */
    public static void writeInterface(Parcel parcel, IInterface iface) {
        parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
    }
}
