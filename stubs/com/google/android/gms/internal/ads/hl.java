// Stand-in for the ads SDK's signal callback interface.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface hl extends IInterface {
}
