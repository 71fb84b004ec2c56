/*
 * Edits one delivery recipient's name, phone, address and detail address. Each input goes into a
 * view model, and the view model's LiveData is drawn back into the fields. onCreate seeds the view
 * model from the arguments built by newInstance. onViewCreated sets the detail label, binds the
 * view events and starts observing. onStart registers the map-search result listener. The phone
 * can come from the contact picker (request 111), the address from a LocationSearchFragment shown
 * through navigator, and the next button saves and passes the location to listener; navigator,
 * listener and preference are set from outside.
 */
package io.cyvenor.tada.rider.view.delivery.locationinfoformpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import extensions.clicks
import extensions.createViewBinding
import extensions.setAddressText
import extensions.setLabelText
import extensions.setPhoneText
import app.fare.display.toLocation
import app.base2.formatLocation
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.databinding.FragmentRecipientLocationInfoFormBinding
import io.cyvenor.tada.rider.model.region.Region
import logging.Logger
import app.util.showMessageRes
import app.pickup.BackStackController
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.view.delivery.locationinfoformpage.RecipientLocationInfoFormViewModel as RecipientEditViewModel
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText
import io.cyvenor.tada.rider.view.login.MvlPhoneEditText
import location.search.LocationSearchFragment

class RecipientLocationInfoFormFragment : BaseRecipientFormFragment(R.layout.fragment_recipient_location_info_form) {

    /**
     * Binds the layout passed to the superclass constructor, so it is only touched from methods
     * that run while the view exists.
     */
    private val binding by createViewBinding(FragmentRecipientLocationInfoFormBinding::bind)

    /**
     * Scoped to this fragment, so the form state lives as long as the fragment rather than its
     * view.
     */
    private val viewModel by viewModels<RecipientEditViewModel>()

    /**
     * Not assigned here; it must be set before onViewCreated, because updateDetailLabel reads it
     * through resolveRegionCode and an unset lateinit throws there.
     */
    lateinit var preference: PreferenceStorage


    /**
     * Callbacks to whoever hosts the form; this fragment calls only onFragmentFinished, with null
     * on bad arguments and with the view model's location on confirm.
     */
    interface RecipientLocationListener {
        fun onFragmentFinished(location: Location? = null)

        /** Ends the form with [location], or null when none was chosen. */
        fun returnLocation(location: Location?)
    }

    /**
     * When null, the address field's click does nothing.
     */
    var navigator: BackStackController? = null
    /**
     * When null, finishing and confirming only update the view model and nobody is told.
     */
    var listener: RecipientLocationListener? = null

    companion object {
        private const val TAG: String = "RecipientLocationInfoFormFragment"

        val tag
            get() = TAG

        /**
         * The two keys must match the ones onCreate reads; the item is read back with
         * getParcelable, so it must be Parcelable.
         */
        fun newInstance(recipientItemModel: RecipientItemModel, index: Int): RecipientLocationInfoFormFragment {
            return RecipientLocationInfoFormFragment().apply {
                arguments = bundleOf(
                    "EXTRA_RECIPIENT_ITEM" to recipientItemModel,
                    "EXTRA_RECIPIENT_INDEX" to index
                )
            }
        }
    }

    /**
     * Handles only OK results for request 111, the code launchContactPicker uses; it returns early
     * without a context or a data URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val context = this.context ?: return
        if (resultCode == Activity.RESULT_OK) {
            //get recipient data (phone number)
            when (requestCode) {
                111 -> {
                    val contactUri = data?.data ?: return
                    // Column order follows the projection: index 0 is the display name, index 1
                    // the number.
                    val cursor = context.contentResolver.query(
                        contactUri,
                        arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
                        null,
                        null,
                        null
                    )

                    if (cursor != null) {
                        // Only the first row is read; setting name and phone in the view model
                        // updates the fields through the observers from observeViewModel.
                        cursor.moveToFirst()
                        Logger.debug("phonecontact: " + cursor.getString(0) + ", " + cursor.getString(1))
                        viewModel.setName(cursor.getString(0))
                        viewModel.setPhoneNumber(cursor.getString(1))
                    }
                    cursor?.close()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item = arguments?.getParcelable<RecipientItemModel>("EXTRA_RECIPIENT_ITEM")
        // Falls back to 2 both when the key is absent and when there are no arguments at all.
        val index = arguments?.getInt("EXTRA_RECIPIENT_INDEX", 2) ?: 2

        // Without an item the form cannot be seeded, so it shows an error, asks the listener to
        // finish with no location and skips setRecipient.
        if (item == null) {
            context?.showMessageRes(R.string.recipients_error_invalid_data, 0)
            listener?.onFragmentFinished()
            return
        }

        viewModel.setRecipient(item, index)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; a new listener for the same key replaces the earlier one in the
        // FragmentManager.
        registerMapResultListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The label is set first, then the fields' events are wired, then the view model's values
        // are drawn into the fields.
        updateDetailLabel()
        bindViewEvents()
        observeViewModel()
    }

    private fun launchContactPicker() {
        val pickContactsIntent = Intent(Intent.ACTION_PICK)
        pickContactsIntent.data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        startActivityForResult(pickContactsIntent, 111)
    }

    private fun bindViewEvents() {
        binding.toolbarInclude.toolbarHome.clicks().subscribe {
            navigateBack()
        }

        binding.phoneContactButton.clicks().subscribe {
            openContactPicker()
        }

        // distinctUntilChanged lets a value through only when it differs from the last one
        // emitted.
        binding.nameEditText.textChangeEvents().distinctUntilChanged().subscribe(this@RecipientLocationInfoFormFragment::updateName)
        binding.mvlPhoneEditText.phoneTextChanges().distinctUntilChanged().subscribe(this::updatePhone)

        binding.addressText.clicks().subscribe {
            openLocationSearch()
        }

        binding.detailAddressEditText.textChangeEvents().distinctUntilChanged().subscribe(this@RecipientLocationInfoFormFragment::updateDetailAddress)

        binding.nextButton.clicks().subscribe {
            confirmLocation()
        }
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    private fun updateDetailAddress(detailAddress: CharSequence) {
        viewModel.setAddressDetail(detailAddress.toString())
    }

    /**
     * Saves before reading location, so the listener gets the location the view model holds after
     * submit.
     */
    private fun confirmLocation() {
        viewModel.save()
        listener?.onFragmentFinished(viewModel.location)
    }

