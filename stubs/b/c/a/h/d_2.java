// Stand-in for a picker library's selection listener that exists only under this shrunk name.
package b.c.a.h;

import android.view.View;

public interface d_2 {
    void a(int options1, int options2, int options3, View v);
}
