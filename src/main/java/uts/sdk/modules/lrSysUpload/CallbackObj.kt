/*
 * Typed holder for optional success, fail and complete handlers, each taking its own payload
 * object.
 */
package uts.sdk.modules.lrSysUpload

import io.dcloud.uts.UTSObject

open class CallbackObj (
    open var success: ((res: SuccessObj) -> Unit)? = null,
    open var fail: ((res: FailObj) -> Unit)? = null,
    open var complete: ((res: CompleteObj) -> Unit)? = null,
): UTSObject() {}
