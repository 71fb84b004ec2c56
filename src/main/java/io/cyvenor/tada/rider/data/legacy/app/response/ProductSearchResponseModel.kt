/*
 * Carries routes and products as RouteResponse and ProductResponse objects and parcels them by
 * hand, with no JSON names declared. The layout puts routes first: a 0/1 presence flag, then the
 * count and the key/value pairs when present. After them come the product count and the products,
 * and createFromParcel reads in that same order. This order is the reverse of
 * ProductSearchResponse, so a parcel written by one class cannot be read by the other's creator.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.LinkedHashMap

data class ProductSearchResponseModel(val routes: Map<String, RouteResponse>? = null, val products : List<ProductResponse> ) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Flag 0 stands for a null map; an empty map still writes flag 1 with count 0.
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
            writeInt(products.size)
            for (response in products) {
                response.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSearchResponseModel> = object : Parcelable.Creator<ProductSearchResponseModel> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ProductSearchResponseModel {
                val routes: LinkedHashMap<String?, RouteResponse>?
                if (parcel.readInt() == 0) {
                    routes = null
                } else {
                    val routeCount = parcel.readInt()
                    routes = LinkedHashMap(routeCount)
                    repeat(routeCount) {
                        routes[parcel.readString()] = RouteResponse.CREATOR.createFromParcel(parcel)
                    }
                }
                // Products are read only after every route entry has been consumed, matching the
                // write order.
                val productCount = parcel.readInt()
                val products = ArrayList<ProductResponse>(productCount)
                repeat(productCount) { products.add(ProductResponse.CREATOR.createFromParcel(parcel)) }
                // Keys are read as written; a null key is kept rather than rejected.
                return ProductSearchResponseModel(routes as Map<String, RouteResponse>?, products)
            }

            override fun newArray(size: Int): Array<ProductSearchResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
