/*
 * Holds the state of the parcel information form for one recipient. The constructor reads the
 * recipient and its index from the saved state. It checks the repository's delivery config to
 * decide whether the current region requires a tag, and sets the starting parcel type from the
 * recipient's existing tags. After that, selectParcelType replaces the type, and observers follow
 * typeOfParcel.
 */
package io.cyvenor.tada.rider.view.delivery.parcelinfoformpage

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import app.data.DeliveryRepository2
import io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.type.DeliveryParcelTag
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.parcelize.Parcelize
import app.resource.ResourceHelper

internal class ParcelInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val deliveryRepository: DeliveryRepository2,
    private val resourceProvider: ResourceHelper
) : BaseViewModel() {
    companion object {}

    private val mutableTypeOfParcel = MutableLiveData<TypeOfParcelUiModel?>()
    val typeOfParcel: LiveData<TypeOfParcelUiModel?>
        get() = mutableTypeOfParcel

    val isTagRequired: Boolean
    val recipientItem: LiveData<RecipientItemModel?>
    val recipientIndex: Int

    init {
        // Computed once at construction. It is false when there is no config, no region map, or no
        // entry for the region code.
        isTagRequired = deliveryConfig?.deliveryItemTagRequiredRegion?.get(region.code) ?: false

        val recipientItemModel =
            savedStateHandle.get<RecipientItemModel>("EXTRA_RECIPIENT_ITEM")

        recipientItem = MutableLiveData(recipientItemModel)
        // Falls back to 0 when no index was passed.
        recipientIndex =
            savedStateHandle.get<Int>("EXTRA_RECIPIENT_INDEX") ?: 0

        // The parcel type is the first tag that is not the fragile flag
        mutableTypeOfParcel.value =
            recipientItemModel?.deliveryParcelTagUiModel?.find { tag -> tag.id != DeliveryParcelTag.Fragile.key }
                ?.run {
                    // For the Others tag, the shown text becomes the localized Others label and
                    // the recipient's own text moves into comment. Any other tag keeps its text
                    // and gets no comment.
                    if (id == DeliveryParcelTag.Others.key) TypeOfParcelUiModel(
                        id,
                        resourceProvider.getStringById(DeliveryParcelTag.Others.localeResId),
                        text
                    )
                    else TypeOfParcelUiModel(id, text, null)
                }
    }

    /**
     * Read from the repository on each access with no backing field, so the init block can use it
     * even though it is declared later.
     */
    val deliveryConfig: DeliveryConfigResponse?
        get() = deliveryRepository.deliveryConfig

    val region: Region
        get() = deliveryRepository.region

    /**
     * A new selection always has a null comment, so text carried over from an Others tag is
     * dropped.
     */
    fun selectParcelType(parcelTypeDomainModel: ParcelTypeDomainModel) {
        mutableTypeOfParcel.value =
            TypeOfParcelUiModel(parcelTypeDomainModel.id, parcelTypeDomainModel.text, null)
    }

    @Parcelize
    data class TypeOfParcelUiModel(
        val id: String,
        val text: String,
        var comment: String?
    ) : Parcelable
}

/** The delivery region the repository serves. */
private val app.data.DeliveryRepository2.region get() = getRegion()
