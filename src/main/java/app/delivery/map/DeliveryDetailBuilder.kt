/*
 * Builds the flat list of header and body rows for a delivery order-detail screen in two variants:
 * one from a single Delivery, through buildDetailList and buildDeliveryDetailList, and one from a
 * ride response holding several deliveries, through buildRideDetailList. Both variants first turn
 * the current status's header list into header rows with a progress icon and an optional time.
 * They then place body rows under the PICKUP, DELIVERY and RETURN headers. Each body row carries a
 * popup model from buildPopUp or buildRidePopUp. For rides, resolveResultStatus compares numeric
 * ride and delivery status values to pick a FINISHED or Failed check mark.
 */
package app.delivery.map

import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.DeliveryDetailEntity
import io.cyvenor.tada.rider.data.legacy.app.DeliveryDetailPopUp
import io.cyvenor.tada.rider.data.legacy.app.DeliveryResultStatus
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.model.DeliveryRideStatusColor
import io.cyvenor.tada.rider.data.legacy.app.DeliverySize
import io.cyvenor.tada.rider.data.legacy.app.DeliveryStatus
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.getHeaderList
import io.cyvenor.tada.rider.data.legacy.app.receivedDeliveryTimeStamp
import io.cyvenor.tada.rider.data.legacy.app.toNameAddressString
import io.cyvenor.tada.rider.model.util.getDisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderType

/**
 * Public entry point for a single delivery. It returns an empty list when the delivery has no
 * displaying status or its header list is null.
 */
fun buildDetailList(delivery: Delivery, type: OrderType?): List<DeliveryDetailEntity> =
    buildDeliveryDetailList(delivery, type)

/**
 * Popup for the single-delivery list. Its result status is always null, so these popups never show
 * an outcome. Addresses come from the full-address string fields, whereas buildRidePopUp formats
 * location objects.
 */
private fun buildPopUp(
    delivery: Delivery,
    target: DeliveryDetailPopUp.Target,
    status: DisplayingDeliveryRideStatus,
    type : OrderType?
): DeliveryDetailPopUp {
    // Pickup photos for PICKUP and finish-or-return photos for DELIVERY and RETURN. Every other
    // stage gets null, meaning no images.
    val images: List<String>? = when (status) {
        DisplayingDeliveryRideStatus.PICKUP -> delivery.imagesPickupFullPath
        DisplayingDeliveryRideStatus.DELIVERY,
        DisplayingDeliveryRideStatus.RETURN,
            -> delivery.imagesFinishOrReturnFullPath

        else -> null
    }

    // Sender is matched by equality and Receiver by type, because Receiver is built with a number
    // (Receiver(n)). The sender's name and phone come from userFromInfo without null checks. The
    // receiver's come through safe calls on userToInfo, so they can be null.
    val targetInfo = when(target){
        DeliveryDetailPopUp.Target.Sender -> DeliveryDetailPopUp.TargetInfo(
            target = target,
            name = delivery.userFromInfo.name,
            locationAddress = delivery.locationFromFullAddress,
            locationDetail = delivery.locationFromDetail,
            phone = delivery.userFromInfo.phone
        )
        is DeliveryDetailPopUp.Target.Receiver -> DeliveryDetailPopUp.TargetInfo(
            target = target,
            name = delivery.userToInfo?.name,
            locationAddress = delivery.locationToFullAddress,
            locationDetail = delivery.locationToDetail,
            phone = delivery.userToInfo?.phone
        )
    }


    // Only the receiver popup carries parcel details. A sender popup gets null parcel info.
    val parcelInfo = when(target){
        DeliveryDetailPopUp.Target.Sender -> null
        is DeliveryDetailPopUp.Target.Receiver ->
            DeliveryDetailPopUp.ParcelInfo(
                sizeSrcId = DeliverySize.fromSize(delivery.size).strRes,
                price = when (type) {
                    is OrderType.Receive -> delivery.pricePromptPayOnFinishForReceiver
                    is OrderType.Sent -> delivery.pricePromptPayOnPickupForSender
                    // A Receive order shows the amount the receiver pays on finish, and a Sent
                    // order shows the amount the sender pays on pickup. A missing order type
                    // leaves the price null.
                    null -> null
                },
                parcelTypeList = delivery.parcelTypes,
                commentToDriver = delivery.commentToDriver
            )
    }

    return DeliveryDetailPopUp(
        displayingDeliveryRideStatus = status,
        imagesFullPath = images,
        targetInfo = targetInfo,
        parcelInfo = parcelInfo,
        status = null
    )
}

