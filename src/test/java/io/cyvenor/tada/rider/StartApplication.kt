package io.cyvenor.tada.rider

import android.app.Activity
import android.os.Bundle
import io.branch.referral.Branch
import standin.branch.BranchStandInConnection

/**
 * MyApplication as Android starts it, in a new process: the manifest's content providers first,
 * then onCreate.
 */
class StartApplication : MyApplication() {
    override fun onCreate() {
        ProgramRunner.resetComposeDispatcher()
        ProgramRunner.installProviders(this)
        // Branch keeps one instance for the process, with its queue of requests (one whose answer
        // came as a test ended is never marked done, and the queue waits on it for good) and its
        // watch on the activities of the application it was made for; a new start of the program
        // gets a new one, as in a new process.
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        super.onCreate()
        // Branch's requests (the splash's session start, the links it reads) go to the backend
        // stand-in's Branch service, set again before each activity since a test may make Branch anew.
        useBranchStandIn()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) = useBranchStandIn()
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun useBranchStandIn() {
        Branch.getInstance()?.setBranchRemoteInterface(BranchStandInConnection(config.ApiConfig.BASE_URL + "branch/"))
        // Its list of links to skip is pointed there too: the SDK fetches it over https only, so it keeps the one it ships.
        Branch.setCDNBaseUrl(config.ApiConfig.BASE_URL + "branch/")
    }
}
