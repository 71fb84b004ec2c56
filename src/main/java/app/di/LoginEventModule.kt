/*
 * Supplies the login event handler as a LoginRedirectHandler built on the given context.
 */
package app.di

import android.content.Context
import app.di2.LoginRedirectHandler
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler

object LoginEventModule {

    fun provideLoginEventHandler(context: Context): LoginEventHandler {
        return LoginRedirectHandler(context)
    }
}
