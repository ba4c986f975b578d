/*
 * JSON-object form of the three optional handlers as UTSCallback values, which
 * getFilePermissionByJs wraps into typed lambdas.
 */
package uts.sdk.modules.lrSysUpload

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class CallbackObjJSONObject : UTSJSONObject() {
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
    open var complete: UTSCallback? = null
}
