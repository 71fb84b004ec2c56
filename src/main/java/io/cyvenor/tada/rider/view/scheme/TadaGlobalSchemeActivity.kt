package io.cyvenor.tada.rider.view.scheme

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.deeplink.DeepLinkRoute
import app.deeplink.DeepLinkViewModel
import io.branch.referral.Branch
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.splash.SplashActivity
import org.json.JSONObject
import app.util.DeepLinkParser
import app.util.lazyDeepLinkParser

class TadaGlobalSchemeActivity : SchemeComponentActivity() {

    private val viewModel: DeepLinkViewModel by viewModels()
    private val linkResolver: DeepLinkParser by lazyDeepLinkParser()

    private val sessionCallback = Branch.BranchReferralInitListener { params, _ ->
        routeDeepLink(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces Branch to start a new session, so a repeat launch re-reads the link parameters.
        intent.putExtra("branch_force_new_session", true)
        // if activity is in foreground (or in backstack but partially visible) launch the same
        // activity will skip onStart, handle this in onNewIntent
        Branch.sessionBuilder(this)
            .withCallback(sessionCallback)
            .withData(intent.data)
            .init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the new link rather than the
        // launching one.
        setIntent(intent)
        // if activity is in foreground (or in backstack but partially visible) launch the same
        // activity will skip onStart, handle this case with this handler
        intent.putExtra("branch_force_new_session", true)
        Branch.sessionBuilder(this)
            .withCallback(sessionCallback)
            .reInit()
    }

    /**
     * 1. deeplink에 의해 호출된 스킴 액티비티,  파라미터 파싱 및 처리.
     * 2. 딥링크 정책에 따라 액티비티 분기 및 데이터 전달.
     */
    private fun routeDeepLink(params: JSONObject?) {
        val uri = linkResolver.handleDeepLink(params)
        (linkResolver.resolveLink(uri) ?: DeepLinkRoute.DEFAULT.resolve(this, null)).also { info ->
            info.intent.data = uri

            // As task root nothing lies beneath, so the app starts from splash. Otherwise the
            // routed screen opens only for a logged-in user and only when it is not splash itself.
            // The link is stored for the start (splash, or the tab screen after a sign-in) to
            // open; one opened here is stored only for a screen that reads it.
            if (isTaskRoot) {
                viewModel.handleIntent(info)
                startActivity(SplashActivity.createIntent(this))
            } else if (info.intent?.isNotSplashIntent() == true && viewModel.isUserLoggedIn()) {
                if (info.isReadByItsScreen()) viewModel.handleIntent(info)
                startActivity(info.intent)
            } else {
                viewModel.handleIntent(info)
            }
            // Always finishes; this activity only dispatches and never stays on screen.
            finish()

            // Called after finish so the closing transition becomes a fade-out.
            overridePendingTransition(R.anim.nothing, R.anim.fade_out)
        }
    }

    private fun Intent.isNotSplashIntent(): Boolean {
        return component?.className != SplashActivity::class.java.name
    }

    companion object
}
