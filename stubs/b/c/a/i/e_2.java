// Stand-in for a picker library's option picker that exists only under this shrunk name: shows the
// items as a single-choice dialog.
package b.c.a.i;

import android.app.AlertDialog;

import java.util.List;

import b.c.a.g.a_2;

public class e_2<T> {
    public a_2 e;
    private List<T> items;
    private AlertDialog dialog;

    public e_2(a_2 options) {
        e = options;
    }

    public void g(List<T> items) {
        this.items = items;
    }

    public void e() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        dialog = new AlertDialog.Builder(e.t).setTitle(e.w).setSingleChoiceItems(labels, e.h, (d, which) -> {
            e.h = which;
            d.dismiss();
            e.a.a(which, 0, 0, null);
        }).show();
    }

    public void f() {
        if (dialog != null && dialog.isShowing()) {
            dialog.getListView().setItemChecked(e.h, true);
        }
    }
}
