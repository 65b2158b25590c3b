// Stand-in for the ad SDK's interstitial listener (no ad SDK here): J() is called when a shown ad closes.
package c.c.b.a.a;

public interface c_2 {
    void J();
}