    private fun openContactPicker() {
        launchContactPicker()
    }

    private fun updateName(text: CharSequence) {
        viewModel.setName(text.toString())
    }

    private fun updatePhone(phone: CharSequence) {
        // Reads the field's own text instead of the emitted value; valid() runs only for non-blank
        // input, and the number is stored in either case.
        val bookingNumber = binding.mvlPhoneEditText.text
        if (bookingNumber.isNotBlank()) {
            binding.mvlPhoneEditText.isValid()
        }
        viewModel.setPhoneNumber(bookingNumber)
    }

    private fun openLocationSearch() {
        // Passes the recipient's index to the search screen, whose result comes back under the
        // "MapSearchFragment" key.
        navigator?.showFragment(LocationSearchFragment.newInstance(viewModel.position), "LocationSearchFragment")
    }

    private fun registerMapResultListener() {
        setFragmentResultListener("MapSearchFragment") { key, bundle ->
            handleMapResult(key, bundle)
        }
    }

    /**
     * A bundle with no "RESULT_LOCATION" or one of another type changes nothing; otherwise both
     * the location and the shown address are set.
     */
    private fun handleMapResult(key: String, bundle: Bundle) {
        (bundle.get("RESULT_LOCATION") as? LocationInfoModel)?.let {
            viewModel.setLocation(it.toLocation())
            viewModel.setAddress(it.formatLocation())
        }
    }

    /**
     * Example: a stored SINGAPORE region gives the bare hint, while any other region, or a code
     * fromCode cannot match, gives "hint (option)".
     */
    private fun updateDetailLabel() {
        val hint: String = getString(R.string.pickup_location_hint_detail_address)

        // The detail address is marked optional unless the region requires it
        val region = Region.fromCode(this.resolveRegionCode())
        binding.detailAddressEditText.setLabel(
            if (region == null || !region.deliveryLocationDetailRequired) {
                "$hint (" + getString(R.string.setting_option) + ")"
            } else {
                hint
            }
        )
    }

    private fun observeViewModel() {
        viewModel.validity.observe(viewLifecycleOwner, this@RecipientLocationInfoFormFragment::updateNextEnabled)
        viewModel.name.observe(viewLifecycleOwner, this@RecipientLocationInfoFormFragment::updateNameText)
        viewModel.phoneNumber.observe(viewLifecycleOwner, this@RecipientLocationInfoFormFragment::updatePhoneText)
        viewModel.address.observe(viewLifecycleOwner, this@RecipientLocationInfoFormFragment::updateAddressText)
        viewModel.addressDetail.observe(viewLifecycleOwner, this@RecipientLocationInfoFormFragment::updateDetailAddressText)
    }

    private fun updateNextEnabled(enabled: Boolean) {
        binding.nextButton.isEnabled = enabled
    }

    private fun updateNameText(name: String) {
        binding.nameEditText.setLabelText(name)
    }

    private fun updatePhoneText(phone: String) {
        binding.mvlPhoneEditText.setPhoneText(phone)
    }

    private fun updateAddressText(text: CharSequence) {
        binding.addressText.setAddressText(text)
    }

    private fun updateDetailAddressText(text: String) {
        binding.detailAddressEditText.setLabelText(text)
    }

    /**
     * With no stored region, the code falls back to Cambodia's.
     */
    private fun resolveRegionCode(): String {
        return preference.getRegion()?.region?.code ?: Region.CAMBODIA.code
    }
}

// The form's view model under the names this screen uses: the recipient it edits, its fields'
// state, the picked address, and the recipient's number on the map pins.
private fun RecipientEditViewModel.setRecipient(item: RecipientItemModel, index: Int) = bindRecipient(item, index)

/**
 * Confirming the form runs the view model's submit.
 */
private fun RecipientEditViewModel.save() = submit()

/**
 * The location sent to the listener on confirm.
 */
private val RecipientEditViewModel.location get() = addressLocation

/**
 * The recipient index set by setRecipient.
 */
private val RecipientEditViewModel.position get() = currentIndex

/**
 * Writes the property directly; the shown address is set apart through setAddress, and
 * handleMapResult calls both.
 */
private fun RecipientEditViewModel.setLocation(location: Location) {
    addressLocation = location
}

private fun RecipientEditViewModel.setAddress(address: CharSequence) = setNameAddress(address)

/**
 * Drives whether the next button is enabled.
 */
private val RecipientEditViewModel.validity get() = validityState

private val RecipientEditViewModel.name get() = nameLiveData

private val RecipientEditViewModel.phoneNumber get() = phoneNumberLiveData

private val RecipientEditViewModel.address get() = nameAddressLiveData

private val RecipientEditViewModel.addressDetail get() = addressDetailLiveData

/**
 * Replaces the field's label text.
 */
private fun MvlLabelEditText.setLabel(text: String) {
    label = text
}

/**
 * Gives the phone field's validity check the name updatePhone calls.
 */
private fun MvlPhoneEditText.isValid() = valid()

/** A region where a drop-off needs its detail address, as the form's check requires it. */
private val Region.deliveryLocationDetailRequired get() = this == Region.SINGAPORE
