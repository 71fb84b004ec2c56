/*
 * Tells ListAdapter how to diff parcel type lists, using one shared ItemCallback that matches rows
 * by id and then compares their full contents.
 */
package parceltype

import androidx.recyclerview.widget.DiffUtil
import io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeDomainModel

object ParcelTypeDiffUtil {
    private val CALLBACK =
        object :
            DiffUtil.ItemCallback<ParcelTypeDomainModel>() {
            override fun areItemsTheSame(
                oldItem: ParcelTypeDomainModel,
                newItem: ParcelTypeDomainModel
            ): Boolean {
                // An equal id marks the same row, so a model with changed fields is updated in
                // place rather than removed and reinserted.
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(
                oldItem: ParcelTypeDomainModel,
                newItem: ParcelTypeDomainModel
            ): Boolean {
                return oldItem == newItem
            }
        }

    val callback: DiffUtil.ItemCallback<ParcelTypeDomainModel>
        get() = CALLBACK
}