/**
 * Ride version of buildPopUp with the same image, target and parcel choices. The addresses come
 * from toNameAddressString on the location objects. The popup also carries a result status, so it
 * can show whether the stage finished or failed.
 */
private fun buildRidePopUp(
    response : DeliveryRideResponse,
    target: DeliveryDetailPopUp.Target,
    status: DisplayingDeliveryRideStatus,
    delivery : Delivery,
    type : OrderType?
): DeliveryDetailPopUp {
    // Null when the ride has no status or the stage is not yet decided. This is the same value the
    // row's check icon is derived from.
    val deliveryResultStatus = resolveResultStatus(response, status, delivery)
    val images: List<String>? = when (status) {
        DisplayingDeliveryRideStatus.PICKUP -> delivery.imagesPickupFullPath
        DisplayingDeliveryRideStatus.DELIVERY,
        DisplayingDeliveryRideStatus.RETURN,
            -> delivery.imagesFinishOrReturnFullPath

        else -> null
    }

    val targetInfo = when(target){
        DeliveryDetailPopUp.Target.Sender -> DeliveryDetailPopUp.TargetInfo(
            target = target,
            name = delivery.userFromInfo.name,
            locationAddress = delivery.locationFrom.toNameAddressString(),
            locationDetail = delivery.locationFromDetail,
            phone = delivery.userFromInfo.phone
        )
        is DeliveryDetailPopUp.Target.Receiver -> DeliveryDetailPopUp.TargetInfo(
            target = target,
            name = delivery.userToInfo?.name,
            locationAddress = delivery.locationTo.toNameAddressString(),
            locationDetail = delivery.locationToDetail,
            phone = delivery.userToInfo?.phone
        )
    }
    // Same parcel rule as buildPopUp: none for the sender, and for a receiver the price is chosen
    // by the order type.
    val parcelInfo = when(target){
        DeliveryDetailPopUp.Target.Sender -> null
        is DeliveryDetailPopUp.Target.Receiver ->
            DeliveryDetailPopUp.ParcelInfo(
                sizeSrcId = DeliverySize.fromSize(delivery.size).strRes,
                price = when (type) {
                    is OrderType.Receive -> delivery.pricePromptPayOnFinishForReceiver
                    is OrderType.Sent -> delivery.pricePromptPayOnPickupForSender
                    null -> null
                },
                parcelTypeList = delivery.parcelTypes,
                commentToDriver = delivery.commentToDriver
            )
    }
    return DeliveryDetailPopUp(
        displayingDeliveryRideStatus = status,
        imagesFullPath = images,
        targetInfo = targetInfo,
        parcelInfo = parcelInfo,
        status = deliveryResultStatus
    )
}

/**
 * Decides the outcome of one stage of a ride for one delivery. It returns null when the ride
 * status is missing, because the return statements inside let leave the function directly. All
 * checks compare the numeric values of the status enums, so they depend on those values rising in
 * the order the ranges and comparisons assume.
 */
