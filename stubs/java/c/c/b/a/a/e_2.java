// Stand-in for the ad SDK's ad request and its builder (no ad SDK here): the request carries nothing.
package c.c.b.a.a;

public class e_2 {
    public final Object a = new Object();

    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
