package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.common.api.Api$zzb;
import com.google.android.gms.common.api.GoogleApiClient$ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient$OnConnectionFailedListener;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.zze;
import com.google.android.gms.plus.internal.zzh;

final class a implements Api$zzb {
    a() {
    }

    @Override
    public final int getPriority() {
        // Priority value handed to the API framework for ordering this client among others.
        return 2;
    }

    @Override
    public final Api$zza zza(Context context, Looper looper, zzf clientSettings, Object options, GoogleApiClient$ConnectionCallbacks connectionCallbacks, GoogleApiClient$OnConnectionFailedListener onConnectionFailedListener) {
        Plus$PlusOptions optionsObject = (Plus$PlusOptions) options;
        // Callers may pass no options; a default options object is built so b below is never read
        // from null.
        if (optionsObject == null) {
            optionsObject = new Plus$PlusOptions((byte) 0);
        }
        // The package name is passed twice, once per matching argument slot, and the second String
        // array is always empty.
        return new zze(context, looper, clientSettings, new zzh(clientSettings.zziM(), clientSettings.zziQ(), (String[]) optionsObject.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, onConnectionFailedListener);
    }
}
