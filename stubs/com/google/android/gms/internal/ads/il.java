// Stand-in for the ads SDK's signal generator interface: the methods that ll dispatches to.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;

import java.util.List;

public interface il extends IInterface {
    void h5(x2.a_2 wrapper, ml request, hl callback);

    void s7(x2.a_2 wrapper);

    x2.a_2 A7(x2.a_2 first, x2.a_2 second);

    x2.a_2 O1(x2.a_2 wrapper);

    void b4(List<Uri> uris, x2.a_2 wrapper, ig callback);

    void L1(List<Uri> uris, x2.a_2 wrapper, ig callback);

    void r4(lg request);
}
