/*
 * Shows a dialog listing parcel types and returns the one the user taps. On create, it asks the
 * view model to fetch the types, attaches the adapter and observes the view model's LiveData,
 * which pushes each new list into the adapter. A tap sets a fragment result under
 * "SelectParcelTypeDialogFragment" that holds the model under "EXTRA_SELECT_HANDLER", then
 * dismisses the dialog. The close button dismisses it without a result.
 */
package parceltype

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.fare.display.clicks
import app.inbox2.BaseDialogFragment
import app.ui.binding.RecyclerListBinding
import io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeDomainModel
import io.cyvenor.tada.rider.view.delivery.selectparceltype.SelectParcelTypeViewModel as ParcelTypeViewModel

class SelectParcelTypeDialogFragment : BaseDialogFragment(), ParcelTypeAdapter.ItemClickHandler{

    companion object{
        fun newInstance() = SelectParcelTypeDialogFragment()
    }

    private val viewModel by viewModels<ParcelTypeViewModel>()

    /**
     * The binding is created on first use, so onCreate can reach the recycler and close button
     * before onCreateView returns this same root. NONE skips locking, which relies on access from
     * a single thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {  RecyclerListBinding.inflate(layoutInflater) }

    private val adapter = ParcelTypeAdapter(this)

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val displayMetrics = Resources.getSystem().displayMetrics
        // The rect spans the whole screen, so the width is just the screen's pixel width, for
        // example 1080 on a 1080x2340 display.
        val width = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels).width()
        dialog?.apply {
            this.window?.apply {
                // These calls remove the dimmed backdrop and the window background, and stretch
                // the dialog to the full screen width and height.
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(width, WindowManager.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        loadParcelTypes()
        setupRecycler()
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return binding.root
    }

    override fun onParcelTypeClick(item: ParcelTypeDomainModel) {
        setFragmentResult("SelectParcelTypeDialogFragment", bundleOf("EXTRA_SELECT_HANDLER" to item))
        dismiss()
    }

    private fun setupObservers() {
        // The fragment itself is the lifecycle owner, so updates stop when the fragment is
        // destroyed rather than when its view is.
        viewModel.getParcelTypes().observe(this, LiveDataObserver(::submitParcelTypes))
        binding.btClose.clicks()
            .subscribe(::dismissOnClose)
    }

    private fun submitParcelTypes(list: List<ParcelTypeDomainModel>?) {
        adapter.submitList(list)
    }

    private fun dismissOnClose(unit: Unit?){
        dismiss()
    }

    private fun setupRecycler() {
        binding.recyclerView.adapter = adapter
    }

    fun loadParcelTypes(){
        viewModel.fetchParcelTypes()
    }

}

// The dialog's close button in the list layout it shares (RecyclerListBinding).
private val RecyclerListBinding.btClose get() = closeButton
