/*
 * A full-screen dialog that shows one inbox item's action (title, description, skip and done
 * buttons) above a status block and an address list. The arguments bundle carries the details and
 * a first-item flag. onCreate reads them before it marks the item read. onViewCreated then binds
 * the action and the buttons, and starts collecting the two view-model flows. Builder gathers the
 * details, the flag and the listeners, has newInstance write the bundle, and then sets the
 * listeners on the instance; they live only in fields, not in the bundle.
 */
package app.inbox2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.InboxDetailBinding
import cytavel.CytaVelUiModel
import app.util.AutoDisposable
import app.util.addTo
import extensions.clicks
import extensions.showIf
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.InboxAction
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import kotlinx.coroutines.launch

class InboxDetailDialogFragment : BaseDialogFragment() {

    private val viewModel: InboxDetailViewModel by viewModels()

    /**
     * Built from the fragment's own layoutInflater rather than onCreateView's parameter. The lazy
     * value lasts as long as the fragment, so every onCreateView call returns this same root view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { InboxDetailBinding.inflate(layoutInflater) }

    /**
     * Read on first access, which happens in bindAction.
     */
    private val isFirst: Boolean by lazy { readIsFirst() }

    private var skipClickListener: OnSkipClickListener? = null
    private var doneClickListener: OnDoneClickListener? = null

    private lateinit var details: InboxDetailModel

    private val disposables = AutoDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables.bindLifecycle(lifecycle)
        // This must run before the markAsRead call below, because details is lateinit and reading
        // it uninitialised throws.
        readArguments()
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
        isCancelable = true
        // onCreate runs again whenever the fragment is recreated, so this call repeats each time.
        viewModel.markAsRead(null, details.id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        skipClickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAction()
        bindButtons()
        observeFlows()
    }

    // Dismisses the dialog before failing when no details were passed in.
    private fun readArguments() {
        val parcelable: InboxDetailModel? = arguments?.getParcelable("EXTRA_INBOX_DETAILS")
        if (parcelable == null) {
            dismiss()
        }
        details = parcelable ?: throw IllegalStateException()
    }

    /**
     * Defaults to true when there are no arguments or the key is absent, so a fragment built
     * without newInstance is treated as first.
     */
    private fun readIsFirst() = arguments?.getBoolean("EXTRA_IS_FIRST", true) ?: true

