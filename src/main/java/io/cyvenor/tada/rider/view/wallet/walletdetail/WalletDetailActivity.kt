/*
 * Shows the detail screen for one wallet balance transaction that arrives as a parcelable extra.
 * onCreate draws the signed amount from that intent item at once and asks the view model for the
 * full detail. Three LiveData observers then drive the screen. A successful detail result replaces
 * the stored item and binds the channel section, which for ride transactions requests the ride and
 * shows the ride content block. A ride result fills in trip info and an itemized fare breakdown.
 * For pending transactions, balance updates are observed, and each one refetches the detail so the
 * status can refresh.
 */
package io.cyvenor.tada.rider.view.wallet.walletdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.activity.viewModels
import databinding.ContentWalletDetailBinding
import databinding.WalletDetailBinding
import app.fare.display.RideTextFormat
import extensions.boldSpan
import app.fare.display.getRideOptionName
import app.fare.display.isRejectedOrFailed
import app.fare.display.isTopUp
import extensions.setGoneOrInvisible
import extensions.setGoneOrInvisibleAll
import extensions.show
import extensions.sizeSpan
import extensions.strikethroughSpan
import app.fare.display.toBalanceAmount
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem
import io.cyvenor.tada.rider.data.legacy.app.FirebaseBalanceModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.TransactionChannel
import io.cyvenor.tada.rider.data.legacy.app.TransactionStatus
import io.cyvenor.tada.rider.data.legacy.app.TransactionType
import javax.inject.Inject
import app.base2.LocationTextUtils
import app.pricing.PriceFormatter
import app.resource2.Resource
import statusbar.setupStatusBar
import app.util.android.isNotEmptyString
import app.util.formatDate
import app.delivery.map.format
import io.cyvenor.tada.rider.view.wallet.walletdetail.WalletDetailViewModel
import app.overlay.FareLabelView

class WalletDetailActivity : BaseWalletActivity() {
    companion object {
        /**
         * The same key is used to write the extra in createIntent and to read it in onCreate.
         */
        private const val KEY_BALANCE_ITEM = "_WalletDetailActivity/BALANCE_ITEM"

        fun createIntent(context: Context, balanceItem: BalanceItem): Intent {
            val intent = Intent(context, WalletDetailActivity::class.java)
            intent.putExtra(KEY_BALANCE_ITEM, balanceItem)
            return intent
        }
    }

    private val binding: WalletDetailBinding by lazy(LazyThreadSafetyMode.NONE) { WalletDetailBinding.inflate(layoutInflater) }
    private val contentBinding: ContentWalletDetailBinding by lazy { binding.content }

    private val viewModel: WalletDetailViewModel by viewModels()

    @Inject
    internal lateinit var priceFormatter: PriceFormatter

    /**
     * Starts as the intent's item and is replaced by each successful detail fetch.
     * handleBalanceState compares its status to decide whether to redraw the amount.
     */
    private var selectedBalanceItem: BalanceItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupStatusBar()
        observeViewModel()