private fun resolveResultStatus(
    response: DeliveryRideResponse,
    status: DisplayingDeliveryRideStatus,
    delivery: Delivery,
): DeliveryResultStatus? {
    response.rideDetail.rideStatus?.let { rideStatus ->
        val rideProgressing = rideStatus.value
        // The range rideInuse..rideFinished is inclusive. A ride counts as started or done when
        // its value lies anywhere between INUSE and FINISHED.
        val rideFinished = RideStatus.FINISHED.value
        val rideInuse = RideStatus.INUSE.value
        val deliveryStatus = delivery.statusValue
        val deliveryPickupWaiting = DeliveryStatus.WAITING_AT_WAREHOUSE.status

        val deliveryDropoffFailed = DeliveryStatus.DROPOFF_FAILED.status
        val deliveryCancelled = DeliveryStatus.DROPOFF_CANCELED.status
        val deliveryWaitingToReturn = DeliveryStatus.WAITING_TO_RETURN.status
        val deliveryFinished = DeliveryStatus.FINISHED.status
        val deliveryReturned = DeliveryStatus.RETURNED.status
        return when (status) {
            // Pickup counts as finished only when the ride is in that range and the delivery has
            // moved past WAITING_AT_WAREHOUSE. A delivery still at exactly WAITING_AT_WAREHOUSE
            // gives null even on a finished ride.
            DisplayingDeliveryRideStatus.PICKUP -> {
                if (
                    rideProgressing in rideInuse..rideFinished
                    && deliveryStatus > deliveryPickupWaiting
                ) {
                    DeliveryResultStatus.FINISHED
                } else {
                    null
                }
            }
            // An exact FINISHED match is checked before the failure rules, so FINISHED wins even
            // if its value is at or above WAITING_TO_RETURN.
            DisplayingDeliveryRideStatus.DELIVERY -> {
                if (rideProgressing in rideInuse..rideFinished)
                    when (deliveryStatus) {
                        deliveryFinished -> DeliveryResultStatus.FINISHED
                        deliveryDropoffFailed, deliveryCancelled -> DeliveryResultStatus.Failed
                        else -> {
                            // Any status not matched above but at or beyond WAITING_TO_RETURN is
                            // treated as a failed drop-off. Lower values mean the delivery is
                            // still pending and give null.
                            if (deliveryStatus >= deliveryWaitingToReturn) DeliveryResultStatus.Failed else null
                        }
                    }
                else {
                    null
                }
            }
            // The return stage is judged only once the ride is exactly FINISHED. At that point
            // RETURNED means success and any other delivery status means Failed.
            DisplayingDeliveryRideStatus.RETURN -> {
                if (rideProgressing == rideFinished) {
                    if (deliveryStatus == deliveryReturned) {
                        DeliveryResultStatus.FINISHED
                    } else {
                        DeliveryResultStatus.Failed
                    }
                } else {
                    null
                }
            }
            else -> null
        }
    }
    // Reached only when rideStatus is null.
    return null
}

/**
 * Chooses a header's progress icon by comparing the header's position with the ride's current
 * status in the same step list. Example with the current status at index 2: steps 0 and 1 get the
 * "off" icon in their own base colour, step 2 gets the "current" icon, and steps 3 onward get the
 * gray icon. If the current status is not in the list its index is -1, so every step gets the gray
 * icon.
 */
private fun resolveHeaderIconRes(
    response: DeliveryRideResponse,
    status: DisplayingDeliveryRideStatus
): Int? {
    val stepList = response.getDisplayingDeliveryRideStatus()?.getHeaderList().orEmpty()
    val currentIndex = stepList.indexOf(response.getDisplayingDeliveryRideStatus())
    val targetIndex = stepList.indexOf(status)
    return when {
        targetIndex == currentIndex ->
            when (status.baseColor) {
                DeliveryRideStatusColor.GREEN -> R.drawable.ic_order_detail_progress_current_green
                DeliveryRideStatusColor.RED -> R.drawable.ic_order_detail_progress_current_red
            }

        targetIndex < currentIndex ->
            when (status.baseColor) {
                DeliveryRideStatusColor.GREEN -> R.drawable.ic_order_detail_progress_off_green
                DeliveryRideStatusColor.RED -> R.drawable.ic_order_detail_progress_off_red
            }

        targetIndex > currentIndex -> R.drawable.ic_order_detail_progress_on_gray
        else -> null
    }
}

/**
 * Same index rule as resolveHeaderIconRes, but the step list and the current status are passed in.
 * The current step's colour is taken from currentStatus, and earlier steps' colours from their own
 * status.
 */
private fun resolveIconResByIndex(
    stepList: List<DisplayingDeliveryRideStatus>,
    currentStatus: DisplayingDeliveryRideStatus,
    status: DisplayingDeliveryRideStatus
): Int? {
    val currentIndex = stepList.indexOf(currentStatus)
    val targetIndex = stepList.indexOf(status)
    return when {
        targetIndex == currentIndex ->
            when (currentStatus.baseColor) {
                DeliveryRideStatusColor.GREEN -> R.drawable.ic_order_detail_progress_current_green
                DeliveryRideStatusColor.RED -> R.drawable.ic_order_detail_progress_current_red
            }

        targetIndex < currentIndex ->
            when (status.baseColor) {
                DeliveryRideStatusColor.GREEN -> R.drawable.ic_order_detail_progress_off_green
                DeliveryRideStatusColor.RED -> R.drawable.ic_order_detail_progress_off_red
            }

        targetIndex > currentIndex -> R.drawable.ic_order_detail_progress_on_gray
        else -> null
    }
}

