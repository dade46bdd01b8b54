// Stand-in for the ads SDK's signal generator interface: the methods that ll dispatches to.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface il extends IInterface {
    void h5(IObjectWrapper wrapper, ml request, hl callback);

    void s7(IObjectWrapper wrapper);

    IObjectWrapper A7(IObjectWrapper first, IObjectWrapper second);

    IObjectWrapper O1(IObjectWrapper wrapper);

    void b4(List<Uri> uris, IObjectWrapper wrapper, ig callback);

    void L1(List<Uri> uris, IObjectWrapper wrapper, ig callback);

    void r4(lg request);
}
