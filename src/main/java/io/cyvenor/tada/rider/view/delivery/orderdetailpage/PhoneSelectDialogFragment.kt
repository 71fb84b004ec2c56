/*
 * Shows a bottom sheet that lists the phone numbers passed in through its arguments and reports
 * the tapped number to the hosting context. newInstance stores the list, onAttach takes the host
 * as the listener, onCreateView inflates the layout and onViewCreated fills the list with the
 * inner adapter. Tapping a row dismisses the dialog and then notifies the listener, while the
 * close image only dismisses it. The binding lives from onCreateView to onDestroyView, and the
 * listener until onDestroy.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.delivery.map.BaseBottomSheetDialogFragment
import app.delivery.map.PhoneSelectListener
import app.fare.display.clicks
import app.fare.display.logError
import app.ui.binding.ImageListBinding
import app.ui.binding.TitleBinding
import com.jakewharton.rxbinding2.view.clicks as rxClicks

class PhoneSelectDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * The list goes into the arguments Bundle rather than a field, so it survives fragment
         * re-creation and is read back in onViewCreated.
         */
        fun newInstance(phoneNumberList: ArrayList<String>): PhoneSelectDialogFragment {

            return PhoneSelectDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("PHONE_NUMBER_LIST", phoneNumberList)
                }
            }
        }
    }

    /**
     * The adapter is an inner class so that row clicks can reach the fragment's dialog and
     * listener.
     */
    inner class PhoneNumberAdapter(
        private val phoneNumbers: ArrayList<String>,
    ) : RecyclerView.Adapter<PhoneNumberAdapter.PhoneNumberViewHolder> (){
        override fun getItemCount(): Int {
            return phoneNumbers.size
        }

        override fun onBindViewHolder(holder: PhoneNumberViewHolder, position: Int) {
            val phoneNumber = phoneNumbers[position]
            holder.phoneText.text = phoneNumber

            // The dialog is dismissed before the listener is called. If the host never implemented
            // the listener, the tap only closes the sheet.
            holder.itemLayout.clicks().subscribe {
                dialog?.dismiss()
                phoneSelectListener?.onPhoneSelected(phoneNumber)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneNumberViewHolder {
            val binding = TitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return PhoneNumberViewHolder(binding)
        }

        inner class PhoneNumberViewHolder(binding: TitleBinding) :
            RecyclerView.ViewHolder(binding.root) {
            private val _itemLayout = binding.container
            private val _phoneText = binding.iconView

            val itemLayout: ConstraintLayout
                get() = _itemLayout

            val phoneText: TextView
                get() = _phoneText
        }
    }

    private var _phoneSelectListener: PhoneSelectListener? = null
    private val phoneSelectListener get() = _phoneSelectListener

    private var _binding: ImageListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because outside that span the !! throws.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without the interface is only logged, not rejected, so the sheet still opens but
        // selections reach no one.
        if(context is PhoneSelectListener) {
            _phoneSelectListener = context
        } else {
            Exception("$context must implement PhoneSelectListener").logError()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ImageListBinding.inflate( LayoutInflater.from(context))
        return binding.root
    }

    override fun onDestroy() {
        _phoneSelectListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = binding.recyclerView
        // Missing arguments give an empty list, so the sheet shows no rows instead of failing.
        val phoneNumbers = arguments?.getStringArrayList("PHONE_NUMBER_LIST") ?: arrayListOf()

        recyclerView.adapter = PhoneNumberAdapter(phoneNumbers)
        binding.imageView.rxClicks().subscribe { dismiss() }
    }
}
