// Stand-in for the ads SDK's URL callback interface, which b4 and L1 take.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public interface ig extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.internal.ads.ig";

    /** The callback behind the binder: the local object, else a proxy, null for null. */
    static ig D8(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ig ? (ig) local : () -> binder;
    }
}
