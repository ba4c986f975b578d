// Stand-in for a permission library's helper that exists only under this shrunk name: the permission
// check and the result dispatch that MainActivity calls.
package a.b.k;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import f.a.a.c_2;

public class r {

    /** True when every permission is granted. */
    public static boolean y0(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Hands a permission result's granted and denied lists to each receiver. */
    public static void Z0(int requestCode, String[] permissions, int[] results, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof c_2) {
                if (!granted.isEmpty()) {
                    ((c_2) receiver).g(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((c_2) receiver).j(requestCode, denied);
                }
            }
        }
    }
}