/**
 * Header times for rides. CREATED uses the create time, the two cancelled headers use the drop-off
 * time as time only, and FINISHED uses the drop-off time with a date. Other headers, or a missing
 * timestamp, give null.
 */
private fun resolveHeaderTime(
    response: DeliveryRideResponse,
    status: DisplayingDeliveryRideStatus
): String? {
    return when (status) {
        DisplayingDeliveryRideStatus.CREATED -> response.rideDetail.createTime?.format("yyyy.MM.dd hh:mm a")
        DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED -> response.rideDetail.dropOffTime?.format("hh:mm a")
        DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED -> response.rideDetail.dropOffTime?.format("hh:mm a")
        DisplayingDeliveryRideStatus.FINISHED -> response.rideDetail.dropOffTime?.format("yyyy.MM.dd hh:mm a")
        else -> null
    }
}

/**
 * Builds the ride detail list by adding every header first and then inserting body rows right
 * after their headers. Each insertion index is recomputed with indexOf on the current list, so
 * rows added for an earlier header shift the later positions correctly. The function requires a
 * non-empty deliveries list because first() is called on it.
 */
fun DeliveryRideResponse.buildRideDetailList(
    type: OrderType?
): ArrayList<DeliveryDetailEntity> {
    val data = ArrayList<DeliveryDetailEntity>()
    // Each header's icon and time are resolved against this response's current displaying status.
    val headerList = getDisplayingDeliveryRideStatus()?.getHeaderList().orEmpty().map { headerStatus ->
        DeliveryDetailEntity.DeliveryDetailHeader(
            statusImage = resolveHeaderIconRes(this, headerStatus),
            statusTime = resolveHeaderTime(this, headerStatus),
            status = headerStatus
        )
    }

    /* add header items */
    data.addAll(headerList)

    /* add pickup items */
    headerList.find { it.status == DisplayingDeliveryRideStatus.PICKUP }
        ?.let { pickupHeaderItem ->
            rideDetail.rideStatus?.let { rideStatus ->
                val rideStatusVal = rideStatus.value
                // Once the ride is between INUSE and FINISHED, the pickup row shows the first
                // delivery that has moved past WAITING_AT_WAREHOUSE. It falls back to the first
                // delivery if none has, and also before the ride starts.
                val rideInuse = RideStatus.INUSE.value
                val rideFinished = RideStatus.FINISHED.value
                val delivery = if (rideStatusVal in rideInuse..rideFinished) {
                    deliveries.find {
                        it.statusValue > DeliveryStatus.WAITING_AT_WAREHOUSE.status
                    } ?: deliveries.first()
                } else {
                    deliveries.first()
                }
                // The pickup body row goes directly below the pickup header.
                val index = data.indexOf(pickupHeaderItem) + 1
                val name = delivery.userFromInfo.name
                val address = delivery.locationFrom.toNameAddressString()
                val time = rideDetail.pickUpArrivedTime?.format("hh:mm a")
                val displayingStatus = DisplayingDeliveryRideStatus.PICKUP
                val resultStatus = resolveResultStatus(this, displayingStatus, delivery)
                val resultStatusIconRes = resultStatus?.checkImageRes
                // The pickup row is always stop 1, so delivery stops are numbered from 2.
                val count = 1
                val popUp = buildRidePopUp(
                    response = this,
                    target = DeliveryDetailPopUp.Target.Sender,
                    status = displayingStatus,
                    delivery = delivery,
                    type = type
                )
                val images = delivery.imagesPickupFullPath
                data.add(
                    index,
                    DeliveryDetailEntity.DeliveryDetailBody(
                        number = count,
                        name = name,
                        locationAddress = address,
                        time = time,
                        checkImage = resultStatusIconRes,
                        detailPopUp = popUp,
                        imagesFullPath = images
                    )
                )
            }
        }

    /* add delivery items */
    headerList.find { it.status == DisplayingDeliveryRideStatus.DELIVERY }
        ?.let { deliveryHeaderItem ->
            val index = data.indexOf(deliveryHeaderItem) + 1
            // When the ride is at or beyond the delivery stage, only deliveries past
            // WAITING_AT_WAREHOUSE are listed. Earlier, every delivery is shown.
            val finishedOrReturnedList = arrayOf(
                DisplayingDeliveryRideStatus.DELIVERY,
                DisplayingDeliveryRideStatus.FINISHED,
                DisplayingDeliveryRideStatus.RETURN,
                DisplayingDeliveryRideStatus.RETURNED,
            )
            // After filtering, rows are ordered by rideToIndex and inserted one after another
            // below the delivery header. For example, three deliveries with rideToIndex 3, 1 and 2
            // appear in the order 1, 2, 3. They are numbered 2, 3 and 4, and their popups target
            // Receiver(1), Receiver(2) and Receiver(3).
            deliveries.filter {
                    if (finishedOrReturnedList.contains(
                            getDisplayingDeliveryRideStatus()
                        )
                    ) {
                        it.statusValue > DeliveryStatus.WAITING_AT_WAREHOUSE.status
                    } else {
                        true
                    }
                }
                .sortedBy { delivery -> delivery.rideToIndex }
                .forEachIndexed { i, delivery ->
                    val name = delivery.userToInfo?.name
                    val address = delivery.locationTo.toNameAddressString()
                    // A finished delivery shows its finish time. Any other delivery shows its
                    // failed drop-off time, which stays null if there is none.
                    val time =
                        if (delivery.statusEnum == DeliveryStatus.FINISHED) delivery.timeFinished?.format(
                            "hh:mm a"
                        )
                        else delivery.timeDropOffFailed?.format("hh:mm a")
                    val displayingStatus = DisplayingDeliveryRideStatus.DELIVERY
                    val resultStatus = resolveResultStatus(this, displayingStatus, delivery)
                    val resultStatusIconRes = resultStatus?.checkImageRes
                    data.add(
                        index + i,
                        DeliveryDetailEntity.DeliveryDetailBody(
                            number = 2 + i,
                            name = name,
                            locationAddress = address,
                            time = time,
                            checkImage = resultStatusIconRes,
                            detailPopUp = buildRidePopUp(
                                response = this,
                                target = DeliveryDetailPopUp.Target.Receiver(1 + i),
                                status = displayingStatus,
                                delivery = delivery,
                                type = type
                            ),
                            imagesFullPath = delivery.imagesFinishOrReturnFullPath
                        )
                    )
                }
        }

    /* add return items */
    val returnHeaderItem =
        data.find {
            // The type check is needed because the list now holds body rows too. Either RETURN or
            // RETURNED selects the return section.
            it is DeliveryDetailEntity.DeliveryDetailHeader &&
                    listOf(
                        DisplayingDeliveryRideStatus.RETURN,
                        DisplayingDeliveryRideStatus.RETURNED
                    ).contains(it.status)
        }

    returnHeaderItem?.let {
        // The return row always uses the first delivery and shows the sender's name and pickup
        // location, numbered 1.
        val delivery = deliveries.first()
        val index = data.indexOf(returnHeaderItem) + 1
        val name = delivery.userFromInfo.name
        val address = delivery.locationFrom.toNameAddressString()
        // A RETURNED delivery shows the time it was returned. Otherwise the time it was returned
        // to the warehouse is shown.
        val time =
            if (delivery.statusEnum == DeliveryStatus.RETURNED) {
                delivery.timeReturned?.format("hh:mm a")
            } else {
                delivery.timeReturnedToWarehouse?.format("hh:mm a")
            }
        val displayingStatus = DisplayingDeliveryRideStatus.RETURN
        val resultStatus = resolveResultStatus(this, displayingStatus, delivery)
        val resultStatusIconRes = resultStatus?.checkImageRes
        data.add(
            index,
            DeliveryDetailEntity.DeliveryDetailBody(
                number = 1,
                name = name,
                locationAddress = address,
                time = time,
                checkImage = resultStatusIconRes,
                detailPopUp = buildRidePopUp(
                    response = this,
                    target = DeliveryDetailPopUp.Target.Sender,
                    status = displayingStatus,
                    delivery = delivery,
                    type = type
                ),
                imagesFullPath = delivery.imagesFinishOrReturnFullPath
            )
        )
    }

    // The list holds headers in their original order, each followed by the body rows inserted for
    // it.
    return data
}

