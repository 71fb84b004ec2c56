/*
 * Records the class name of each resumed activity in a replaying subject, so readers get the
 * latest name at once and later changes as a stream.
 */
package app.di2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Follows the activity the user sees: the last one resumed, by class name, empty before any.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Starts as an Optional holding null, so the subject always has a value and a new subscriber
     * gets one item right away.
     */
    private val currentActivity = BehaviorSubject.createDefault(Optional<String?>(null))

    val currentActivityName: String?
        get() = currentActivity.value?.value

    val currentActivityObservable: Observable<Optional<String?>>
        get() = currentActivity.hide()

    /**
     * Each resume emits, even for the same activity twice. Pausing or destroying does not clear
     * it, so after the app goes to the background the last resumed name stays.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity.onNext(Optional(activity.javaClass.name))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
