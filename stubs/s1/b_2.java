// Stand-in for the ads SDK's ad listener.
package s1;

public abstract class b_2 {
    /** Called when a shown ad closes. */
    public void z() {
    }
}
