/*
 * A Hilt-injected screen for entering a delivery sender's name, phone, address nickname, address
 * detail and default-address flag. Each edit goes to PickupViewModel, and the view model's
 * LiveData is rendered back into the form. onCreate seeds the view model from the arguments.
 * onViewCreated sets the detail label, wires the Rx view streams and starts observing. onStart
 * registers the result listeners for locations chosen on the search and address-list screens. A
 * contact picked from the phone book arrives through onActivityResult. When a create or update
 * result succeeds, the sender's default or recent location is handed to the listener.
 */
package app.hilt

import address.AddressListFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import app.fare.display.clicks
import app.fare.display.createViewBinding
import app.fare.display.setAllVisibility
import app.fare.display.setEditText
import app.fare.display.setPhoneText
import app.fare.display.showAll
import app.fare.display.toLocation
import app.fare.display.updateText
import app.livedata.ActionEvent
import app.livedata.EventObserver
import app.logging.log
import app.pickup.BackStackController
import app.preferences.PreferenceStorage
import app.resource2.Resource
import app.resource2.ResourceStatus
import app.util.showMessage
import com.jakewharton.rxbinding2.widget.checkedChanges
import dagger.hilt.android.AndroidEntryPoint
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.SenderWithToken
import io.cyvenor.tada.rider.databinding.FragmentSenderBinding
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.BaseActivity
import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity.From
import javax.inject.Inject
import location.search.LocationSearchFragment

@AndroidEntryPoint
class SenderFragment : HiltFragmentBase(R.layout.fragment_sender) {

    /**
     * Hilt fills this when the fragment attaches. Reading it earlier, through resolveRegionCode,
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preference: PreferenceStorage

    private val binding by createViewBinding(FragmentSenderBinding::bind)
    /**
     * The view model is scoped to this fragment and outlives configuration changes, which the
     * restore check in onCreate relies on.
     */
    private val viewModel: PickupViewModel by viewModels()

    /**
     * Receives the location after a successful save; while it is null, successful results reach no
     * one.
     */
    private var listener: OnLocationPickedListener? = null

    /**
     * The getter builds a new array from binding on every read, so it can only be used while the
     * view exists.
     */
    private val togglableViews: Array<TextView>
        get() = with(binding) {
            return arrayOf(addressListButton, defaultAddressCheckBox)
        }

    /**
     * Pushes the address-list and search screens; when null, those two clicks do nothing.
     */
    private var navigator: BackStackController? = null

    companion object {
        /**
         * The From value travels as a Serializable and the Location as a Parcelable, matching
         * getSerializable and getParcelable in onCreate and the address-list result listener.
         */
        fun newInstance(from: From, location: Location?) = SenderFragment().apply {
            arguments = bundleOf("ARG_FROM" to from, "ARG_LOCATION" to location)
        }
    }

    interface OnLocationPickedListener {

        fun onLocationPicked(location: Location)
    }

    fun setListener(listener: OnLocationPickedListener?) {
        this.listener = listener
    }

    fun setNavigator(navigator: BackStackController?) {
        this.navigator = navigator
    }

    /**
     * Falls back to the Cambodia code when no region is stored or the stored entry has no region.
     */
    private fun resolveRegionCode(): String = preference.getRegion()?.region?.code ?: Region.CAMBODIA.code

    /**
     * Picking from the phone-number content URI returns the URI of one phone row, so
     * onActivityResult can query DISPLAY_NAME and NUMBER from it.
     */
    private fun pickContact() {
        Intent(Intent.ACTION_PICK).apply {
            data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            // 111 is the contact picker's request code, checked in onActivityResult
            startActivityForResult(this, 111)
        }
    }

