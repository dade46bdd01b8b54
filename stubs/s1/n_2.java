// Stand-in for the ads SDK's entry point: no ad server can be had here, so initialising does nothing.
package s1;

import android.content.Context;

public class n_2 {
    public static void a(Context context, String appId) {
    }
}