/**
 * Single-delivery list. Each header row is appended and, for PICKUP, DELIVERY and RETURN,
 * immediately followed by one body row, so no index lookups are needed. Body rows here never get a
 * check image. If the delivery has no displaying status, or its header list is null, the function
 * returns an empty list.
 */
private fun buildDeliveryDetailList(
    delivery: Delivery,
    type: OrderType?
): List<DeliveryDetailEntity> {
    val data = ArrayList<DeliveryDetailEntity>()
    val deliveryStatusHeader = delivery.displayingDeliveryRideStatus
    if (deliveryStatusHeader != null) {
        deliveryStatusHeader.getHeaderList()?.let { headerList ->
            val headerListAdapted = headerList.map { currentHeaderStatus ->
                DeliveryDetailEntity.DeliveryDetailHeader(
                    statusImage = resolveIconResByIndex(
                        headerList,
                        deliveryStatusHeader,
                        currentHeaderStatus
                    ),
                    statusTime = when (currentHeaderStatus) {
                        // Only the CREATED and FINISHED headers show a timestamp, both formatted
                        // with the date. All other headers have no time.
                        DisplayingDeliveryRideStatus.CREATED -> {
                            currentHeaderStatus.receivedDeliveryTimeStamp(delivery)
                                ?.format("yyyy.MM.dd hh:mm a")
                        }

                        DisplayingDeliveryRideStatus.FINISHED -> {
                            currentHeaderStatus.receivedDeliveryTimeStamp(delivery)
                                ?.format("yyyy.MM.dd hh:mm a")
                        }

                        else -> null
                    },
                    status = currentHeaderStatus
                )
            }

            // pickup and delivery rows share one running count, return rows have their own
            var targetCount = 0
            var returnTargetCount = 0

            // Example for headers CREATED, PICKUP, DELIVERY, RETURN: the pickup row is 1, the
            // delivery row is 2 with popup target Receiver(2), and the return row is 1.
            headerListAdapted.forEach {
                data.add(it)

                when (it.status) {
                    DisplayingDeliveryRideStatus.PICKUP -> {
                        // The count is incremented before it is used, so the first body row is 1.
                        ++targetCount
                        val popR = DeliveryDetailEntity.DeliveryDetailBody(
                            number = targetCount,
                            name = delivery.userFromInfo.name,
                            locationAddress = delivery.locationFromFullAddress,
                            time = it.status.receivedDeliveryTimeStamp(delivery)?.format("hh:mm a"),
                            checkImage = null,
                            detailPopUp =
                            buildPopUp(
                                delivery = delivery,
                                target = DeliveryDetailPopUp.Target.Sender,
                                status = it.status,
                                type = type
                            ) ,
                            imagesFullPath = delivery.imagesPickupFullPath
                        )
                        data.add(popR
                        )
                    }

                    DisplayingDeliveryRideStatus.DELIVERY -> {
                        // The receiver popup target shares this count, so after a pickup row the
                        // receiver number is 2, not 1.
                        ++targetCount
                        val popD = DeliveryDetailEntity.DeliveryDetailBody(
                            number = targetCount,
                            name =  delivery.userToInfo?.name,
                            locationAddress = delivery.locationToFullAddress,
                            time = it.status.receivedDeliveryTimeStamp(delivery)?.format("hh:mm a"),
                            checkImage = null,
                            detailPopUp = buildPopUp(
                                delivery = delivery,
                                target = DeliveryDetailPopUp.Target.Receiver(targetCount),
                                status = it.status,
                                type = type
                            ),
                            imagesFullPath = delivery.imagesFinishOrReturnFullPath
                        )
                        data.add(popD
                        )
                    }

                    // The return row shows the sender, as the pickup row does, but numbers from
                    // its own counter.
                    DisplayingDeliveryRideStatus.RETURN -> {
                        ++returnTargetCount
                        val popRR = DeliveryDetailEntity.DeliveryDetailBody(
                            number = returnTargetCount,
                            name =  delivery.userFromInfo.name,
                            locationAddress = delivery.locationFromFullAddress,
                            time = it.status.receivedDeliveryTimeStamp(delivery)?.format("hh:mm a"),
                            checkImage = null,
                            detailPopUp = buildPopUp(
                                delivery = delivery,
                                target = DeliveryDetailPopUp.Target.Sender,
                                status = it.status,
                                type = type
                            ),
                            imagesFullPath = delivery.imagesFinishOrReturnFullPath
                        )
                        data.add(popRR)
                    }

                    else -> {}
                }
            }
            // Returns from inside the let blocks once headers and bodies are built.
            return data
        }
    }

    return emptyList()
}
