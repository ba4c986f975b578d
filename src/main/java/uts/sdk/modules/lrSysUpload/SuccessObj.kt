/*
 * Payload passed to success, wrapping a Result; getFilePermission sends code 0.
 */
package uts.sdk.modules.lrSysUpload

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class SuccessObj (
    @JsonNotNull
    open var result: Result,

) : UTSObject() {}
