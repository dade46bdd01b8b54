// Stand-in for the ads SDK's object wrapper interface, passed across binder calls.
package x2;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {
    String DESCRIPTOR = "x2.a_2";

    abstract class a_3 {
        /** The wrapper behind the binder: the local object, else a proxy, null for null. */
        public static a_2 C0(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof a_2 ? (a_2) local : () -> binder;
        }
    }
}
