/*
 * Shows a claimable incentive amount, a bulleted description and buttons to close the screen, open
 * the history or open the claim detail. onCreate sets the layout, fills the static description,
 * wires the clicks and starts observing the view model. Every onResume asks the view model for the
 * amount again. The amount state it emits rewrites the amount and info texts, and its loading
 * count is passed to updateProgressVisibility.
 */
package io.cyvenor.tada.rider.view.clutch.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.fare.display.boldSpan
import app.fare.display.bulletSpan
import app.fare.display.setOnSafeClickListener
import app.fare.display.sizeSpan
import extensions.dpToPx
import app.ui.binding.ActivityMvlIncentiveReformBinding
import io.cyvenor.tada.rider.view.clutch.event.detail.exchange.ClutchExchangeEventDetailActivity
import io.cyvenor.tada.rider.view.incentive.IncentiveHistoryActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rider.incentive.ClaimableAmountViewModel
import io.cyvenor.tada.rider.R

class MvlIncentiveReformActivity : MvlIncentiveReformActivityBase() {
    private val viewModel: ClaimableAmountViewModel by viewModels()
    /**
     * The binding is built on first access without locking, which suits use on the main thread
     * only.
     */
    private val binding: ActivityMvlIncentiveReformBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMvlIncentiveReformBinding.inflate(layoutInflater)
    }

    /**
     * The bullet span targets the whole line, with a 5 dp gap between the bullet and the text.
     */
    private fun String.styleLine(): CharSequence {
        val styledSelf = SpannableString((this as CharSequence))
        return styledSelf.bulletSpan(
            target = this,
            gapWidth = dpToPx(5, asContext())
        )
    }

    private fun bindObservers() {
        viewModel.loadingCountLiveData.observe(this) {
            updateProgressVisibility(it)
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle stops collecting below STARTED and restarts on return.
                // collectLatest drops an unfinished update when a newer state arrives.
                viewModel.getClaimableAmountState().collectLatest {
                    val amountText = getString(R.string.mvl_incentive_main_amount_format, it.amount)
                    binding.amountText.text = SpannableString(amountText).apply {
                        // Both spans target the amount's string form, so only that number inside
                        // the formatted text is enlarged and bolded.
                        sizeSpan(context = asContext(), sizeDp = 20, target = it.amount.toString())
                        boldSpan(target = it.amount.toString())
                    }
                    // For example, price 3.5 with currency code USD gives "3.5 USD".
                    val infoText = "${it.price} ${it.currency.code}"
                    binding.infoText.text = getString(R.string.mvl_incentive_main_tx_hash, infoText)
                }
            }
        }
    }

    private fun bindDescription() {
        // Each line of the resource becomes its own bullet item, rejoined with "\n". A text with
        // no newline yields one bullet.
        binding.descriptionText.text = getString(R.string.mvl_incentive_main_description_content)
            .split("\n")
            .joinTo(SpannableStringBuilder(), separator = "\n") {
                it.styleLine()
            }
    }

    private fun bindClickListeners() {
        binding.run {
            // The handlers take an unused View so their references fit the click listener's
            // parameter.
            closeButton.setOnSafeClickListener(::closeScreen)
            historyButton.setOnSafeClickListener(::openHistory)
            claimButton.setOnSafeClickListener(::openClaimDetail)
        }
    }

    private fun closeScreen(view: View) {
        this.finish()
    }

    private fun openHistory(view: View) {
        startActivity(IncentiveHistoryActivity.createIntent(asContext()))
    }

    private fun openClaimDetail(view: View) {
        startActivity(ClutchExchangeEventDetailActivity.createIntent(asContext()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the bind calls fill and wire its views.
        setContentView(binding.root)
        bindDescription()
        bindClickListeners()
        bindObservers()
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, returning from the history or claim screen reloads
        // the amount.
        viewModel.requestClaimableAmount()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MvlIncentiveReformActivity::class.java)
        }
    }
}
