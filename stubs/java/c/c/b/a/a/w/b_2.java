// Stand-in for the ad SDK's initialisation status (no ad SDK here): carries nothing.
package c.c.b.a.a.w;

public class b_2 {
}
