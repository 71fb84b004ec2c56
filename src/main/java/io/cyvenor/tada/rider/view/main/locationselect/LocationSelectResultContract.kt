/*
 * Opens the location selection screen with a parameter and turns what that screen returns into a
 * typed result. createIntent hands off to buildIntent, which gets the intent from
 * LocationSelectActivity.newIntent and stores the parameter in pendingParameter. parseResult later
 * reads that field, or the parameter sent back in the intent, and pairs it with the result code
 * and extras. A parameter is either a map search or a POI pick, and every result carries the
 * parameter it answers, so a caller can tell which request finished.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.Keep
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.PoisGateModel
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.parcelize.Parcelize
import app.locale.ServiceType

class LocationSelectResultContract :
    ActivityResultContract<LocationSelectResultContract.Parameter, LocationSelectResultContract.Result?>() {

    override fun createIntent(context: Context, input: Parameter): Intent {
        return buildIntent(context, input)
    }

    /**
     * Only buildIntent writes this and only parseResult reads it. It is never cleared, so each
     * later parse on the same instance reuses the last parameter until buildIntent runs again.
     */
    private var pendingParameter: Parameter? = null
    fun buildIntent(context: Context, parameter: Parameter): Intent {
        val intent = LocationSelectActivity.newIntent(context, parameter)
        pendingParameter = parameter
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // A contract that never built the intent (its screen was recreated meanwhile) takes the
        // parameter the search screen sends back; with neither, this returns null.
        val parameter = pendingParameter ?: intent?.getParcelableExtra<Parameter>("RESULT_PARAMETER") ?: return null
        // Only RESULT_OK and RESULT_CANCELED give a result. Any other code yields null, even when
        // a parameter is known.
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // searchPlaceType is copied from the parameter, not read from the intent. location
                // is null when its extra is absent, and restrictedAreaId is null when its extra is
                // absent or is not a Long.
                Result.Ok(
                    parameter = parameter,
                    searchPlaceType = parameter.searchPlaceType,
                    location = intent?.getParcelableExtra("RESULT_LOCATION"),
                    restrictedAreaId = intent?.getSerializableExtra("RESULT_RESTRICTED_AREA_ID") as? Long
                )
            }
            Activity.RESULT_CANCELED -> Result.Cancelled(parameter)
            else -> null
        }
    }

    /**
     * Sealed and Parcelable, so the whole parameter can travel as an intent extra and be sent back
     * by the search screen.
     */
    @Keep
    sealed interface Parameter : Parcelable {
        val searchPlaceType: SearchPlaceType
        val initialLocation: LocationInfoModel?

        @Keep
        @Parcelize
        data class SearchMap(
            override val searchPlaceType: SearchPlaceType,
            override val initialLocation: LocationInfoModel?,
            val entryPoint: EntryPoint,
            private val productType: ServiceType?,
            val isStudentFleet: Boolean?,
            val isSyroLix: Boolean?,
            val product: ProductModel?,
        ) : Parameter {
            // The map screen keeps its product type as the model's ProductType, whose codes are
            // the ServiceType codes.
            companion object {
                /**
                 * The given product type's value is looked up with ServiceType.findByCode, and
                 * that lookup's result is stored as productType.
                 */
                operator fun invoke(
                    searchPlaceType: SearchPlaceType,
                    initialLocation: LocationInfoModel?,
                    entryPoint: EntryPoint,
                    productType: io.cyvenor.tada.rider.model.ProductType?,
                    isStudentFleet: Boolean?,
                    isSyroLix: Boolean?,
                    product: ProductModel?,
                ) = SearchMap(
                    searchPlaceType, initialLocation, entryPoint, ServiceType.findByCode(productType?.value),
                    isStudentFleet, isSyroLix, product
                )
            }

            // A student fleet flag of true wins first, then the product's own type, then
            // productType. For example, with isStudentFleet null and a product that has a type,
            // the product's type is returned even when productType is set.
            val productTypeEnum: ServiceType?
                get() = if (isStudentFleet == true) ServiceType.StudentFleet else (product?.productType ?: productType)

            // Marks where the map search was opened from. Only ErrorRestrictedArea carries data,
            // namely the region involved.
            @Keep
            sealed interface EntryPoint : Parcelable {
                @Keep
                @Parcelize
                object Home : EntryPoint

                @Keep
                @Parcelize
                object COD : EntryPoint

                @Keep
                @Parcelize
                data class ErrorRestrictedArea(
                    val region: Region,
                ) : EntryPoint

                @Keep
                @Parcelize
                object OrderLocation : EntryPoint
            }
        }

        @Keep
        @Parcelize
        data class SelectPoi(
            override val searchPlaceType: SearchPlaceType,
            val type: Type,
        ) : Parameter {

            /**
             * An airport pick starts with no location. A sub-place pick starts from the location
             * stored in its type.
             */
            override val initialLocation: LocationInfoModel?
                get() = when (type) {
                    is Type.SubPlace -> type.initialLocation
                    is Type.Airport -> null
                }

            @Keep
            sealed interface Type : Parcelable {
                @Keep
                @Parcelize
                data class Airport(
                    val poisGateModel: PoisGateModel,
                ) : Type

                @Keep
                @Parcelize
                data class SubPlace(
                    val initialLocation: LocationInfoModel?,
                    val subPlaceList: List<LocationInfoModel>,
                ) : Type
            }
        }
    }

    /**
     * Cancelled and Ok both carry the parameter that started the request.
     */
    @Keep
    sealed interface Result : Parcelable {
        val parameter: Parameter

        @Keep
        @Parcelize
        data class Cancelled(
            override val parameter: Parameter,
        ) : Result

        /**
         * Ok is built only by parseResult on RESULT_OK, so its searchPlaceType always equals
         * parameter.searchPlaceType there.
         */
        @Keep
        @Parcelize
        data class Ok(
            override val parameter: Parameter,
            val searchPlaceType: SearchPlaceType,
            val location: LocationInfoModel?,
            val restrictedAreaId: Long?,
        ) : Result
    }
}
