// Stand-in for the ad SDK's start-up entry point (no ad SDK here): initialisation reports done at once.
package a.a.b.a;

import android.content.Context;

import c.c.b.a.a.w.b_2;
import c.c.b.a.a.w.c_2;

public class a_2 {
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
