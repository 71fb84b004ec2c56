package io.cyvenor.tada.rider

/**
 * MyApplication as Android starts it, in a new process: the manifest's content providers first,
 * then onCreate.
 */
class StartApplication : MyApplication() {
    override fun onCreate() {
        ProgramRunner.resetComposeDispatcher()
        ProgramRunner.installProviders(this)
        super.onCreate()
    }
}
