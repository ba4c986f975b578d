/*
 * Checks the two storage permissions for the current uni activity and reports the outcome through
 * success, fail and complete callbacks; it can also relaunch the app. The ByJs entry points take
 * the JS-side input and forward it to the typed functions. Both typed functions need
 * getUniActivity to return non-null, or the !! throws.
 */
package uts.sdk.modules.lrSysUpload

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import io.dcloud.uts.UTSAndroid

/**
 * Success needs every entry granted, and this same array is what requestPermissions asks for when
 * any is missing.
 */
val FILE_PERMISSIONS = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

// Wraps the JS-side callbacks into a typed CallbackObj
fun getFilePermissionByJs(options: CallbackObjJSONObject) {
    val callbacks = CallbackObj(
        success = { res: SuccessObj ->
            if(null != options.success){
                options.success!!(res);
            }
            
        },
        fail = { res: FailObj ->
            if(null != options.fail){
                options.fail!!(res);
            }
            
        },
        complete = { res: CompleteObj ->
            if(null != options.complete){
                options.complete!!(res);
            }
            
        },
    )
     getFilePermission(callbacks);
}
// Granted file access goes to success (code 0); otherwise it is requested and fail gets code -1.
fun getFilePermission(options: CallbackObj) {
    val activity = UTSAndroid.getUniActivity()!!
    // For example, read granted but write denied gives false, so code is -1.
    val granted = FILE_PERMISSIONS.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    val result = object : Result {
        override var code: Number = if (granted) 0 else -1
        override var msg: String = if (granted) "已获得文件访问权限" else "未获得文件访问权限"
    }
    if (granted) {
        options.success?.invoke(SuccessObj(result))
    } else {
        // fail fires at once with the state from before the request, because the user's answer is
        // not awaited here.
        activity.requestPermissions(FILE_PERMISSIONS, 1)
        options.fail?.invoke(FailObj(result))
    }
    // Runs in both branches, after success or fail, passing only msg.
    options.complete?.invoke(CompleteObj(result.msg))
}
fun restartAppByJs() {
     restartApp();
}
// Starts the app's launch activity in a new task and ends this process.
fun restartApp() {
    val activity = UTSAndroid.getUniActivity()!!
    // Throws if the package has no launch intent.
    val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.startActivity(intent)
    Process.killProcess(Process.myPid())
}