        // Without the extra there is nothing to show, so the activity finishes instead.
        val balanceItem = intent.getParcelableExtra<BalanceItem>(KEY_BALANCE_ITEM)
        if (balanceItem != null) {
            selectedBalanceItem = balanceItem
            showTransactionAmount(balanceItem)
            // The amount is drawn from the intent data right away. The channel section is only
            // bound once the fetched detail arrives.
            viewModel.fetchBalanceDetail(balanceItem.id)
            return
        }
        finish()
    }

    private fun bindTransactionChannel(balanceItem: BalanceItem) {
        val transactionType = TransactionType.fromCode(balanceItem.type)
        val transactionChannel = TransactionChannel.fromCode(balanceItem.channel)

        binding.description.text = balanceItem.displayDescription

        // Ride transactions show the ride content and hide the channel rows. A ride is requested
        // only for RENTAL or RIDE channels; other channels show the content block without
        // requesting a ride.
        if (transactionType == TransactionType.RIDE) {
            if (transactionChannel == TransactionChannel.RENTAL || transactionChannel == TransactionChannel.RIDE) {
                viewModel.getRide(balanceItem.channelIdentifier)
            }
            contentBinding.root.show()
            listOf(binding.channelTitle, binding.channelName, binding.channelDivider)
                    .setGoneOrInvisibleAll()

        } else {
            // Non-ride transactions relabel the channel row as the payment method and hide the
            // ride content.
            binding.channelTitle.text = asContext().getString(R.string.payment_method)
            binding.channelName.text = balanceItem.channelNameText
            contentBinding.root.setGoneOrInvisible()
        }
    }

    private fun showRideFares(ride: RideModel) = contentBinding.run {
        // bindRide calls this on every ride result, so old rows are cleared first to keep them
        // from piling up.
        fareContainer.removeAllViews()

        val (totalAmount, currency) = ride.netPrice to ride.currency
        val formattedTotalAmount = priceFormatter.format(totalAmount, currency)
        // Replaces the totalPrice text that bindRide sets just before calling this. Only the
        // numeric part is bold, not the currency code.
        totalPrice.text = SpannableString("$formattedTotalAmount $currency").apply {
            boldSpan(formattedTotalAmount)
        }

        addFareRow(asContext().getString(R.string.fare_label_base_price), priceFormatter.format(ride.rideFare, ride.currency))

        // Zero-priced options and additional fares are skipped, and a null list adds no rows.
        ride.options?.filter { it.price > 0.0 }?.forEach { option ->
            addFareRow(option.getRideOptionName(asContext()), priceFormatter.format(option.price, ride.currency))
        }

        ride.additionalFares?.filter { it.price > 0.0 }?.forEach { fare ->
            addFareRow(fare.type.nameText(asContext(), ride.region), priceFormatter.format(fare.price, ride.currency))
        }

        if (ride.discount > 0.0) {
            // The discount is formatted negated, so a discount of 2.5 is shown as the formatter's
            // output for -2.5.
            addFareRow(asContext().getString(R.string.promotion), priceFormatter.format(-ride.discount, ride.currency).toString())
        }

        if (ride.riderApplicationFee > 0.0) {
            addFareRow(getString(R.string.fare_label_tada_fees), priceFormatter.format(ride.riderApplicationFee, ride.currency).toString())
        }

        if (ride.reservationFee > 0.0) {
            addFareRow(asContext().getString(R.string.fare_label_booking_fee), priceFormatter.format(ride.reservationFee, ride.currency))
        }
    }

    private fun showTransactionAmount(balanceItem: BalanceItem) {
        val transactionStatus = TransactionStatus.fromCode(balanceItem.status)

        // Only pending transactions ask for balance updates, which reach handleBalanceUpdate
        // through the observer.
        if (transactionStatus == TransactionStatus.PENDING) {
            viewModel.getFirebaseBalance(balanceItem.id)
        }

        binding.createdAt.text = balanceItem.createdAt.format("yyyy-MM-dd, HH:mm:ss")

        val transactionType = TransactionType.fromCode(balanceItem.type)
        val (transactionAmount, currency) = balanceItem.toBalanceAmount().run { value to currency }
        var formattedBalanceValue = priceFormatter.format(transactionAmount, currency)
        // Positive amounts of non top-up transactions are shown as deductions
        formattedBalanceValue = when {
            // A positive amount on a non-top-up type becomes "- <formatted>", for example a ride
            // payment of 12.0. Any other positive amount, including one whose type code is
            // unknown, becomes "+ <formatted>". Zero and negative amounts keep the formatter
            // output unchanged.
            transactionType != null
                    && !transactionType.isTopUp() && transactionAmount > 0 -> "- $formattedBalanceValue"
            transactionAmount > 0 -> "+ $formattedBalanceValue"
            else -> formattedBalanceValue
        }

        // The size-40 and bold spans cover only the signed number, not the currency code. Rejected
        // or failed statuses also strike that number through.
        binding.amount.text = SpannableString("$formattedBalanceValue $currency").apply {
            sizeSpan(asContext(), 40, formattedBalanceValue)
            boldSpan(formattedBalanceValue)
            if (transactionStatus.isRejectedOrFailed()) {
                strikethroughSpan(formattedBalanceValue)
            }
        }

        binding.channelName.text = balanceItem.channelNameText
    }

    /**
     * Each call appends a new FareLabelView, so rows appear in the order showRideFares adds them.
     */
    private fun addFareRow(fareLabelText: String, fareText: String) {
        contentBinding.fareContainer.addView(FareLabelView(asContext()).apply {
            setLabel(fareLabelText)
            setFare(fareText)
        })
    }

    private fun bindRide(ride: RideModel) {
        contentBinding.run {
            rideId.text = RideTextFormat.formatShortId(ride)

            // Builds the date, then the start and drop-off times joined as "start-end".
            dateTime.text = buildString {
                append(formatDate(ride.startTime.toString(), "YYYY-MM-dd"))
                append(", ")
                (formatDate(ride.startTime.toString(), "HH:mm")
                        to formatDate(ride.dropOffTime.toString(), "HH:mm"))
                        .run { append("${first}-$second") }
            }

            pickUp.text = LocationTextUtils.getDisplayName(ride.pickUpPoint)
            // A missing or empty destination address falls back to a fixed string resource.
            destination.text = if (ride.destinationPoint?.address.isNullOrEmpty()) {
                getString(R.string.tr_30)
            } else LocationTextUtils.getDisplayName(ride.destinationPoint)

            // Only the first target point is shown as a waypoint. Its title and text are hidden
            // when that point or its address is absent or empty.
            val targetPoint = ride.targetPointList?.firstOrNull()

            val isTargetPointListNotEmpty = targetPoint?.address.isNotEmptyString()

            wayPointTitle.visibility = if (isTargetPointListNotEmpty) View.VISIBLE else View.GONE
            wayPointText.visibility = if (isTargetPointListNotEmpty) View.VISIBLE else View.GONE

            wayPointText.text = LocationTextUtils.getDisplayName(targetPoint)

            totalPrice.text = priceFormatter.formatPrice(ride.totalPrice, ride.currency)
            showRideFares(ride)
        }
    }

    private fun observeViewModel() {
        viewModel.getRideResult().observe(this) { handleRideState(it) }
        viewModel.getBalanceResult().observe(this) { handleBalanceUpdate(it) }
        viewModel.getBalanceDetailResult().observe(this) { handleBalanceState(it) }
    }

    private fun handleRideState(state: Resource<*>) {
        // Non-success states are ignored. The cast assumes the success payload is a RideModel.
        if (state !is Resource.SuccessState) return
        bindRide(state.cast())
    }

    private fun handleBalanceUpdate(balance: FirebaseBalanceModel?) {
        // The balance payload itself is unused; each emission only triggers a refetch of the
        // detail for the stored item's id.
        val localSelectedBalanceItem = selectedBalanceItem ?: return
        viewModel.fetchBalanceDetail(localSelectedBalanceItem.id)
    }

    private fun handleBalanceState(state: Resource<*>) {
        if (state !is Resource.SuccessState) return
        state.cast<BalanceItem>().run {
            // The amount is redrawn only when the fetched status differs from the stored one.
            // bindTransactionChannel runs on every success, so a ride transaction requests its
            // ride again after each refetch.
            val previousStatus = selectedBalanceItem?.status
            selectedBalanceItem = this
            if (previousStatus != status) {
                showTransactionAmount(this)
            }
            bindTransactionChannel(this)
        }
    }
}