    private fun bindAction() {
        // Only a first item gets a footer color here; any other item keeps the background the
        // layout gives it.
        if (isFirst) {
            binding.footerLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), if (isFirst) R.color.glurple else R.color.greyishBrown))
        }

        // With a null action, the title, description, skip and done views all keep their layout
        // defaults.
        details.action?.let { action ->
            binding.labelThree.text = action.title
            binding.descriptionText.showIf(!action.description.isNullOrBlank()) { bindDescription(action) }
            binding.skipView.isVisible = action.skippable
            binding.doneView.text = action.actionLabel
        }
    }

    private fun bindDescription(action: InboxAction) {
        binding.descriptionText.text = action.description
    }

    private fun bindButtons() {
        // The whole footer acts as a close target.
        binding.footerLayout.setOnClickListener(::onCloseClicked)
        binding.skipView.clicks().subscribe { onSkipClicked() }.addTo(disposables)
        binding.doneView.clicks().subscribe { onDoneClicked() }.addTo(disposables)
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onSkipClicked() {
        // The listener is called before dismiss. With no listener set, a tap only dismisses the
        // dialog.
        skipClickListener?.onSkipClick(this@InboxDetailDialogFragment)
        dismiss()
    }

    private fun onDoneClicked() {
        doneClickListener?.onDoneClick(this@InboxDetailDialogFragment)
        dismiss()
    }

    private fun observeFlows() {
        // Each flow is collected in its own coroutine, and null emissions are ignored. Whichever
        // flow emits a non-null model last decides what the icon, labels and list show.
        lifecycleScope.launch {
            viewModel.getDeliveryDetails().collect {
                if (it != null)
                    bindState(it)
            }
        }

        lifecycleScope.launch {
            viewModel.getRideDetails().collect {
                if (it != null)
                    bindState(it)
            }
        }
    }

    private fun bindState(model: CytaVelUiModel) {
        val status = model.status

        binding.iconImage.setImageResource(status.statusDrawableRes)
        binding.labelOne.text = getString(status.statusTextRes)
        binding.labelTwo.text = status.timeText
        binding.priority.showIf(status.isDirect) { bindPriorityLabel() }
        // Each emission builds a new adapter, which replaces the previous list contents rather
        // than adding to them.
        binding.listView.adapter = AddressListAdapter(requireContext(), model.addresses)
    }

    private fun bindPriorityLabel() {
        binding.priority.text = getString(R.string.priority_direct_label)
    }

    /**
     * Builder.build calls this after newInstance has set the arguments.
     */
    fun setSkipClickListener(l: OnSkipClickListener?) {
        this.skipClickListener = l
    }

    fun setDoneClickListener(l: OnDoneClickListener?) {
        this.doneClickListener = l
    }

    interface OnSkipClickListener {
        fun onSkipClick(fragment: InboxDetailDialogFragment)
    }

    interface OnDoneClickListener {
        fun onDoneClick(fragment: InboxDetailDialogFragment)
    }

    /**
     * build fails with an uninitialised-property error unless setInboxDetails was called first.
     * isFirst defaults to true, and a listener that is never set leaves that button only
     * dismissing the dialog.
     */
    class Builder {
        private lateinit var inboxDetails: InboxDetailModel
        private var isFirst: Boolean = true
        private var skipClickListener: OnSkipClickListener? = null
        private var doneClickListener: OnDoneClickListener? = null

        fun setInboxDetails(inboxDetails: InboxDetailModel): Builder {
            this.inboxDetails = inboxDetails
            return this
        }

        fun setFirst(b: Boolean): Builder {
            this.isFirst = b
            return this
        }

        fun setOnDoneClickListener(onDoneClickListener: OnDoneClickListener): Builder {
            this.doneClickListener = onDoneClickListener
            return this
        }

        /** The done click as a function, for Kotlin callers. */
        fun setOnDoneClickListener(onDoneClick: (InboxDetailDialogFragment) -> Unit): Builder =
            setOnDoneClickListener(object : OnDoneClickListener {
                // Wraps the lambda so it is stored the same way as an interface listener.
                override fun onDoneClick(fragment: InboxDetailDialogFragment) = onDoneClick(fragment)
            })

        fun setOnSkipClickListener(onSkipClickListener: OnSkipClickListener): Builder {
            this.skipClickListener = onSkipClickListener
            return this
        }

        fun build(): InboxDetailDialogFragment =
            InboxDetailDialogFragment.newInstance(inboxDetails, isFirst).apply {
                setSkipClickListener(skipClickListener)
                setDoneClickListener(doneClickListener)
            }
    }

    companion object {
        /**
         * These bundle keys must match the ones readArguments and readIsFirst use. If a key
         * drifts, details read as null and creation throws.
         */
        fun newInstance(inboxDetails: InboxDetailModel, isFirstItem: Boolean) = InboxDetailDialogFragment().apply {
            arguments = bundleOf(
                "EXTRA_INBOX_DETAILS" to inboxDetails,
                "EXTRA_IS_FIRST" to isFirstItem
            )
        }

        /**
         * Returns a fresh Builder each call, so no settings carry over from one dialog to the
         * next.
         */
        fun newBuilder(): Builder {
            return Builder()
        }

        /**
         * A blank id gives an empty tag; id "42" gives "CytaVelDialogFragment_42".
         */
        fun tagFor(id: String) = if (id.isBlank()) "" else "CytaVelDialogFragment_$id"

        /** The dialog's fragment tag under the name the actionable modal displayer reads it by. */
        fun fragmentTag(id: String) = tagFor(id)

        /** A builder under the name the actionable modal displayer reads it by. */
        fun builder(): Builder = newBuilder()
    }
}
