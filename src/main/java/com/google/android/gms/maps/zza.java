package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.maps.model.CameraPosition;

public class zza implements Parcelable.Creator {

    public zza() {
    }

    // Writes the options as safe-parcel fields 1-12 and 14.
    static void a(GoogleMapOptions options, Parcel dest, int flags) {
        // zzK opens a length-prefixed header and returns its position; zzH at the end back-fills
        // the length, so every field write must stay between the two calls.
        int x = zzb.zzK(dest);
        zzb.zzc(dest, 1, options.a());
        zzb.zza(dest, 2, options.b());
        zzb.zza(dest, 3, options.c());
        zzb.zzc(dest, 4, options.getMapType());
        // The trailing false makes a null camera be left out of the parcel rather than written as
        // a null marker, so the reader keeps its default of null.
        zzb.zza(dest, 5, options.getCamera(), flags, false);
        zzb.zza(dest, 6, options.d());
        zzb.zza(dest, 7, options.e());
        zzb.zza(dest, 8, options.f());
        zzb.zza(dest, 9, options.g());
        zzb.zza(dest, 10, options.h());
        zzb.zza(dest, 11, options.i());
        zzb.zza(dest, 12, options.j());
        // Field 13 is never written; the reader's default branch skips any unknown id, so ids must
        // not be renumbered or reused with another type.
        zzb.zza(dest, 14, options.k());
        zzb.zzH(dest, x);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return zzdP(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return zzfS(size);
    }

    public GoogleMapOptions zzdP(Parcel parcel) {
        // n is the absolute end offset of this object's payload, read from the header; the loop
        // must stop exactly there.
        int n = com.google.android.gms.common.internal.safeparcel.zza.zzJ(parcel);
        // Every field starts at zero or null, so a field absent from the parcel arrives as 0,
        // false or null in the constructor.
        int version = 0;
        byte zIndexEnabled = (byte) 0;
        byte compassEnabled = (byte) 0;
        int mapType = 0;
        CameraPosition cameraPosition = null;
        byte zoomControlsEnabled = (byte) 0;
        byte zoomGesturesEnabled = (byte) 0;
        byte scrollGesturesEnabled = (byte) 0;
        byte tiltGesturesEnabled = (byte) 0;
        byte rotateGesturesEnabled = (byte) 0;
        byte useViewLifecycleInFragment = (byte) 0;
        byte mapToolbarEnabled = (byte) 0;
        byte field14Flag = (byte) 0;
        while (parcel.dataPosition() < n) {
            int m = com.google.android.gms.common.internal.safeparcel.zza.zzI(parcel);
            // Fields are matched by id, not position, so the order they arrive in does not matter
            // and a repeated id simply overwrites the earlier value.
            switch (com.google.android.gms.common.internal.safeparcel.zza.zzaP(m)) {
                case 1:
                    version = com.google.android.gms.common.internal.safeparcel.zza.zzg(parcel, m);
                    break;
                case 2:
                    zIndexEnabled = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                case 3:
                    compassEnabled = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                case 4:
                    mapType = com.google.android.gms.common.internal.safeparcel.zza.zzg(parcel, m);
                    break;
                case 5:
                    cameraPosition = (CameraPosition) com.google.android.gms.common.internal.safeparcel.zza.zza(parcel, m, CameraPosition.CREATOR);
                    break;
                case 6:
                    zoomControlsEnabled = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                case 7:
                    zoomGesturesEnabled = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                case 8:
                    scrollGesturesEnabled = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                case 9:
                    tiltGesturesEnabled = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                case 10:
                    rotateGesturesEnabled = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                case 11:
                    useViewLifecycleInFragment = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                case 12:
                    mapToolbarEnabled = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                case 14:
                    field14Flag = com.google.android.gms.common.internal.safeparcel.zza.zze(parcel, m);
                    break;
                default:
                    // Unknown ids are skipped using their own length, which keeps data from a
                    // writer with extra fields readable.
                    com.google.android.gms.common.internal.safeparcel.zza.zzb(parcel, m);
                    break;
            }
        }
        // Landing past n means a field's declared size ran over the object's end, so the parcel is
        // rejected rather than trusted.
        if (parcel.dataPosition() == n) {
            return new GoogleMapOptions(version, zIndexEnabled, compassEnabled, mapType, cameraPosition, zoomControlsEnabled, zoomGesturesEnabled, scrollGesturesEnabled, tiltGesturesEnabled, rotateGesturesEnabled, useViewLifecycleInFragment, mapToolbarEnabled, field14Flag);
        }
        throw new zza$zza("Overread allowed size end=" + n, parcel);
    }

    /**
     * Required by Parcelable.Creator; the elements are all null.
     */
    public GoogleMapOptions[] zzfS(int size) {
        return new GoogleMapOptions[size];
    }
}