    /**
     * Every text and checkbox stream skips its initial value, so subscribing does not push the
     * field's current content into the view model.
     */
    private fun bindListeners() {
        with(binding) {
            toolbar.toolbarHome.clicks().subscribe { activity?.onBackPressed() }
            phoneContactButton.clicks().subscribe { pickContact() }
            nameEditText.textChanges().skipInitialValue().subscribe { viewModel.setSenderName(it.toString()) }
            // The error is cleared once the field is non-blank, but the phone is forwarded even
            // when blank, so the view model also sees deletions.
            mvlPhoneEditText.textChanges().skipInitialValue().subscribe {
                if (!mvlPhoneEditText.text.isNullOrBlank())
                    mvlPhoneEditText.clearError()
                viewModel.setSenderPhone(mvlPhoneEditText.text.toString())
            }
            addressNickNameEditText.textChanges().skipInitialValue().subscribe { viewModel.setNickname(it.toString()) }
            detailAddressEditText.textChanges().skipInitialValue().subscribe { viewModel.setLocationDetail(it.toString()) }
            // Without a sender from the view model the address list is not opened; the selected
            // location's id, or null, marks the current entry.
            addressListButton.clicks().subscribe {
                val sender = viewModel.getSender() ?: return@subscribe
                val recentLocation = viewModel.getSelectedLocation()
                navigator?.showFragment(AddressListFragment.newInstance(sender, recentLocation?.id), "AddressListFragment")
            }
            addressText.clicks().subscribe {
                navigator?.showFragment(LocationSearchFragment.newInstance(), "LocationSearchFragment")
            }
            defaultAddressCheckBox.checkedChanges().skipInitialValue().subscribe { viewModel.setEnabled(it) }
            // The button only triggers the save; this screen reacts to outcomes solely through the
            // observed result streams.
            nextButton.clicks().subscribe { viewModel.saveLocation() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * This runs before onViewCreated, so the view model is seeded before any observer attaches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing or mistyped arguments reach the view model as null; a view model that outlived a
        // recreated screen keeps what the rider typed.
        if (savedInstanceState == null || viewModel.mode2.value == null) viewModel.initialize(
            arguments?.getSerializable("ARG_FROM") as? From,
            arguments?.getParcelable<Location>("ARG_LOCATION")
        )
    }

    /**
     * A repeated registration for the same key replaces the earlier listener, so calling this on
     * every onStart does not stack callbacks; bundle values of another type are ignored by the
     * safe casts.
     */
    private fun registerFragmentResultListeners() {
        setFragmentResultListener("MapSearchFragment") { _, bundle ->
            (bundle.get("RESULT_LOCATION") as? LocationInfoModel)?.run {
                // A map-search result only replaces the selected location and leaves the other
                // fields as typed.
                viewModel.setSelectedLocation(toLocation())
            }
        }
        setFragmentResultListener("AddressListFragment") { _, bundle ->
            (bundle.get("RESULT_SELECTED_LOCATION") as? Location)?.run {
                // An address-list result re-initializes the view model with the original From and
                // the chosen location, unlike the map-search result.
                viewModel.initialize(arguments?.getSerializable("ARG_FROM") as? From, this)
            }
        }
    }

    /**
     * For example, with the strings "Delivery" and "optional", a region that does not require
     * detail gets "Delivery (optional)". An unknown region code makes fromCode return null, so the
     * comparison with true is false and the label also gets the optional suffix.
     */
    private fun applyDeliveryLabel() {
        with(binding) {
            val deliverStr = resources.getString(R.string.delivery_text)
            val regionCode = resolveRegionCode()
            val requiredDetail = Region.fromCode(regionCode)?.deliveryLocationDetailRequired == true
            detailAddressEditText.setLabel(if (requiredDetail) deliverStr else "$deliverStr (${resources.getString(R.string.optional)})")
        }
    }

    // Observes the live data; when its value carries a Resource and showLoading is set,
    // the activity's loading indicator and the given views follow the resource state.
    private fun <T> observeWithLoading(
        liveData: LiveData<T>,
        showLoading: Boolean = false,
        vararg views: View,
        onChanged: (T) -> Unit
    ) {
        // An ActionEvent holding a Resource yields that Resource; any other non-null value is used
        // as it is, and a null value returns without calling onChanged.
        liveData.observe(viewLifecycleOwner) { value ->
            val state = ((value as? ActionEvent<*>)?.peekContent() as? Resource<*>) ?: value ?: return@observe
            // Hosts that are not a BaseActivity get no loading indicator, and the views keep their
            // enabled state.
            if (showLoading && state is Resource<*>) {
                val baseActivity = if (activity is BaseActivity) activity as BaseActivity else null
                if (baseActivity != null) {
                    when (state) {
                        is Resource.SuccessState<*>, is Resource.ErrorState -> {
                            baseActivity.hideLoading()
                            views.forEach { it.isEnabled = true }
                        }
                        Resource.LoadingState -> {
                            baseActivity.showLoading()
                            views.forEach { it.isEnabled = false }
                        }
                    }
                }
            }
            // onChanged receives the original value, not the unwrapped Resource.
            onChanged(value)
        }
    }

    private fun observeViewModel() {
        // Only Create and Edit change the two togglable controls; any other mode, including null,
        // leaves them as they are.
        observeWithLoading(viewModel.mode) {
            when (it) {
                From.Create -> togglableViews.setAllVisibility()
                From.Edit -> togglableViews.showAll()
                else -> {}
            }
        }

        observeWithLoading(viewModel.senderName) {
            binding.nameEditText.setEditText(it)
        }

        observeWithLoading(viewModel.senderPhone) {
            binding.mvlPhoneEditText.setPhoneText(it)
        }

        observeWithLoading(viewModel.nickname) {
            binding.addressNickNameEditText.setEditText(it)
        }

        observeWithLoading(viewModel.nameAddress) {
            binding.addressText.updateText(it)
        }

        observeWithLoading(viewModel.getLocationDetail()) {
            binding.detailAddressEditText.setEditText(it)
        }

        // The next button is enabled only while the view model reports the form as valid.
        observeWithLoading(viewModel.valid) {
            binding.nextButton.isEnabled = it
        }

        observeWithLoading(viewModel.enabled) {
            binding.defaultAddressCheckBox.isChecked = it
        }

        viewModel.createResult.observe(viewLifecycleOwner, EventObserver { handleSenderEvent(it) })
        viewModel.updateResult.observe(viewLifecycleOwner, EventObserver { handleRecentLocationEvent(it) })
    }

    // The events arrive untyped (EventObserver hands on Any?); each is the resource of its stream.
    @Suppress("UNCHECKED_CAST")
    private fun handleSenderEvent(event: Any?) = handleSenderEvent(event as Resource<SenderWithToken>)

    /**
     * The cast checks only the Resource class; a wrong data type shows up later as a
     * ClassCastException when data is read as Sender.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleRecentLocationEvent(event: Any?) = handleRecentLocationEvent(event as Resource<Sender>)

    /**
     * On success, the saved sender's default location goes to the listener; null data, a null
     * sender or no default location ends without a callback. Errors show their message, and
     * loading is ignored here.
     */
    private fun handleSenderEvent(event: Resource<SenderWithToken>) {
        when (event.status) {
            ResourceStatus.SUCCESS -> {
                val senderWithToken = event.data
                senderWithToken?.sender?.apply {
                    this.locationDefault?.let { listener?.onLocationPicked(it) }
                }
            }
            ResourceStatus.ERROR -> requireContext().showMessage(event.error?.message)
            ResourceStatus.LOADING -> { }
        }
    }

    /**
     * Same as the create handler, but the sender's recent location is passed on.
     */
    private fun handleRecentLocationEvent(event: Resource<Sender>) {
        when (event.status) {
            ResourceStatus.SUCCESS -> {
                val sender = event.data
                sender?.apply { locationRecent?.let { listener?.onLocationPicked(it) } }
            }
            ResourceStatus.ERROR -> requireContext().showMessage(event.error?.message)
            ResourceStatus.LOADING -> { }
        }
    }

    /**
     * The label is set first, then the user-input streams are bound, and only then are the view
     * model's values observed into the fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDeliveryLabel()
        bindListeners()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Fragment results are delivered only while this fragment is at least started.
        registerFragmentResultListeners()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode != Activity.RESULT_OK -> return
            requestCode == 111 && data != null -> {
                val uri: Uri = data.data ?: return
                val contentResolver = requireContext().contentResolver
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                )
                val cursor = contentResolver.query(uri, projection, null, null, null)
                if (cursor != null) {
                    // Index 0 is the display name and index 1 the number, following the order of
                    // the projection.
                    cursor.moveToFirst()
                    log("phonecontact: ${cursor.getString(0)}, ${cursor.getString(1)}")
                    viewModel.setSenderName(cursor.getString(0))
                    viewModel.setSenderPhone(cursor.getString(1))
                }
                cursor?.close()
            }
        }
    }
}
