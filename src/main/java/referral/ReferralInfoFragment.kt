package referral

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.referral.ReferralViewModel
import app.referral.SupportViewModel
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.setting.ShareReferralActivity
import kotlinx.coroutines.launch

/**
 * The share-referral tab: shows the referral programme's description page, whose URL the
 * activity's [SupportViewModel] fetches for the current region, and shares the rider's referral
 * code ([ReferralViewModel]) on the share screen.
 */
class ReferralInfoFragment : Fragment() {
    private val supportViewModel: SupportViewModel by activityViewModels()
    private val referralViewModel: ReferralViewModel by activityViewModels()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply { setText(R.string.referral_share_caption) })
            addView(WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = WebViewClient()
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = (view as ViewGroup).getChildAt(1) as WebView
        // The code is known once the rider's account has been read; until then the button shares nothing.
        view.getChildAt(0).setOnSafeClickListener {
            val code = referralViewModel.referralCodeState.value ?: return@setOnSafeClickListener
            startActivity(Intent(requireContext(), ShareReferralActivity::class.java).putExtra(ShareReferralActivity.EXTRA_REFERRAL, code))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { referralViewModel.referralCodeState.collect {} }
                // An empty URL means none has been fetched yet.
                supportViewModel.description.collect { url ->
                    if (url.isNotEmpty()) webView.loadUrl(url)
                }
            }
        }
    }
}
