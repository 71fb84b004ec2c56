package referral

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.referral.SupportViewModel
import kotlinx.coroutines.launch

/**
 * The share-referral tab: shows the referral programme's description page, whose URL the
 * activity's [SupportViewModel] fetches for the current region.
 */
class ReferralInfoFragment : Fragment() {
    private val supportViewModel: SupportViewModel by activityViewModels()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view as WebView
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An empty URL means none has been fetched yet.
                supportViewModel.description.collect { url ->
                    if (url.isNotEmpty()) webView.loadUrl(url)
                }
            }
        }
    }
}
