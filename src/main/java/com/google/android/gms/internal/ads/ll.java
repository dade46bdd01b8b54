/*
 * Unpacks incoming Binder transactions for the signal-generator interface and passes each one to
 * an abstract method that a subclass implements. C8 switches on the transaction code and reads the
 * arguments from the data Parcel in the order the caller wrote them. It then calls the matching
 * method and writes a no-exception header into the reply; for codes 3 and 4 it also writes the
 * returned wrapper. Codes outside 1 to 7 return false, so the Binder base class treats them as
 * unknown.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class ll extends ag2 implements il {
  public ll()
  {
    // This descriptor string names the interface across processes, so callers must use the same
    // one.
    super("com.google.android.gms.ads.internal.signals.ISignalGenerator");
  }

  @Override
  protected final boolean C8(int code, Parcel data, Parcel reply, int flags)
  {
    boolean handled;
    switch (code)
    {
    default:
      handled = false;
      break;
    case 1:
    {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      // Parcel reads are positional, so the order of wrapper, then request, then callback binder
      // must match the writer exactly.
      ml request = zf2.b(data, ml.CREATOR);
      IBinder binder = data.readStrongBinder();
      hl callback;
      if (binder == null) {
        callback = null;
      } else {
        // reuse a local callback object, otherwise wrap the binder in a proxy
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalCallback");
        callback = localInterface instanceof hl ? (hl) localInterface : new jl(binder);
      }
      h5(wrapper, request, callback);
      reply.writeNoException();
      handled = true;
      break;
    }
    case 2:
      s7(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      handled = true;
      break;
    case 3:
    {
      // Java evaluates arguments left to right, so the first binder read here becomes the first
      // argument.
      IObjectWrapper result = A7(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      zf2.c(reply, result);
      handled = true;
      break;
    }
    case 4:
    {
      IObjectWrapper result = O1(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      zf2.c(reply, result);
      handled = true;
      break;
    }
    case 5:
      b4(data.createTypedArrayList(Uri.CREATOR), IObjectWrapper.Stub.asInterface(data.readStrongBinder()), ig.D8(data.readStrongBinder()));
      reply.writeNoException();
      handled = true;
      break;
    case 6:
      L1(data.createTypedArrayList(Uri.CREATOR), IObjectWrapper.Stub.asInterface(data.readStrongBinder()), ig.D8(data.readStrongBinder()));
      reply.writeNoException();
      handled = true;
      break;
    case 7:
      r4(zf2.b(data, lg.CREATOR));
      reply.writeNoException();
      handled = true;
    }
    return handled;
  }
}
