/*
 * Hosts the voucher screen: a tab pager of voucher lists and a promotion code field whose codes go
 * to VoucherChooserViewModel.applyCouponCode. The phase read from the launch intent decides how
 * the pager adapter builds its tabs. The view model answers through flows that this activity
 * collects while started. Registration results are shown as OK-only dialogs, and a success reloads
 * the Current tab. A coupon picked in a child fragment comes back through onCouponSelected, which
 * returns it to the caller and closes the screen.
 */
package io.cyvenor.tada.rider.view.voucher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding2.widget.editorActions
import coupon.CouponSelectionListener
import coupon.Reloadable as RefreshableFragment
import coupon.voucher.VoucherChooserViewModel
import coupon.VoucherTab
import app.ui.binding.SearchTabsBinding
import app.dialog2.ConfirmationDialog2
import app.event.CodeParam
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.VoucherOrderPhaseParam
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.navigation.SpotNavigationProvider
import resource.Resource

class VoucherActivity : InjectableVoucherActivity(), CouponSelectionListener {

    companion object {
        /**
         * Opens the screen in menu phase, and code may be null. No result is expected by the shown
         * code.
         */
        fun createIntent(context: Context, code: String? = null): Intent {
            return Intent(context, VoucherActivity::class.java).apply {
                putExtra("EXTRA_PHASE", PhaseType.MenuPhase)
                putExtra("EXTRA_COUPON_CODE", code)
            }
        }

        /**
         * Opens the screen in order phase, with the code already in use and the coupon parameters.
         * No EXTRA_COUPON_CODE is set here.
         */
        fun createOrderIntent(context: Context, voucherOrderPhaseParam: VoucherOrderPhaseParam): Intent {
            return Intent(context, VoucherActivity::class.java).apply {
                putExtra(
                    "EXTRA_PHASE",
                    PhaseType.OrderPhase(
                        voucherOrderPhaseParam.usingCouponCode,
                        voucherOrderPhaseParam.availableCouponParam,
                    )
                )
            }
        }
    }

    private val viewModel: VoucherChooserViewModel by viewModels()
    /**
     * Uses no locking because the binding is only read from the main thread. It is first inflated
     * when onCreate calls setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        SearchTabsBinding.inflate(
            layoutInflater
        )
    }
    /**
     * An intent without EXTRA_PHASE falls back to MenuPhase. The value is read once and cached.
     */
    private val phaseType by lazy { intent.getParcelableExtra<PhaseType>("EXTRA_PHASE") ?: PhaseType.MenuPhase }

    /**
     * Parcelable so that either phase can travel as the EXTRA_PHASE intent extra.
     */
    sealed interface PhaseType : Parcelable {
        @Parcelize
        object MenuPhase : PhaseType

        @Parcelize
        data class OrderPhase(
            val selectedVoucherCode: String?,
            val couponParam: AvailableCouponParam
        ) : PhaseType
    }

    @Inject
    lateinit var voucherDetailNavigator: SpotNavigationProvider

