// Stand-in for the ads SDK's interstitial ad: no ad server, so a request makes the ad loaded, and as no
// ad screen exists, a shown ad closes at once.
package s1;

import android.content.Context;

public class k_2 {
    private boolean loaded;
    private b_2 listener;

    public k_2(Context context) {
    }

    /** Sets the ad unit; with no ad server there is nothing to ask for it. */
    public void f(String adUnitId) {
    }

    /** Loads an ad for the request. */
    public void c(d_2 request) {
        loaded = true;
    }

    public void d(b_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad; it closes at once, which tells the listener. */
    public void i() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.z();
        }
    }
}
