package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public class zzc implements Parcelable.Creator {

    public zzc() {
    }

    // Writes the options as safe-parcel fields 1-10.
    static void a(StreetViewPanoramaOptions options, Parcel dest, int flags) {
        int x = zzb.zzK(dest);
        zzb.zzc(dest, 1, options.a());
        // Null camera and position are omitted (false) and come back as null.
        zzb.zza(dest, 2, options.getStreetViewPanoramaCamera(), flags, false);
        // A null panorama id is omitted, so the reader's default of null is kept.
        zzb.zza(dest, 3, options.getPanoramaId(), false);
        zzb.zza(dest, 4, options.getPosition(), flags, false);
        // radius is an Integer, so null is kept distinct from 0 by leaving the field out.
        zzb.zza(dest, 5, options.getRadius(), false);
        zzb.zza(dest, 6, options.b());
        zzb.zza(dest, 7, options.c());
        zzb.zza(dest, 8, options.d());
        zzb.zza(dest, 9, options.e());
        zzb.zza(dest, 10, options.f());
        zzb.zzH(dest, x);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return zzdQ(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return zzfT(size);
    }

    public StreetViewPanoramaOptions zzdQ(Parcel parcel) {
        // Boxed so a missing field 5 yields null rather than 0.
        Integer radius = null;
        int n = zza.zzJ(parcel);
        int version = 0;
        StreetViewPanoramaCamera camera = null;
        String panoramaId = null;
        LatLng position = null;
        byte streetNamesEnabled = (byte) 0;
        byte panningGesturesEnabled = (byte) 0;
        byte zoomGesturesEnabled = (byte) 0;
        byte useViewLifecycleInFragment = (byte) 0;
        byte mapToolbarEnabled = (byte) 0;
        while (parcel.dataPosition() < n) {
            int m = zza.zzI(parcel);
            switch (zza.zzaP(m)) {
                case 1:
                    version = zza.zzg(parcel, m);
                    break;
                case 2:
                    camera = (StreetViewPanoramaCamera) zza.zza(parcel, m, StreetViewPanoramaCamera.CREATOR);
                    break;
                case 3:
                    panoramaId = zza.zzo(parcel, m);
                    break;
                case 4:
                    position = (LatLng) zza.zza(parcel, m, LatLng.CREATOR);
                    break;
                case 5:
                    // zzh reads a nullable Integer, matching the boxed write on the other side.
                    radius = zza.zzh(parcel, m);
                    break;
                case 6:
                    streetNamesEnabled = zza.zze(parcel, m);
                    break;
                case 7:
                    panningGesturesEnabled = zza.zze(parcel, m);
                    break;
                case 8:
                    zoomGesturesEnabled = zza.zze(parcel, m);
                    break;
                case 9:
                    useViewLifecycleInFragment = zza.zze(parcel, m);
                    break;
                case 10:
                    mapToolbarEnabled = zza.zze(parcel, m);
                    break;
                default:
                    zza.zzb(parcel, m);
                    break;
            }
        }
        if (parcel.dataPosition() == n) {
            // Any of camera, panoramaId, position or radius may be null here if the field was
            // absent.
            return new StreetViewPanoramaOptions(version, camera, panoramaId, position, radius, streetNamesEnabled, panningGesturesEnabled, zoomGesturesEnabled, useViewLifecycleInFragment, mapToolbarEnabled);
        }
        throw new zza$zza("Overread allowed size end=" + n, parcel);
    }

    public StreetViewPanoramaOptions[] zzfT(int size) {
        return new StreetViewPanoramaOptions[size];
    }
}
