/*
 * Shows one delivery's details in a bottom-sheet dialog. onCreateDialog sets the inflated binding
 * as the content, takes the sheet's BottomSheetBehavior, fills the views and wires the confirm
 * button. onStart then caps the sheet height and opens it expanded. Each optional field hides its
 * label and value together when it is null or blank, and sets text only when a value is present.
 * adjustSheetHeight gives the scroll container whatever height is left after the fixed children,
 * and waits for a layout pass when the views are not measured yet.
 */
package app.delivery.map

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.base.BaseRiderActivity
import io.cyvenor.tada.rider.R
import app.fare.display.dpToPx
import app.fare.display.setOnSafeClickListener
import app.locale.Currency2
import app.pricing.PriceFormatter
import app.ui.binding.DetailScreenBinding
import app.util.android.isNotBlankString
import app.util.android.isNotEmptyCollection
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.cyvenor.tada.rider.data.legacy.app.DeliveryDetailPopUp
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus

class DeliveryDetailSheet(
    private val priceFormatter: PriceFormatter,
    private val deliveryDetail: DeliveryDetailPopUp,
    private val listener: DeliveryDetailListener
) : DetailBottomSheetBase() {
    /**
     * Assigned in onCreateDialog and read in onStart, so onCreateDialog must run first or reading
     * it throws.
     */
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * NONE skips locking, so the first access must not race across threads. One inflated view tree
     * is reused by every later access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { DetailScreenBinding.inflate(layoutInflater) }

    /**
     * Falls back to the display height in pixels when the hosting activity is not a
     * BaseRiderActivity.
     */
    private val maxSheetHeight: Int
        get() = (activity as? BaseRiderActivity)?.screenHeight ?: getResources().displayMetrics.heightPixels

    private fun bindConfirmButton() {
        // Confirming only closes the sheet. Nothing is passed to the listener.
        binding.confirmButton.setOnSafeClickListener {
            dismiss()
        }
    }

    private fun bindDetails() {
        // This runs before any text is bound. When layout is still pending, the measuring waits
        // for the next layout, which already sees the bound content.
        adjustSheetHeight()

        binding.run {
            // Any other status leaves the amount text empty.
            amountText.text = when (deliveryDetail.displayingDeliveryRideStatus) {
                DisplayingDeliveryRideStatus.PICKUP -> getString(R.string.delivery_popup_pickup)
                DisplayingDeliveryRideStatus.DELIVERY -> getString(R.string.delivery_popup_delivery)
                DisplayingDeliveryRideStatus.RETURN -> getString(R.string.delivery_popup_return)
                else -> null
            }

            // The status row shows only when a status exists, and its text and background are set
            // only then.
            retryText.isVisible = deliveryDetail.status != null
            deliveryDetail.status?.also {
                retryText.text = getString(it.strRes)
                retryText.setBackgroundResource(it.backgroundRes)
            }

            // Photos show only for pickup and delivery.
            photoLayout.isVisible =
                when (deliveryDetail.displayingDeliveryRideStatus) {
                    DisplayingDeliveryRideStatus.PICKUP, DisplayingDeliveryRideStatus.DELIVERY -> true
                    else -> false
                }

            // The adapter and decoration are added only for a non-empty image list. Each call adds
            // one more decoration whose offsets add up, so this binding must run once per view.
            deliveryDetail.imagesFullPath.takeIf { it.isNotEmptyCollection() }?.also { list ->
                itemsList.adapter = PhotoAdapter(96 to 96).also {
                    it.submitPhotos(list)
                    it.setClickListener(listener)
                }
                itemsList.addItemDecoration(PhaseItemDecoration(DecorationPhase.DetailPopup))
            }

            val targetInfo = deliveryDetail.targetInfo
            // the receiver label is followed by the receiver's number
            bottomText.text = when (val target = targetInfo.target) {
                // The when has no else branch, so it must cover every Target case. The receiver's
                // number is appended with no separator.
                DeliveryDetailPopUp.Target.Sender -> getString(target.strRes)
                is DeliveryDetailPopUp.Target.Receiver -> getString(target.strRes) + target.number
            }

            // A blank name hides both views and leaves the earlier text unchanged.
            nameLabel.isVisible = targetInfo.name.isNotBlankString()
            totalText.isVisible = targetInfo.name.isNotBlankString()
            targetInfo.name.takeIf { !it.isNullOrBlank() }?.also { totalText.text = it }

            // The address is set even when it is null or blank.
            dateText.text = targetInfo.locationAddress

            headerTitle.isVisible = targetInfo.locationDetail.isNotBlankString()
            targetInfo.locationDetail.takeIf { !it.isNullOrBlank() }?.also { headerTitle.text = it }

            phoneLabel.isVisible = targetInfo.phone.isNotBlankString()
            phoneImage.isVisible = targetInfo.phone.isNotBlankString()
            labelTwo.isVisible = targetInfo.phone.isNotBlankString()
            targetInfo.phone.takeIf { !it.isNullOrBlank() }?.also { labelTwo.text = it }

            deliveryDetail.parcelInfo.also {
                // When parcelInfo is null the whole parcel block is hidden and none of its rows
                // are touched.
                parcelInfoLayout.isVisible = it != null
                if (it != null) {
                    sizeLabel.isVisible = it.sizeSrcId != null
                    errorText.isVisible = it.sizeSrcId != null
                    if (it.sizeSrcId != null) {
                        errorText.text = getString(it.sizeSrcId ?: 0)
                    }
                    val price = it.price
                    // Cash on delivery shows only for a positive amount. A price of 0 or a missing
                    // price hides both views.
                    val isCash = price != null && price.value > 0
                    codLabel.isVisible = isCash
                    statusText.isVisible = isCash

                    if (isCash) {
                        statusText.text = it.price
                            ?.let {
                                priceFormatter.format(
                                    amount = it.value,
                                    currency = Currency2.find(price?.currency) ?: Currency2.KHR
                                )
                            }
                    }
                    typeLabel.isVisible = it.parcelTypeList.isNotEmptyCollection()
                    promoValue.isVisible = it.parcelTypeList.isNotEmptyCollection()
                    if (!it.parcelTypeList.isNullOrEmpty()) {
                        // The values are joined with ", ", so two types show as their values with
                        // a comma and a space between them.
                        promoValue.text = it.parcelTypeList?.joinToString(", ") { it.value }
                    }

                    noteLabel.isVisible = it.commentToDriver.isNotBlankString()
                    discountText.isVisible = it.commentToDriver.isNotBlankString()
                    it.commentToDriver.takeIf { !it.isNullOrBlank() }?.also {
                        discountText.text = it
                    }
                }
            }
        }
    }

    /**
     * dp taken from maxSheetHeight both when sizing the scroll container and when capping the
     * sheet in onStart, so the two budgets leave the same gap.
     */
    private val spacing = 40

    private fun adjustSheetHeight() {
        val root = binding.root
        // first() throws if the root has no children.
        val firstChild = root.children.first()

        // Heights are current only once the view is laid out and no new layout is pending. Before
        // that they may be zero, so the measuring is put off until the next layout.
        if (firstChild.isLaidOut && !firstChild.isLayoutRequested) {
            // measure total height of all children in the root layout
            val rootViewHeight = binding.root
                .children.fold(0) { acc, it ->
                    acc + if (it is NestedScrollView) {
                        ((it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                        ((it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) +
                        it.paddingTop +
                        it.paddingBottom
                    } else {
                        // A NestedScrollView adds only its margins and padding, because its own
                        // height is what is being set. Other children add height, margins and
                        // padding. E.g. a 200 px header with a 16 px top margin plus a 120 px
                        // footer gives 336 px. On a 2000 px screen with 40 dp = 80 px, the
                        // container then gets 1584 px.
                        it.height +
                        ((it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                        ((it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) +
                        it.paddingTop + it.paddingBottom
                    }
                }

            // space left for the scroll container
            val scrollContainerHeight = maxSheetHeight - spacing.dpToPx(binding.root.context) - rootViewHeight

            // get height of the childView of the scroll container(scroll layout)
            val childViewheight = binding.scrollContainer.getChildAt(0).height
            // The container gets the smaller of the space left and its content's height. With 1584
            // px left, 900 px of content gives 900 px. 3000 px of content gives 1584 px and
            // scrolls.
            val params = binding.scrollContainer.layoutParams

            // the scroll container is never taller than its content or the space left
            params.height = minOf(scrollContainerHeight, childViewheight)
            // Setting layoutParams again requests a layout, so the new height takes effect.
            binding.scrollContainer.layoutParams = params
        } else {
            // The listener sits on the first child only and does the same measuring once that
            // child has been laid out.
            firstChild.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing the listener first makes it run once, so the layout pass caused by
                    // setting the new params does not resize again.
                    v.removeOnLayoutChangeListener(this)
                    // measure total height of all children in the root layout
                    val rootViewHeight = binding.root
                        .children.fold(0) { acc, it ->
                            acc + if (it is NestedScrollView) {
                                ((it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                                ((it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) +
                                it.paddingTop +
                                it.paddingBottom
                            } else {
                                it.height +
                                ((it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                                ((it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) +
                                it.paddingTop + it.paddingBottom
                            }
                        }

                    // space left for the scroll container
                    val scrollContainerHeight = maxSheetHeight - spacing.dpToPx(binding.root.context) - rootViewHeight

                    // get height of the childView of the scroll container(scroll layout)
                    val childViewheight = binding.scrollContainer.getChildAt(0).height
                    val params = binding.scrollContainer.layoutParams

                    // the scroll container is never taller than its content or the space left
                    params.height = minOf(scrollContainerHeight, childViewheight)
                    binding.scrollContainer.layoutParams = params
                }
            })
        }
    }

    override fun getTheme() = R.style.AppCompatBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the base class returns any dialog other than a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = binding.root
        dialog.setContentView(contentView)

        // The parent exists only after setContentView, because it is the sheet container the
        // content is put into.
        behavior = BottomSheetBehavior.from(contentView.parent as View)
        // behavior is set before binding, so onStart can always read it.
        bindDetails()
        bindConfirmButton()

        return dialog
    }

    override fun onStart() {
        super.onStart()

        // This is the same budget adjustSheetHeight uses, e.g. a 2000 px screen minus 80 px caps
        // the sheet at 1920 px.
        behavior.maxHeight = maxSheetHeight - spacing.dpToPx(binding.root.context)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Once expanded, dragging down hides the sheet instead of stopping at the collapsed
        // height.
        behavior.skipCollapsed = true
    }
}
