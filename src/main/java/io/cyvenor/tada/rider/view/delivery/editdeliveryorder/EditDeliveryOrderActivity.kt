/*
 * Shows a delivery's sender, pickup location and parcel rows, lets the user reorder the rows by
 * dragging, and returns the new order as the activity result. onCreate inflates the layout, ties
 * the disposable bag to the lifecycle, fills the screen from the view model and the intent extras,
 * and then wires the done button. The adapter gets this activity as its DragStarter, so a drag
 * that starts from a row comes back through startDrag to the ItemTouchHelper built in
 * setupParcelList. On done, the adapter's current items are stored in the view model and also sent
 * back under EXTRA_RESULT.
 */
package io.cyvenor.tada.rider.view.delivery.editdeliveryorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import databinding.DetailBinding
import editdelivery.DragStarter
import editdelivery.EditDeliveryOrderViewModel
import editdelivery.ItemTouchCallback
import editdelivery.RecipientListAdapter
import extensions.clicks
import extensions.copyToArrayList
import extensions.setVisible
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.toNameAddressString
import app.util.AutoDisposable
import rx.addTo

class EditDeliveryOrderActivity : BaseDeliveryActivity(), DragStarter {

    private val viewModel: EditDeliveryOrderViewModel by viewModels()
    private val binding by lazy(LazyThreadSafetyMode.NONE) { DetailBinding.inflate(layoutInflater) }
    private val contentBinding by lazy { binding.expandableInclude }
    private val disposables = AutoDisposable()

    private lateinit var adapter: RecipientListAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    private fun initFromIntent() {

        applySideInset()
        contentBinding.editView.setVisible()

        // The sender comes from the view model, not from the intent; if there is no sender, the
        // screen is closed.
        viewModel.sender?.let {
            showSenderInfo(it)
        } ?: finish()

        intent.getParcelableExtra<Location>(EXTRA_SENDER_PICKUP_LOCATION)?.let {
            showPickupLocation(it)
        }

        // adapter and itemTouchHelper are assigned only inside setupParcelList, so they exist only
        // when the parcel list extra is present.
        intent.getParcelableArrayListExtra<Parcelable>(EXTRA_PARCEL_LIST)?.let {
            setupParcelList(it)
        }
    }

    private fun showSenderInfo(sender: Sender) {
        contentBinding.run {
            nameText.text = sender.name
            dateText.text = sender.phone
        }
    }

    private fun showPickupLocation(location: Location) {
        contentBinding.descriptionText.setContentText(location.toNameAddressString())
    }

    private fun bindDoneClick() {
        binding.doneView.clicks().subscribe {
            // adapter.items holds the order left by any drags, so this is the edited sequence
            // rather than the one passed in.
            val resultItems = adapter.items
            viewModel.setParcels(resultItems)
            val resultIntent = Intent().apply {
                putExtra(EXTRA_RESULT, resultItems.copyToArrayList())
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } addTo disposables
    }

    private fun setupParcelList(items: ArrayList<Parcelable>) {
        adapter = RecipientListAdapter(items, this)
        binding.recyclerView.adapter = adapter
        val callback = ItemTouchCallback(adapter)
        itemTouchHelper = ItemTouchHelper(callback)
        // startDrag uses this helper, so it works only after this attachment.
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    companion object IntentBuilder {
        const val EXTRA_PARCEL_LIST = "EXTRA_PARCEL_LIST"
        const val EXTRA_SENDER_PICKUP_LOCATION = "EXTRA_SENDER_PICKUP_LOCATION"
        const val EXTRA_RESULT = "EXTRA_RESULT"

        fun createIntent(
            context: Context,
            senderPickUpLocation: Location,
            parcels: ArrayList<Parcelable>
        ): Intent {
            return Intent(context, EditDeliveryOrderActivity::class.java).apply {
                putExtra(EXTRA_SENDER_PICKUP_LOCATION, senderPickUpLocation)
                putParcelableArrayListExtra(EXTRA_PARCEL_LIST, parcels)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The bag is bound here, before bindDoneClick adds its subscription to it.
        disposables.bindLifecycle(lifecycle)
        initFromIntent()
        bindDoneClick()
    }
}

private fun io.cyvenor.tada.rider.view.custom.ExpandableTextView.setContentText(text: CharSequence) {
    contentText = text
}

/** The system bars' side insets as the screen's side padding, so no row sits under them. */
private fun EditDeliveryOrderActivity.applySideInset() {
    val content = findViewById<android.view.View>(android.R.id.content) ?: return
    // Top and bottom padding stay unchanged and only the sides follow the bars; for example, a
    // 48px right bar in landscape gives right padding 48 and left padding 0. The insets are
    // returned unconsumed, so child views still receive them.
    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
        val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, view.paddingTop, bars.right, view.paddingBottom)
        insets
    }
}
