/*
 * Shape shared by the success and fail payloads: a numeric code plus a message.
 */
package uts.sdk.modules.lrSysUpload

interface Result {
    open var code: Number 
    open var msg: String 
}
