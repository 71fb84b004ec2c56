/*
 * Acts as a brief entry screen that decides whether a voucher push should open the voucher list.
 * Once its content composes, it finds the top activity of another running task and asks the view
 * model to check for an ongoing ride. The single effect that comes back either closes this screen
 * or starts the main screen aimed at the voucher destination.
 */
package io.cyvenor.tada.rider.view.voucher.pushcheck

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.event.DeepLinkDestinationRequest
import io.cyvenor.tada.rider.navigator.api.core.MainDestination
import javax.inject.Inject
import app.mvi.collectAsEffectWithLifecycle
import app.navigation.RideOptionsIntentProvider as MainIntentDelegate

class CheckVoucherPushActivity : InjectableCheckVoucherPushActivity() {

    private val viewModel: VoucherPushCheckViewModel by viewModels()

    @Inject
    lateinit var mainNavigator: MainIntentDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            val context = LocalContext.current

            collectAsEffectWithLifecycle(viewModel.effectFlow) { effect ->
                when (effect) {
                    // Pending means the rider should stay where they are, so the screen just
                    // closes.
                    CheckVoucherPushState.PendingState.INSTANCE -> finish()
                    CheckVoucherPushState.ReadyState.INSTANCE -> {
                        // No finish here: onStop closes this screen once the launched one covers
                        // it.
                        context.startActivity(
                            mainNavigator.createRideOptionsIntent(
                                DeepLinkDestinationRequest(
                                    startDestination = MainDestination.StartDestinationType.Voucher(code = null)
                                )
                            )
                        )
                    }
                }
            }

            // Keyed on Unit, so the check runs when the content first composes, not on each
            // recomposition.
            LaunchedEffect(Unit) {
                finishIfLastTask()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Finishing on every stop keeps this screen from lingering in the back stack behind
        // whatever it launched or returned to.
        finish()
    }

    private fun finishIfLastTask() {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // At most two tasks are returned, so one other task is enough to find a top activity.
        // With the app otherwise closed this screen's task is the only one: no other screen is on
        // top, and the ride check alone decides whether the vouchers open.
        val tasks = manager.getRunningTasks(2)
        val topActivityClassName = findOtherTopActivity(tasks)
        viewModel.routeByOngoingRide(topActivityClassName)
    }

    /**
     * Gives the first top activity that is not this screen, or null when each listed task has this
     * screen or nothing on top.
     */
    private fun findOtherTopActivity(tasks: List<ActivityManager.RunningTaskInfo>) = tasks
        .map { it.topActivity?.className }
        .firstOrNull { it != CheckVoucherPushActivity::class.java.name }
}
