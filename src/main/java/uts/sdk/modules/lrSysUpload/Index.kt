package uts.sdk.modules.lrSysUpload

// Wraps the JS-side callbacks into a typed CallbackObj
fun getFilePermissionByJs(options: CallbackObjJSONObject) {
    // Each wrapper calls the matching JS callback only when one was supplied. A missing callback
    // is skipped without error.
    val callbacks = CallbackObj(
        success = { res: SuccessObj ->
            if(null != options.success){
                // The non-null assertion depends on the null check just above it.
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
fun getFilePermission(options: CallbackObj) {}
fun restartAppByJs() {
     restartApp();
}
fun restartApp() {}
