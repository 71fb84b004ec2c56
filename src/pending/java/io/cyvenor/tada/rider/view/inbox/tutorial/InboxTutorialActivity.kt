/*
 * Walks the user through an inbox item's tutorial images in a swipeable pager with a page
 * indicator, then reports completion. The bottom button shows the next label on every page but the
 * last, where it shows the finish label. Pressing it on the last page sends the item's id to the
 * view model; on any other page it moves the pager. The completion result is collected while the
 * screen is started: an ok response shows a toast and closes the screen, and a not-ok or failed
 * result shows a message. Back and the close button both ask for confirmation first.
 */
package io.cyvenor.tada.rider.view.inbox.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActivityInboxTutorialBinding
import app.dialog2.MessageDialog
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.view.inbox.tutorial.InboxTutorialViewModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import kotlinx.coroutines.launch
import app.resource2.Resource
import util.showMessageRes
import util.showToast

@AndroidEntryPoint
class InboxTutorialActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched from the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityInboxTutorialBinding.inflate(layoutInflater)
    }

    /**
     * Reads the extra written by createIntent; it is null when the extra is missing, and every use
     * below tolerates null.
     */
    private val detailModel by lazy {
        intent.getParcelableExtra<InboxDetailModel>(EXTRA_DETAIL_MODEL)
    }

    private val viewModel by viewModels<InboxTutorialViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupPager()
        setupListeners()
        observeViewModel()
    }

    private fun setupPager() {
        // A null model or null image list gives an empty pager.
        binding.viewPager2.adapter = InboxTutorialAdapter(this, detailModel?.images)
        binding.indicator.setViewPager2(binding.viewPager2)
    }

    private fun setupListeners() {
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The comparison is false when the list is null and never matches for an empty
                // list, whose lastIndex is -1; with three images, only position 2 gets the finish
                // label.
                binding.tutorialButton.text = if (position == detailModel?.images?.lastIndex) {
                    getString(R.string.inbox_tutorial_finish_button)
                } else {
                    getString(R.string.common_btn_next)
                }
            }
        })

        binding.tutorialButton.setOnSafeClickListener {
            // The last-page test reads back the label set in onPageSelected, so both places must
            // use the same string resource.
            val isLastPage = binding.tutorialButton.text.toString() ==
                getString(R.string.inbox_tutorial_finish_button)

            if (isLastPage) {
                // Nothing is sent when the model is null.
                detailModel?.let { viewModel.completeInbox(it.id) }
            } else {
                // Jumps to the position the adapter recorded as one past its most recent bind,
                // with the default smooth scroll.
                binding.viewPager2.setCurrentItem(InboxTutorialAdapter.currentPosition())
            }
        }

        // The close button goes through the same confirmation dialog as the back key.
        binding.closeButton.setOnSafeClickListener { onBackPressed() }
    }

    private fun observeViewModel() {
        // A null event value throws here because of the !! operator.
        viewModel.event.observe(this) { value ->
            handleEvent(value!!)
        }

        lifecycleScope.launch {
            // Results are collected only while the activity is at least STARTED, and collection
            // restarts each time it returns to that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.completeResult.collect { result ->
                    when (result) {
                        is Resource.SuccessState -> {
                            // A successful call whose ok flag is false is still treated as a
                            // failure and shown as a lost-connection message.
                            if (result.data.ok) {
                                showToast(this@InboxTutorialActivity, R.string.inbox_tutorial_finish_success)
                                finish()
                            } else {
                                showMessageRes(this@InboxTutorialActivity, R.string.lost_connection)
                            }
                        }

                        is Resource.ErrorState -> showMessageRes(this@InboxTutorialActivity, R.string.common_error)
                        // Loading shows nothing.
                        Resource.LoadingState -> Unit
                    }
                }
            }
        }
    }

    /**
     * Back never closes the screen directly: finish runs only from the dialog's positive button,
     * and the negative listener does nothing.
     */
    override fun onBackPressed() {
        MessageDialog(
            this,
            title = getString(R.string.inbox_tutorial_close_dialog_title),
            message = getString(R.string.inbox_tutorial_close_dialog_message),
            negativeButtonText = getString(R.string.common_btn_cancel),
            negativeButtonListener = {},
            positiveButtonText = getString(R.string.common_btn_ok),
            positiveButtonListener = { finish() }
        ).show()
    }

    companion object {
        /**
         * createIntent and the detailModel lookup use this same key.
         */
        private const val EXTRA_DETAIL_MODEL = "InboxTutorialActivity/EXTRA_DETAIL_MODEL"

        /**
         * The model goes in as a Parcelable extra, which detailModel reads back with
         * getParcelableExtra.
         */
        fun createIntent(context: Context, inboxDetailModel: InboxDetailModel): Intent =
            Intent(context, InboxTutorialActivity::class.java).apply {
                putExtra(EXTRA_DETAIL_MODEL, inboxDetailModel)
            }
    }
}
