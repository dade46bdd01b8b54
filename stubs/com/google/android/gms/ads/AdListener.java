// Stand-in for the ads SDK's ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when a shown ad closes. */
    public void onAdClosed() {
    }
}
