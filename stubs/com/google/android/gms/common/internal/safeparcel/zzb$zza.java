// Stand-in for Play services' safe-parcel reader exception: thrown when a parcel does not hold what
// its headers claim. Callers name it as the top-level class zzb$zza.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class zzb$zza extends RuntimeException {
    public zzb$zza(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
