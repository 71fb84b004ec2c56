/*
 * Lets the user edit a saved address. Edits from the inputs go into LocationViewModel, and its
 * LiveData is written back onto the same views. The location from the arguments seeds the view
 * model in onCreate, before any view exists. Tapping the address asks the view model for a
 * navigation event, whose fragment is shown through listener, and a picked place comes back as a
 * fragment result keyed "MapSearchFragment". When resultState delivers a resource whose data is a
 * Sender, that Sender is passed up as the "EditAddressFragment" result and the fragment pops
 * itself off the back stack.
 */
package app.location8

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.base.BaseRiderActivity
import app.livedata.ActionEvent
import app.pickup.BackStackController
import app.resource2.Resource
import extensions.viewBinding
import app.fare.display.clicks
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.jakewharton.rxbinding2.widget.textChanges
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.databinding.FragmentEditAddressBinding

class EditAddressFragment : InjectableFragment(R.layout.fragment_edit_address)
{
    companion object
    {
        // Stores the location, which may be null, under "PARAM_LOCATION", the key that
        // loadLocationArgument reads back in onCreate.
        fun newInstance(location: Location?): EditAddressFragment
        {
            val fragment = EditAddressFragment()
            fragment.arguments = bundleOf("PARAM_LOCATION" to location)
            return fragment
        }
    }
    
    /**
     * Shows the fragments from navigation events; while it is null those events are still read out
     * of contentIfNotHandled and then dropped.
     */
    var listener: BackStackController? = null
    
    private val binding by viewBinding(FragmentEditAddressBinding::bind)
    
    private val viewModel by viewModels<LocationViewModel>()
    
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
    }
    
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onViewCreated, so the argument is not applied again when
        // only the view is rebuilt from the back stack.
        loadLocationArgument()
    }
    
    override fun onStart()
    {
        super.onStart()
        // A pending fragment result is delivered once the lifecycle is at least STARTED, so a
        // place picked on the search screen arrives when this screen returns.
        setFragmentResultListener("MapSearchFragment", ::onLocationResult)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        setupNothing()
        bindClicks()
        observeViewModel()
    }
    
    private fun setupNothing()
    {
    
    }
    
    private fun loadLocationArgument()
    {
        val location = arguments?.getParcelable<Location>("PARAM_LOCATION")
        viewModel.applyLocation(location)
    }
    
    private fun bindClicks()
    {
        binding.header.toolbarHome.clicks().subscribe { onBackClicked() }
        // skipInitialValue drops the value each view emits on subscribe, so binding does not write
        // the starting view state over what the view model already holds.
        binding.defaultAddressCheckBox.checkedChanges().skipInitialValue().subscribe(::onDefaultChecked)
        binding.nicknameInput.textChanges().skipInitialValue().subscribe(::onNameChanged)
        binding.detailInput.textChanges().skipInitialValue().subscribe(::onDetailChanged)
        binding.deleteButton.clicks().subscribe { onDeleteClicked() }
        binding.saveButton.clicks().subscribe { onSaveClicked() }
        binding.addressText.clicks().subscribe { onAddressClicked() }
    }
    
    private fun onAddressClicked() = viewModel.openLocationSearch()
    
    private fun onBackClicked()
    {
        activity?.onBackPressed()
    }
    
    private fun onDeleteClicked() = viewModel.deleteLocation()
    
    private fun onSaveClicked() = viewModel.save()
    
    private fun onDefaultChecked(isChecked: Boolean)
    {
        viewModel.defaultFlag.value = isChecked
    }
    
    private fun onNameChanged(text: CharSequence)
    {
        viewModel.nickname.value = text.toString()
    }
    
    private fun onDetailChanged(text: CharSequence)
    {
        viewModel.locationDetail.value = text.toString()
    }
    
    private fun onLocationResult(requestKey: String, bundle: Bundle)
    {
        // A result without a LocationInfoModel under "RESULT_LOCATION" is ignored, and the current
        // address stays as it is.
        val location = bundle.get("RESULT_LOCATION") as? LocationInfoModel
        if (location == null) return
        viewModel.updateLocationInfo(location)
    }
    
    private fun observeViewModel()
    {
        val viewOwner = viewLifecycleOwner
        viewModel.navigationEvent.observe(viewOwner) { event ->
            if (event == null) return@observe
            val (fragment, tag) = event.contentIfNotHandled ?: return@observe
            
            listener?.showFragment(fragment, tag)
        }
        viewModel.titleRes.observe(viewOwner) { titleRes ->
            if (titleRes == null) return@observe
            binding.titleText.text = getString(titleRes)
        }
        viewModel.nickname.observe(viewLifecycleOwner) { text ->
            if (text == null) return@observe
            // Writes only when the text differs. Without this check, setText would fire
            // textChanges, push the same value back into nickname and reset the cursor.
            if (text != binding.nicknameInput.text.toString()) binding.nicknameInput.setText(text)
        }
        viewModel.locationDetail.observe(viewLifecycleOwner) { text ->
            if (text == null) return@observe
            if (text != binding.detailInput.text.toString()) binding.detailInput.setText(text)
        }
        viewModel.nameAddress.observe(viewLifecycleOwner) { text ->
            if (text == null) return@observe
            if (text != binding.addressText.text) binding.addressText.text = text
        }
        viewModel.defaultFlag.observe(viewLifecycleOwner) { checked ->
            if (checked == null) return@observe
            if (checked != binding.defaultAddressCheckBox.isChecked) binding.defaultAddressCheckBox.isChecked = checked
        }
        viewModel.buttonEnabled.observe(viewLifecycleOwner) { buttonEnabled ->
            if (buttonEnabled == null) return@observe
            // When buttonEnabled is false the delete button is hidden, not just disabled.
            binding.deleteButton.isVisible = buttonEnabled
        }
        viewModel.resultState.observe(viewLifecycleOwner) { event ->
            // Peek at the wrapped resource to toggle the progress dialog without consuming the event
            val state = (event?.peekContent() as? Resource<*>) ?: event ?: return@observe
            if (state is Resource<*>)
            {
                // With no BaseRiderActivity host the dialog step is skipped, but the result
                // handling below still runs.
                when (val context = activity as? BaseRiderActivity)
                {
                    null ->
                    {}
                    else -> when (state)
                    {
                        is Resource.SuccessState<*>, is Resource.ErrorState -> context.dismissProgressDialog()
                        
                        Resource.LoadingState -> context.showProgressDialog()
                    }
                }
            }
            
            // Unlike the peek above, this reads the content through contentIfNotHandled. A null
            // result skips both the fragment result and the pop.
            val resource = (event as ActionEvent<*>).contentIfNotHandled as Resource<*>?
            if (resource != null)
            {
                val sender = resource.data as Sender?
                if (sender != null)
                {
                    // The Sender is handed back under the "EditAddressFragment" key before
                    // popping, so the previous screen can receive it when it starts again.
                    setFragmentResult("EditAddressFragment", bundleOf("PARAM_SENDER" to sender))
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }
}

// The event's content read as a property, taking it the way getContentIfNotHandled does.
private val <T> ActionEvent<T>.contentIfNotHandled: T? get() = getContentIfNotHandled()
