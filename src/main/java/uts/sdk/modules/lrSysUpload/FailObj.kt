/*
 * Payload passed to fail, wrapping a Result; getFilePermission sends code -1.
 */
package uts.sdk.modules.lrSysUpload

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class FailObj (
    @JsonNotNull
    open var result: Result,

) : UTSObject() {}
