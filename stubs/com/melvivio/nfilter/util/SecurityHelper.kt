// Stand-in for nFilter's SecurityHelper (com.melvivio.nfilter.util): the SDK wraps system services
// so that other apps can't read the keypad; here the service is handed out as it is.
package com.melvivio.nfilter.util

object SecurityHelper {
    @JvmStatic
    fun getWrappedSystemService(service: Any?, name: String): Any? = service
}
