// Stand-in for the ads SDK's ad request and its builder.
package s1;

public class d_2 {
    public static class a_2 {
        public d_2 d() {
            return new d_2();
        }
    }
}
