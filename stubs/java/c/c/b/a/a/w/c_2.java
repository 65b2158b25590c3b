// Stand-in for the ad SDK's initialisation listener (no ad SDK here).
package c.c.b.a.a.w;

public interface c_2 {
    void a(b_2 initializationStatus);
}
