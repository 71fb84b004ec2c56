package io.cyvenor.tada.rider

/** MyApplication as Android starts it: the manifest's content providers first, then onCreate. */
class StartApplication : MyApplication() {
    override fun onCreate() {
        ProgramRunner.installProviders(this)
        super.onCreate()
    }
}
