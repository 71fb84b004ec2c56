package app.di2

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager
import modules.ApplicationModule

/**
 * The application the injected screens run on in tests: it holds the program's own
 * DaggerAppComponent, as BaseApplication does, so Hilt's managers reach it.
 */
class ComponentTestApplication : Application(), GeneratedComponentManager<Any> {
    val component: DaggerAppComponent by lazy {
        DaggerAppComponent.builder().module(ApplicationModule(this)).build()
    }

    override fun generatedComponent(): Any = component
}