    /**
     * The adapter and phaseType are not rebuilt here. The pager only moves to the Current tab,
     * animated, and that tab is reloaded.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        binding.viewPager.setCurrentItem(VoucherTab.Current.index(), true)
        refreshCurrentFragment()
    }

    /**
     * setupViews must run before setupListeners because TabLayoutMediator.attach throws if the
     * ViewPager2 has no adapter yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupViews()
        setupListeners()

        observeViewModel()
    }

    private fun setupViews() {
        with(binding) {

            viewPager.adapter = VoucherPagerAdapter(this@VoucherActivity, phaseType)
            // Always opens on the first tab, without animation.
            viewPager.setCurrentItem(0)

            // Apply caps filter to the promotion code input
            etPromotionCode.filters += arrayOf(InputFilter.AllCaps())
        }
    }

    /**
     * Does nothing when the pager has no VoucherPagerAdapter, or when the Current tab's fragment
     * is not Reloadable.
     */
    private fun refreshCurrentFragment() {
        val adapter = binding.viewPager.adapter
        if (adapter !is VoucherPagerAdapter) return

        val currentFragment = adapter.fragmentAt(VoucherTab.Current.index()) as? RefreshableFragment
        currentFragment?.refresh()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Each loading count the view model posts is passed on to updateProgressVisibility.
            loadingCountLiveData.observe(this@VoucherActivity, ::onPageSelected)

            lifecycleScope.launch {
                // Collection stops when the activity stops and starts again on start, so no dialog
                // is built while the screen is in the background.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    resultState.collect {
                        when (it) {
                            is Resource.SuccessState -> {
                                // A successful registration shows the confirmation dialog and then
                                // reloads the Current tab.
                                ConfirmationDialog2(
                                    context = asContext(),
                                    title = getString(R.string.voucher_toast_voucher_register),
                                    message = getString(R.string.voucher_use_code),
                                    cancelable = true,
                                ).show()
                                refreshCurrentFragment()
                            }

                            is Resource.LoadingState -> { /* no op */
                            }

                            is Resource.ErrorState -> it.errorModel?.run {
                                // Here message is the error model's own message. When errorModel
                                // is null, no dialog is shown.
                                ConfirmationDialog2(
                                    context = asContext(),
                                    title = getString(R.string.voucher_err_title_coupon_invalid),
                                    message = message,
                                    cancelable = true,
                                ).show()
                            }
                        }
                    }
                }
            }

            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Observe navigation events
                    codeFlow.collect {
                        // Each emitted code opens the screen that the navigator builds from a
                        // CodeParam, and this activity stays on the back stack.
                        startActivity(
                            voucherDetailNavigator.createSpotIntent(
                                CodeParam(it.code)
                            )
                        )
                    }
                }
            }
        }
    }

    private fun onPageSelected(it: Int) {
        updateProgressVisibility(it)
    }

    /**
     * Editor actions other than IME_ACTION_DONE, and null ones, are ignored. Unlike
     * onRegisterClicked, the text is not trimmed, and empty text is dropped silently without a
     * dialog.
     */
    private fun onImeActionDone(editorAction: Int?) {
        if (editorAction == null || editorAction != EditorInfo.IME_ACTION_DONE) {
            return
        }

        val code = binding.etPromotionCode.text?.toString().orEmpty()
        if (code.isNotEmpty()) {
            binding.etPromotionCode.text?.clear()
            viewModel.applyCouponCode(code)
        }
    }

    private fun onRegisterClicked(view: View) {
        // Text is trimmed before the check, so "  AB12 " is sent as "AB12" and blank text counts
        // as empty. The field is cleared before the view model call, so the code is not sent twice
        // from the same input.
        val code = binding.etPromotionCode.text?.toString()?.trim().orEmpty()
        if (code.isNotEmpty()) {
            binding.etPromotionCode.text?.clear()
            viewModel.applyCouponCode(code)
        } else {
            ConfirmationDialog2(
                context = this,
                title = getString(R.string.voucher_err_title_coupon_invalid),
                message = getString(R.string.voucher_err_code_empty),
                cancelable = true,
            ).show()
        }
    }

    private fun setupListeners() {
        setupBackButton(animated = true)

        // The mediator calls configureTab once per adapter position. That position indexes
        // VoucherTab.values(), so the adapter must not have more pages than the enum has entries.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, ::configureTab).attach()

        binding.buttonRegister.setOnSafeClickListener(this::onRegisterClicked)

        // Routes the field's editor action ids to onImeActionDone, so the keyboard's done key
        // registers a code just like the button.
        binding.etPromotionCode.editorActions().subscribe(this::onImeActionDone)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = getLabel(VoucherTab.values()[position], this)
    }

    /**
     * A null model is still returned with RESULT_OK. The caller reads the coupon from the
     * "_VoucherActivity/EXTRA_COUPON" extra.
     */
    override fun onCouponSelected(model: CouponModel?) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("_VoucherActivity/EXTRA_COUPON", model)
            }
        )
        finish()
    }
}

/** The promotion code field of the voucher screen. */
private val SearchTabsBinding.etPromotionCode get() = searchText

/** The button that registers the typed promotion code. */
private val SearchTabsBinding.buttonRegister get() = menuButton

/** The error response of a failed registration. */
private val Resource.DataResultError<*>.errorModel get() = data

/** [app.dialog2.ConfirmationDialog2] with a single OK button, in the form this screen builds it. */
private fun ConfirmationDialog2(context: Context, title: String?, message: String?, cancelable: Boolean) =
    app.dialog2.ConfirmationDialog2(context, title, message, onlyOk = true).apply { setCancelable(cancelable) }
