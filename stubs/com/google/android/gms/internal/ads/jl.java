// Stand-in for the ads SDK's proxy to a signal callback in another process.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class jl implements hl {
    private final IBinder remote;

    public jl(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
