/*
 * Payload passed to complete; result carries only the message string, marked non-null.
 */
package uts.sdk.modules.lrSysUpload

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class CompleteObj (
    @JsonNotNull
    open var result: String,

) : UTSObject() {}
