// Stand-in for the ads SDK's Binder base of its interface stubs (the SDK can't be had here).
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ag2 extends Binder implements IInterface {
    protected ag2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * A call transaction must carry this interface's token; C8 handles it, and any code that C8 leaves
     * goes to Binder's own handling.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
            if (C8(code, data, reply, flags)) {
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

    protected abstract boolean C8(int code, Parcel data, Parcel reply, int flags);
}
