// Stand-in for a support-library action bar that exists only under this shrunk name: wraps the
// platform ActionBar.
package a.b.k;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    public a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void m(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void n(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }
}
