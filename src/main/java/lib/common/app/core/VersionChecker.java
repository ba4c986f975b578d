/*
 * Reads the installed versionCode and, when asked, opens the APK address with ACTION_VIEW for
 * another app to fetch.
 */
package lib.common.app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Compares the installed version with the server's and opens the new APK. */
public class VersionChecker {
    public static final String APK_URL = "http://updates.example:8080/update/android/calc/calc.apk";
    public Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    public int getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found reads as version 0.
            return 0;
        }
    }

    public void download() {
        // No new-task flag is set, so context must be an Activity for startActivity to work.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APK_URL)));
    }
}
