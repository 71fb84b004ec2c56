/*
 * Shows a referral page made of a web view, two counters, a friend-list box and a paged list of
 * registrants. The web view's URL comes from an activity-scoped view model; everything else comes
 * from a fragment-scoped one. Each stream is collected in its own coroutine tied to the view
 * lifecycle, which restarts when the view reaches STARTED and is cancelled when it drops below.
 * Row taps flow back to the view model through onNotifyClick, and the adapter's load states are
 * fed back as an emptiness flag.
 */
package app.referral

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import app.base.BaseRiderActivity
import app.referral.InjectableMyReferralFragment
import app.dialog2.MessageDialog
import app.fare.display.createViewBinding
import app.ui.binding.WebPageBinding
import util.showToastText
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class MyReferralFragment : InjectableMyReferralFragment(2131493151), RegistrantAdapter.OnNotifyListener {
    private val referralViewModel: ReferralCodeInfoViewModel by viewModels()
    private val pagingViewModel: SupportViewModel by activityViewModels()
    private val binding: WebPageBinding by createViewBinding(WebPageBinding::bind)
    /**
     * The adapter outlives each view; it is attached to the RecyclerView on the first paging
     * emission after the view is created and detached in onDestroyView.
     */
    private val adapter: RegistrantAdapter = RegistrantAdapter(listener = this)


    /**
     * Called by the adapter for a registrant row, passing that row's user id to the view model.
     */
    override fun onNotifyClick(userId: String) {
        referralViewModel.sendFirstTripPush(userId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModels()
    }

    override fun onDestroyView() {
        // Clears the adapter so it stops referencing the RecyclerView being destroyed; the
        // registrants collector reattaches it to the next view.
        WebPageBinding.bind(requireView()).recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun initViews() {
        binding.webView.initialize()
    }

    private fun observeViewModels() {
        referralViewModel.countLiveData.observe(viewLifecycleOwner) {
            notifyActivityOfCount((it))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                referralViewModel.errorFlow.collectLatest {
                    // If the fragment has no context when an error arrives, it navigates back
                    // instead of showing the error.
                    val ctx = context ?: run {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        return@collectLatest
                    }
                    // Only the code "referral_code_block" gets a cancelable dialog, whose positive
                    // button also navigates back; a missing message falls back to a fixed string.
                    // Any other error, including a null one, becomes a toast with its message.
                    if (it?.code == "referral_code_block") MessageDialog(
                        ctx,
                        title = ctx.getString(2131822714),
                        message = it.message ?: ctx.getString(2131821188),
                        positive = ctx.getString(2131820846),
                        onPositive = { activity?.onBackPressedDispatcher?.onBackPressed() },
                        cancelable = true
                    ).show() else showToastText(ctx, it?.message)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Mapping to one field and then applying distinctUntilChanged means visibility is
                // set only when that field changes. For example, a state update that changes only
                // totalCount leaves the box untouched.
                referralViewModel.state.mapLatest { it.friendListBoxVisibility }.distinctUntilChanged()
                    .collect { isShow ->
                        binding.friendListBox.visibility = if (isShow){View.VISIBLE} else{View.GONE}
                    }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                referralViewModel.state.mapLatest { it.totalCount }.distinctUntilChanged()
                    .collect { count -> binding.firstText.text = count.toString() }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                referralViewModel.state.mapLatest { state -> state.rewardedCount }.distinctUntilChanged()
                    .collect { count -> binding.thirdText.text = count.toString() }
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                referralViewModel.registrants.collectLatest {
                    with(binding) {
                        // The adapter is attached only when no adapter is set, so it is attached
                        // once per view rather than on every new PagingData.
                        if (recyclerView.adapter == null) recyclerView.adapter = adapter
                        adapter.submitData(it)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                adapter.loadStateFlow.collectLatest { states ->
                    // The list is empty once loading finished, the end was reached and no item was shown
                    val isEmpty = states.source.refresh is LoadState.NotLoading &&
                        states.append.endOfPaginationReached && adapter.itemCount < 1
                    // For example, finished refresh plus end reached plus zero items gives true. A
                    // refresh still loading, or any item present, gives false.
                    referralViewModel.setRewardFilter(isEmpty)
                }
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emitted URL is loaded. The web view client is already set, because
                // initViews runs before observeViewModels in onViewCreated.
                pagingViewModel.referralUrl.collect {
                    binding.webView.loadUrl(it)
                }
            }
        }
    }

    /**
     * Hosts that are not a BaseRiderActivity receive no update, and the count is dropped.
     */
    private fun notifyActivityOfCount(integer: Int) {
        (activity as? BaseRiderActivity)?.updateProgressVisibility((integer))
    }
}

/** The box around the friend list (title and registrants), the binding's content layout. */
private val WebPageBinding.friendListBox get() = contentLayout

/** Sets up the page's web view (its client) before a URL is loaded. */
private fun io.cyvenor.tada.rider.view.custom.CustomWebView.initialize() = setupWebViewClient()
