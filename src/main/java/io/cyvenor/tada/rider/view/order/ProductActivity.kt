/*
 * Lists ride products passed in through intent extras and returns the one the rider taps. Extras
 * are read lazily. The product list is required, while routes, payment method, current product and
 * trip purpose are optional. onCreate builds the adapter from these values, then subscribes to the
 * view model. Choosing a product sets an OK result and finishes. Tapping car info asks the view
 * model for a URI, which is opened in a web dialog when the network is up.
 */
package io.cyvenor.tada.rider.view.order

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ActivityProductBinding
import app.inject.RideProductInfoViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import payment3.PaymentMethod2
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.response.RouteBodyModel
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.model.region.Region
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network4.ConnectivityProvider
import app.preferences.PreferenceStorage
import app.pricing.PriceFormatter
import util.showMessageRes

class ProductActivity : HiltProductActivity(), ProductAdapter.ProductClickListener {

    /**
     * Throws if the extra is missing, so the screen fails on its first access in setupAdapter
     * during onCreate.
     */
    private val products: ArrayList<ProductModel> by lazy {
        intent.getParcelableArrayListExtra(EXTRA_PRODUCTS)
            ?: throw IllegalArgumentException("ProductActivity/EXTRA_PRODUCTS is null")
    }
    /**
     * Routes arrive as a JSON string; the TypeToken keeps the generic map type for Gson. The value
     * is null when the extra is absent.
     */
    private val routes: Map<String, RouteBodyModel>? by lazy {
        intent.getStringExtra(EXTRA_ROUTES)?.let {
            Gson().fromJson<Map<String, RouteBodyModel>>(it, object : TypeToken<Map<String, RouteBodyModel>>() {}.type)
        }
    }
    private val paymentMethod: PaymentMethod2? by lazy {
        PaymentMethod2.PaymentMethodTypeMapper.mapToEnum(intent.getStringExtra(EXTRA_SELECTED_PAYMENTS_METHOD))
    }
    /**
     * Matched by equality against each product to mark the current one, and logged as the previous
     * product on selection.
     */
    private val currentProduct: ProductModel? by lazy {
        intent.getParcelableExtra(EXTRA_CURRENT_PRODUCT)
    }
    private val brariVelType: PurposeType? by lazy {
        PurposeType.fromType(intent.getStringExtra(EXTRA_TRIP_PURPOSE_TYPE))
    }

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var preference: PreferenceStorage

    @Inject
    lateinit var eventLogger: AnalyticsTracker

    private val viewModel by viewModels<RideProductInfoViewModel>()

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityProductBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupAdapter()
        setupToolbar()
        observeViewModel()
    }

    private fun setupToolbar() {
        finishAndCloseKeyboard()
    }

    private fun setupAdapter() {
        // Invalid products are dropped. A product without business-purpose support is disabled
        // only when the trip purpose is Business.
        val detailItems = products.filter {
            it.isValid()
        }.map {
            if (!it.businessPurposeEnabled && brariVelType == PurposeType.Business) {
                ProductViewHolder.ProductItem.Disabled(it)
            } else {
                // The ETA is looked up by the car group as a string, e.g. car group 3 reads
                // routes["3"]. A missing route passes null into the format string.
                ProductViewHolder.ProductItem.Enabled(
                    it,
                    getString(R.string.order_select_car_eta_tuna, routes?.get(it.carGroup.toString())?.etaText),
                    it == currentProduct
                )
            }
        }

        // Enabled products are listed before the disabled ones
        val items: ArrayList<ProductViewHolder.ProductItem> = ArrayList<ProductViewHolder.ProductItem>().apply {
            addAll(detailItems.filterIsInstance<ProductViewHolder.ProductItem.Enabled>())
            addAll(detailItems.filterIsInstance<ProductViewHolder.ProductItem.Disabled>())
        }

        // When nothing is stored, the region falls back to Singapore's code and the payment method
        // falls back to cash.
        binding.productList.adapter = ProductAdapter(
            priceFormatter,
            preference.region?.country ?: Region.SINGAPORE.code,
            paymentMethod ?: PaymentMethod2.CASH,
            items,
            this
        )
    }

    private fun observeViewModel() {
        viewModel.loadingCountLiveData.observe(this) {
            updateProgressVisibility(it)
        }

        // Collection stops below STARTED and restarts when the screen is started again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uriSharedFlow.collect {
                    // Connectivity is checked for each emitted URI. When offline, an error message
                    // is shown instead of the dialog.
                    if (!ConnectivityProvider.isNetworkAvailable(asContext())) {
                        showMessageRes(messageRes = R.string.rider_common_connectionerror)
                    } else {
                        PostLoginWebViewDialogFragment.newInstance(it).show(supportFragmentManager, null)
                    }
                }
            }
        }
    }

    /**
     * The result is set before finish so the caller receives the product under
     * RESULT_SELECTED_PRODUCT.
     */
    override fun onProductSelected(selectedProduct: ProductModel) {
        val intent = Intent().apply {
            putExtra(RESULT_SELECTED_PRODUCT, selectedProduct)
        }
        setResult(RESULT_OK, intent)

        // The previous code and type id are null when no current product was passed.
        eventLogger.trackProductChanged(currentProduct?.code,
            currentProduct?.carType?.typeId(),
            selectedProduct.code,
            selectedProduct.carType.typeId()
        )

        finish()
    }

    override fun onCarInfoClicked(selectedProduct: ProductModel) {
        // The resulting URI comes back through uriSharedFlow, which observeViewModel collects.
        viewModel.fetchRideProductInfoUri(products, selectedProduct)
    }

    companion object {
        private const val EXTRA_PRODUCTS = "ProductActivity/EXTRA_PRODUCTS"
        private const val EXTRA_ROUTES = "ProductActivity/EXTRA_ROUTES"
        private const val EXTRA_SELECTED_PAYMENTS_METHOD = "ProductActivity/EXTRA_SELECTED_PAYMENTS_METHOD"
        private const val EXTRA_TRIP_PURPOSE_TYPE = "ProductActivity/EXTRA_TRIP_PURPOSE_TYPE"
        private const val EXTRA_CURRENT_PRODUCT = "ProductActivity/EXTRA_CURRENT_PRODUCT"
        private const val RESULT_SELECTED_PRODUCT = "ProductActivity/RESULT_SELECTED_PRODUCT"

        /** The intent ProductSelectContract opens this screen with. */
        fun buildIntent(context: android.content.Context): Intent = Intent(context, ProductActivity::class.java)
    }
}
