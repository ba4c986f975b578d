// Stand-in for the uni-app host's UTS runtime (the host is not rebuilt): the types the plug-in
// uses, and the host's activity, which the host (or a test playing it) sets.
package io.dcloud.uts

import android.app.Activity

open class UTSObject

open class UTSJSONObject

/** A JS function handed to the plug-in. */
abstract class UTSCallback {
    abstract operator fun invoke(vararg args: Any?)
}

/** Marks a field that is never null in JSON. */
annotation class JsonNotNull

object UTSAndroid {
    @JvmStatic
    var activity: Activity? = null

    @JvmStatic
    fun getUniActivity(): Activity? = activity
}
