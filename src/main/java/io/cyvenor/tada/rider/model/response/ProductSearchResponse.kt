/*
 * Holds a product search result: a list of products and an optional map of routes keyed by string.
 * The class can be sent through an Android Parcel. writeToParcel writes the product count and each
 * product, then a 0/1 flag for routes, then the route count and key/value pairs.
 * CREATOR.createFromParcel reads them back in exactly that order, so any change on one side must
 * be matched on the other or every later read will be misaligned.
 */
package io.cyvenor.tada.rider.model.response

import io.cyvenor.tada.rider.data.legacy.app.response.RouteBodyModel

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.model.ProductModel
import com.google.gson.annotations.SerializedName

data class ProductSearchResponse(
    @SerializedName("products")
    val products: List<ProductModel>,
    @SerializedName("routes")
    val routes: Map<String, RouteBodyModel>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the reader knows how many ProductModel entries follow, and an
        // empty list writes only 0.
        out.writeInt(products.size)
        products.forEach {
            it.writeToParcel(out, flags)
        }

        // A 0 flag stands for null routes, so null can be told apart from an empty map, which
        // writes 1 and then 0.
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
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductSearchResponse> {
            override fun createFromParcel(parcel: Parcel): ProductSearchResponse {
                return ProductSearchResponse(
                        products = 0.until(parcel.readInt()).map {
                            ProductModel.CREATOR.createFromParcel(parcel)
                        },
                        routes = if (parcel.readInt() == 0) {
                            null
                        } else {
                            // keys are stored as written, without null checks
                            @Suppress("UNCHECKED_CAST")
                            (0.until(parcel.readInt()).map {
                                // Each key is read just before its value, which mirrors
                                // writeString followed by writeToParcel in the writer.
                                parcel.readString() to RouteBodyModel.CREATOR.createFromParcel(parcel)
                            }.toMap() as Map<String, RouteBodyModel>)
                        }
                )
            }

            override fun newArray(size: Int): Array<ProductSearchResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
