/*
 * Fetches an entry-point object of a requested class, for code that holds only a Context.
 */
package app.entrypoint

import android.content.Context
import component.holder.ComponentHolder
import component.holder.ComponentHolders

object EntryPointResolver {

    @JvmStatic
    fun getEntryPoint(
        context: Context,
        entryPoint: Class<*>,
    ): Any {
        // ApplicationContext 기반으로 EntryPoint 조회
        val hiltEntryPoint = ComponentHolders.castComponent(
            component = ComponentHolder.forApplication(context.applicationContext),
            type = entryPoint,
        )
        // The object is returned as Any, so the caller must cast it to the class it passed in.
        return hiltEntryPoint
    }
}
