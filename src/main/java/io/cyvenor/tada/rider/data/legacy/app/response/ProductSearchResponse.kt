/*
 * Holds a product search result: the products plus an optional map of route bodies keyed by
 * string. Gson fills it from JSON using the serialized names, and it is passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on one layout.
 * First come the product count and the products, then a 0/1 flag for routes and, when the flag is
 * 1, the route count and the key/route pairs. A change to either side must be mirrored in the
 * other, or every later field is read from the wrong position.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.data.legacy.app.ProductModel

import java.util.ArrayList
import java.util.LinkedHashMap

data class ProductSearchResponse(@SerializedName("products") val products: List<ProductModel>,
                                 @SerializedName("routes") val routes: Map<String, RouteBodyModel>? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(products.size)
            for (model in products) {
                model.writeToParcel(this, flags)
            }
            // A null map writes only flag 0, while an empty map writes flag 1 and count 0, so null
            // and empty stay distinct after a round trip.
            if (routes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(routes.size)
                for (entry in routes.entries) {
                    writeString(entry.key)
                    entry.value.writeToParcel(this, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSearchResponse> = object : Parcelable.Creator<ProductSearchResponse> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ProductSearchResponse {
                val productCount = parcel.readInt()
                val products = ArrayList<ProductModel>(productCount)
                // Products are read with the parcelize creator for ProductModel, which must
                // consume exactly what ProductModel.writeToParcel wrote in writeToParcel above.
                repeat(productCount) { products.add(parcelableCreator<ProductModel>().createFromParcel(parcel)) }
                val routes: LinkedHashMap<String?, RouteBodyModel>?
                if (parcel.readInt() == 0) {
                    routes = null
                } else {
                    val routeCount = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were written, so the rebuilt
                    // map iterates in the same order as the written one.
                    routes = LinkedHashMap(routeCount)
                    repeat(routeCount) {
                        routes[parcel.readString()] = RouteBodyModel.CREATOR.createFromParcel(parcel)
                    }
                }
                // Keys are read as written; a null key is kept rather than rejected.
                return ProductSearchResponse(products, routes as Map<String, RouteBodyModel>?)
            }

            override fun newArray(size: Int): Array<ProductSearchResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
