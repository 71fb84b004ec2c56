/*
 * Pairs an optional map of RouteResponse values, keyed by string, with a list of ProductResponse
 * entries, and can be sent through an Android Parcel. Unlike ProductSearchResponse, it writes
 * routes first (a 0/1 flag, then the count and key/value pairs) and products second (the count,
 * then each entry). createFromParcel reads in that same order, and the two methods must be kept in
 * step.
 */
package io.cyvenor.tada.rider.model.response

import io.cyvenor.tada.rider.data.legacy.app.response.ProductResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RouteResponse

import android.os.Parcel
import android.os.Parcelable

data class ProductSearchResponseModel(
    val routes: Map<String, RouteResponse>? = null,
    val products: List<ProductResponse>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        // The flag separates a null map (writes 0 only) from an empty one (writes 1, then 0).
        if (routes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            out.writeInt(routes.size)
            routes.forEach {
                out.writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }

        out.writeInt(products.size)
        products.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductSearchResponseModel> {
            override fun createFromParcel(parcel: Parcel): ProductSearchResponseModel {
                // Arguments are evaluated top to bottom, so routes are read before products, as
                // they were written.
                return ProductSearchResponseModel(
                        routes = if (parcel.readInt() == 0) {
                            null
                        } else {
                            // keys are stored as written, without null checks
                            @Suppress("UNCHECKED_CAST")
                            (0.until(parcel.readInt()).associate {
                                parcel.readString() to RouteResponse.CREATOR.createFromParcel(parcel)
                            } as Map<String, RouteResponse>)
                        },
                        products = 0.until(parcel.readInt()).map {
                            ProductResponse.CREATOR.createFromParcel(parcel)
                        }
                )
            }

            override fun newArray(size: Int): Array<ProductSearchResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
