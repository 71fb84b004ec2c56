/*
 * Shows the card options passed to the constructor in a full-screen dialog and, when the adapter
 * fires its callback, asks the view model for a deep link. Two view-model outputs are watched for
 * the lifetime of the view. Each loading-count value goes to the host activity's progress
 * indicator. Each emitted link is opened as an app URL, or as the market URL when no activity
 * handles the first. After that the dialog closes. Every dismissal runs the listener registered
 * through setOnDismiss.
 */
package app.dialog2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog2.AddCardDialogFragmentBase
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.R
import app.base.BaseRiderActivity
import app.fare.display.clicks
import app.inject.AbaDeeplinkUrl
import app.inject.AbaDeeplinkViewModel
import app.logging.Logger
import app.ui.binding.AddCardOptionsBinding
import io.cyvenor.tada.rider.model.region.AddCardOptionDto as AddCardOption
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

// The loading count and the link stream under the names this dialog reads them by
private val AbaDeeplinkViewModel.selectedIndex get() = loadingCountLiveData

private val AbaDeeplinkViewModel.deepLinkFlow get() = getDeepLinkFlow()

class AddCardDialogFragment(
    private val cardOptions: List<AddCardOption>
) : AddCardDialogFragmentBase() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { AddCardOptionsBinding.inflate(layoutInflater) }
    // Scoped to this fragment, so the view model and its pending fetch survive a configuration
    // change of the host.
    private val viewModel by viewModels<AbaDeeplinkViewModel>()

    // Null means dismissal notifies no one; each call to setOnDismiss replaces the previous
    // listener.
    private var onDismissListener: (() -> Unit)? = null

    fun setOnDismiss(onDismiss: () -> Unit) {
        onDismissListener = onDismiss
    }

    // The chooser is done when it is dismissed; the payment manager listens under this name.
    fun setOnCompleteListener(onComplete: () -> Unit) = setOnDismiss(onComplete)


    override fun getTheme(): Int = R.style.FullScreenDialogFragmentTheme

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    // Runs for the close button, for the dismiss after a link is opened and for any other
    // dismissal, so the listener fires once per dismissal whatever the cause.
    override fun onDismiss(d: DialogInterface) {
        super.onDismiss(d)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // The adapter gets this fragment and onClearClicked, which is the only path here that
        // starts a deep-link fetch.
        binding.recyclerView.adapter = AddCardOptionsAdapter(cardOptions, this, ::onClearClicked)
        bindCloseButton()
        observeState()
    }

    private fun bindCloseButton() {
        binding.closeBtn.clicks().subscribe {
            dismissOnClose()
        }
    }

    private fun dismissOnClose() {
        dismiss()
    }

    private fun onClearClicked() {
        viewModel.fetchAbaDeepLink()
    }

    private fun observeState() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // gets the latest value again on a new view.
        viewModel.selectedIndex.observe(viewLifecycleOwner, ::onSelectedIndex)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled below that
            // and restarted on the next start.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.deepLinkFlow.collect(::openLink)
            }
        }
    }

    private fun onSelectedIndex(index: Int) {
        notifyResult(index)
    }

    // A host that is not a BaseRiderActivity drops the value silently.
    private fun notifyResult(index: Int) {
        (activity as? BaseRiderActivity)?.updateProgressVisibility(index)
    }

    private fun openLink(link: AbaDeeplinkUrl) {
        // A null context, as after detach, makes both attempts no-ops, but the dialog is still
        // dismissed below.
        try {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.appUrl)))
        } catch (notFound: ActivityNotFoundException) {
            // No activity handles the first URL, so the second one is opened instead.
            try {
                // Any failure here is only logged, so a missing handler for both URLs ends
                // quietly.
                context?.startActivity(Intent(Intent.ACTION_VIEW).also { it.data = Uri.parse(link.marketUrl) })
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
        dismiss()

    }
}
