/*
 * Shows a sender's saved locations in a list and lets the rider pick one, edit one, add one or set
 * one as default. The sender arrives in the arguments and passes through the view model, and
 * StateObserver renders the view model's state into the adapter. Edits made in EditAddressFragment
 * come back as a fragment result and go straight to the adapter. Navigation goes through a
 * BackStackController that the host supplies with setBackStack, and the chosen location is
 * returned under the result key AddressListFragment.
 */
package address

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.fare.display.clicks
import app.fare.display.createViewBinding
import app.livedata.ActionEvent
import app.location8.EditAddressFragment
import app.pickup.BackStackController
import app.ui.binding.FragmentAddressListBinding
import app.util.SpacingItemDecoration
import app.resource2.Resource
import app.base.BaseActivity
import address.AddressListFragmentBase as BaseFragment
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.Sender

class AddressListFragment : BaseFragment(R.layout.fragment_address_list) {


    private val viewModel: AddressListViewModel by viewModels()
    private var backStack: BackStackController? = null
    private val binding by createViewBinding(FragmentAddressListBinding::bind)
    private val adapter = AddressListAdapter()
    /**
     * Id of the location the caller had chosen; the adapter marks the matching row as checked.
     */
    private val selectedLocationId by lazy { arguments?.getString("PARAM_SELECTED_LOCATION_ID") }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sender: Sender? = arguments?.getParcelable("PARAM_SENDER")
        // Emits the sender as a success state at once, so the list fills as soon as the view
        // starts observing.
        viewModel.setSender(sender)
        // Results from the edit screen replace the list directly, without going through the view
        // model, and the sender's default location becomes the selected one.
        setFragmentResultListener("EditAddressFragment") { _, bundle ->
            (bundle.get("PARAM_SENDER") as? Sender)?.let {
                adapter.submitLocations(it.locations, it.locationDefault)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = adapter
        binding.recycler.addItemDecoration(SpacingItemDecoration(15))
        bindListeners()
        // Listeners are bound before observing, because the adapter hands them to holders only
        // when it creates them. StateObserver is a plain function wrapped as an Observer. With
        // showLoading false and no views, it only fills the list.
        viewModel.getState().observe(viewLifecycleOwner, Observer(StateObserver(false, this, arrayOf(), this)))
    }

    private fun bindListeners() {

        binding.toolbar.toolbarHome.clicks().subscribe {
            activity?.onBackPressed()
        }





        // Each callback uses backStack only when it is set. With no controller, edit and add do
        // nothing, and choose sets the result without leaving the screen.
        adapter.setListener(object : AddressListAdapter.LocationListener {
            override fun onEdit(location: Location) {
                backStack?.showFragment(EditAddressFragment.newInstance(location), "EditAddressFragment")
            }

            override fun onChoose(location: Location) {
                setFragmentResult("AddressListFragment", bundleOf("RESULT_SELECTED_LOCATION" to location))
                backStack?.popBackStack()
            }

            override fun onSelect(location: Location) {
                // The saved sender comes back through the view model's state and rebuilds the list
                // with its new default.
                viewModel.saveLocation(location)
            }
        })




        adapter.setAddListener(object : AddressListAdapter.AddItemListener {
            override fun onAddClicked() {
                backStack?.showFragment(EditAddressFragment.newInstance(null), "EditAddressFragment")
            }
        })




    }

    fun setBackStack(controller: BackStackController?) {
        backStack = controller
    }

    fun getBackStack() = backStack

    companion object Factory {

        fun newInstance(sender: Sender, selectedLocationId: String?): AddressListFragment {
            return AddressListFragment().also {
                it.arguments = bundleOf(
                    "PARAM_SENDER" to sender,
                    "PARAM_SELECTED_LOCATION_ID" to selectedLocationId
                )

            }

        }

    }


    /**
     * As a nested class it can reach the fragment's private adapter and selectedLocationId.
     */
    class StateObserver(
        private val showLoading: Boolean,
        private val host: Fragment,
        private val views: Array<View>,
        private val fragment: AddressListFragment
    ) : (Any?) -> Unit {

        override fun invoke(o: Any?) {
            handleState(o)
        }

        private fun handleState(o: Any?) {
            // Taking the unhandled content marks the event as handled.
            val state = ((o as? ActionEvent<*>)?.getContentIfNotHandled() as? Resource<*>) ?: o ?: return
            if (showLoading && state is Resource<*>) {
                val baseActivity = if (host.activity is BaseActivity) host.activity as BaseActivity else null
                if (baseActivity != null) {
                    when (state) {
                        is Resource.SuccessState<*> -> {
                            baseActivity.finishLoading()
                            views.forEach { it.isEnabled = true }
                        }
                        is Resource.ErrorState -> {
                            baseActivity.finishLoading()
                            views.forEach { it.isEnabled = true }
                        }
                        Resource.LoadingState -> {
                            baseActivity.showProgressDialog()
                            views.forEach { it.isEnabled = false }
                        }
                    }
                }
            }
            // Reads the content without the handled check, so every emission rebuilds the list,
            // including one redelivered to a new view. States whose data is not a Sender stop
            // here.
            val resource = (o as ActionEvent<*>).peekContent() as Resource<*>? ?: return
            val sender = resource.data as Sender? ?: return
            // The caller's chosen id drives the checked tick, and the sender's default id drives
            // the default label.
            fragment.adapter.setInitialId(fragment.selectedLocationId)
            fragment.adapter.setSelectedId(sender.locationDefault.id)
            fragment.adapter.setItems(sender.locations)
        }

    }

}
