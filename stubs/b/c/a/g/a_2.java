// Stand-in for a picker library's options that exist only under this shrunk name.
package b.c.a.g;

import android.content.Context;

import b.c.a.h.d_2;

public class a_2 {
    public Context t;
    public d_2 a;
    /** Selected index. */
    public int h;
    /** Title. */
    public String w;
    public boolean K;
    public boolean L;
    public int P;
    public int E;

    public a_2(int type) {
    }
}
