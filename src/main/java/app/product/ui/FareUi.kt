/*
 * Renders one selectable ride-option card and the helpers that feed it. RideOption turns
 * availability, disabled reasons, estimates and flags into derived values: dimming alpha, colours,
 * car icon, localized title and a subtitle pair. It passes them to ProductBadge (animated car icon
 * plus small badge), RideDetails (title, head count, sub lines) and PriceSection (price, currency
 * and struck-through original price). Over the card it may also draw a smart-call mark and a
 * tap-throttled info button. The extension functions above the composables map discounts and
 * disabled reasons to display text or string resources.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.product.ui

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.FlowRow as FlowableRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple as rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.fare.display.getProductIcon
import el.CarType
import app.locale.ServiceType as LocaleServiceType
import app.payment.FareType2
import app.payment.ServiceType
import app.payment.VehicleCategory
import app.theme.DefaultBackground
import app.theme.DefaultBorder
import app.theme.DiscountText
import app.theme.RippleColor
import app.theme.SelectedBackground
import app.theme.SelectedBorder
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.util.getRideTypeNameRes
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.FareType
import io.cyvenor.tada.rider.data.legacy.app.RideOption as Product
import app.product.ui.PriceType2 as PriceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only a rate (percent) discount has detail text. Any other kind yields an empty string, which
 * PriceSection uses to skip the detail line.
 */
fun Discount.getDetailText(): String =
    (this as? Discount.Rate)?.discountRate ?: (this as? Discount.Percent)?.discountedPercent.orEmpty()

/**
 * Returns the pre-discount price, or an empty string when it is null; PriceSection draws this
 * value with a strike-through under the final price.
 */
fun Discount.textOrEmpty(): String = originalPrice.orEmpty()

/**
 * A when expression with no else branch, so every DisabledReasonType value needs its own branch
 * here before the code compiles.
 */
fun DisabledReasonType.getLabelRes(): Int = when (this) {
    DisabledReasonType.SmartCall -> R.string.ride_option_ineligible_smart_call
    DisabledReasonType.Coupon -> R.string.ride_option_ineligible_coupon
    DisabledReasonType.AdvancedBooking -> R.string.ride_option_ineligible_advance
    DisabledReasonType.BusinessPurpose -> R.string.ride_option_ineligible_business
    DisabledReasonType.Corporate -> R.string.ride_option_ineligible_corporate
    DisabledReasonType.PaymentMethod -> R.string.ride_option_ineligible_payment
}

/**
 * Resolves the ride name through getRideTypeNameRes and appends the tariff label only for a
 * metered fare. For example, name "Taxi" with CAR_METERED_FARE gives "Taxi - " plus the tariff
 * string, while a null or any other fare type gives just "Taxi".
 */
fun buildFareText(
    context: Context,
    productName: String?,
    productType: LocaleServiceType,
    carType: CarType,
    carTypeFareType: FareType?,
    isMetered: Boolean,
    isMaxFareApplied: Boolean,
    product: List<Product>?
): String{
     var name = context.getString(getRideTypeNameRes(
        productType,
        carType,
        productName,
        product,
        isMetered,
        isMaxFareApplied
    ))
    return name + (if (carTypeFareType == FareType.CAR_METERED_FARE) " - " + context.getString(R.string.product_list_item_taxi_tariff) else "")

}

/**
 * Card for one ride option; tapping anywhere on it calls onSelected, and when isMaxFare is set a
 * separate corner button calls onInfoClicked.
 */
@Composable
fun RideOption(
    modifier: Modifier = Modifier,
    isEco: Boolean,
    showUrgentFare: Boolean,
    showAccessibilityMode: Boolean,
    isMetered: Boolean,
    isMaxFare: Boolean,
    disabledReasonTypeSet: Set<DisabledReasonType>,
    title: String?,
    fareType: FareType2?,
    carType: VehicleCategory,
    productType: ServiceType,
    estimatedInfo: EstimatedInfo?,
    description: String,
    priceType: PriceType,
    capacity: Int,
    enabled: Boolean,
    serviceProducts: List<Product>?,
    onSelected: () -> Unit,
    onInfoClicked: () -> Unit
) {
    val context = LocalContext.current

    // Any disabled reason makes the option unavailable, which dims the row content to 0.38 alpha
    // and switches the background below.
    val isAvailable = disabledReasonTypeSet.isEmpty()
    val alpha = if (isAvailable) 1f else 0.38f
    // When getCarIconRes yields null, the eco small-car drawable is used so ProductBadge always
    // receives a real resource id.
    val carIcon = getCarIconRes(
        productType,
        CarType.findByCode(carType.code),
        isEco,
        showUrgentFare,
        showAccessibilityMode
    ) ?: R.drawable.img_list_car_eco_nega
    // Converts the payment-layer type codes into the locale and legacy enums by code lookup before
    // building the title text.
    val localizedTitle = buildFareText(context, title, LocaleServiceType.findBy(productType.code), CarType.findByCode(carType.code), FareType.fromValue(fareType?.code), isEco, showAccessibilityMode, serviceProducts)

    val borderColor =
        if (enabled) SelectedBorder else DefaultBorder
    // Unavailability takes priority over selection: a disabled option gets the DefaultBorder
    // colour as background even if it is the selected one.
    val backgroundColor =
        if (!isAvailable) DefaultBorder else if (enabled) SelectedBackground else DefaultBackground

    // Branch order sets priority. SmartCall beats Coupon, and both beat any estimate, so with both
    // reasons only the SmartCall label shows. Other disabled reasons fall through to the estimate
    // text. Only TripStats fills the second value, e.g. distanceLabel "3.2" gives "3.2km".
    val (subConditionText, distanceText) = when {
        disabledReasonTypeSet.contains(DisabledReasonType.SmartCall) ->
            stringResource(DisabledReasonType.SmartCall.getLabelRes()) to ""

        disabledReasonTypeSet.contains(DisabledReasonType.Coupon) ->
            stringResource(DisabledReasonType.Coupon.getLabelRes()) to ""

        estimatedInfo is EstimatedInfo.TimeRange ->
            stringResource(R.string.minute_to_central, estimatedInfo.startTime, estimatedInfo.endTime) to ""

        estimatedInfo is EstimatedInfo.TripStats ->
            stringResource(R.string.ride_option_departure_time, estimatedInfo.fareLabel) to "${estimatedInfo.distanceLabel}km"

        else -> "" to ""
    }
    // The smart-call mark appears only for metered options that have no disabled reason.
    val showSmartCall = isMetered && isAvailable
    val infoInteractionSource = remember { MutableInteractionSource() }
    // Time of the last accepted info tap; it starts at 0, so the first tap always passes the 600
    // ms check.
    val productInfoLastClickTimestamp = remember { mutableStateOf(0L) }
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    val ripple = rememberRipple(bounded = true, color = RippleColor)

    // The click handler is attached regardless of availability, so onSelected still fires on a
    // dimmed card; only the visuals change.
    Box(
        modifier = Modifier
            .border(
                border = BorderStroke(1.dp, borderColor),
                shape = RoundedCornerShape(6.dp)
            )
            .background(backgroundColor, shape = RoundedCornerShape(6.dp))
            .clip(RoundedCornerShape(6.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple,
                onClick = onSelected
            )
    ) {
        // Alpha is applied to the Row rather than the Box, so the border and background stay fully
        // opaque while the contents fade.
        Row(
            modifier = Modifier
                .padding(7.dp)
                .alpha(alpha),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProductBadge(
                showUrgentFare = showUrgentFare,
                isEco = isEco,
                showAccessibilityMode = showAccessibilityMode,
                carIcon = carIcon
            )
            Spacer(Modifier.width(13.dp))
            RideDetails(
                modifier = Modifier.weight(1f),
                name = localizedTitle,
                headCount = capacity.toString(),
                startSubDescription = subConditionText,
                endSubDescription = distanceText,
                description = description
            )
            Spacer(Modifier.width(8.dp))
            PriceSection(priceType = priceType)
        }

        // Drawn after the Row inside the same Box, so it sits on top of the badge area at the
        // top-left corner.
        if (showSmartCall) {
            Image(
                painter = painterResource(id = 2131231877),
                contentDescription = "smart call",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(4.dp, 4.dp)
                    .alpha(alpha)
            )
        }

        // The info button has its own interaction source and no indication, so taps on it show no
        // ripple and are handled here instead of the card's onSelected.
        if (isMaxFare) {
            Box(
                modifier = Modifier
                    .clickable(
                        interactionSource = infoInteractionSource,
                        indication = null
                    ) {
                        // Ignore repeated taps within 600 ms
                        val currentTimeMillis = System.currentTimeMillis()
                        // Tap throttle example: with the last accepted tap at 1000 ms, a tap at
                        // 1400 ms (400 ms later) is dropped, and one at 1700 ms is accepted and
                        // becomes the new timestamp.
                        if (currentTimeMillis - productInfoLastClickTimestamp.value >= 600L) {
                            coroutineScope.launch {
                                // The callback runs in a coroutine from rememberCoroutineScope,
                                // switched to the Main dispatcher; that scope is cancelled once
                                // RideOption leaves the composition.
                                withContext(Dispatchers.Main) {
                                    onInfoClicked()
                                }
                            }
                            // The timestamp is recorded right after launching, not after
                            // onInfoClicked finishes, so the 600 ms window counts from the tap
                            // itself.
                            productInfoLastClickTimestamp.value = currentTimeMillis
                        }
                    }
                    .padding(16.dp)
                    .align(Alignment.TopEnd)
            ) {
                // Uses the caller-supplied modifier, shifted 12dp right and 12dp up to pull the
                // icon back toward the corner past the 16dp touch padding.
                Image(
                    painter = painterResource(id = 2131231842),
                    contentDescription = "product info",
                    modifier = modifier.offset(12.dp, (-12).dp)
                )
            }
        }
    }
}

/**
 * Badge priority is urgent fare, then eco, then accessibility; with none set the result is null
 * and ProductIcon draws nothing.
 */
private fun getBadgeIconRes(
    showUrgentFare: Boolean,
    isEco: Boolean,
    showAccessibilityMode: Boolean
): Int? = when {
    showUrgentFare -> R.drawable.ic_product_badge_kr_urgent_fare
    isEco -> R.drawable.ic_product_badge_eco_small
    showAccessibilityMode -> R.drawable.ic_product_badge_kr_wheel_chair
    else -> null
}

/**
 * Accessibility mode always shows the normal car. Otherwise the eco economy and eco large-economy
 * images win, then the product lookup when no urgent fare applies, and finally the normal car. For
 * example, EconomyLarge with both isEco and showUrgentFare set yields the eco large image, because
 * eco is checked first. The nullable result can only come from getProductIcon.
 */
fun getCarIconRes(
    productType: ServiceType,
    carType: CarType,
    isEco: Boolean,
    showUrgentFare: Boolean,
    showAccessibilityMode: Boolean
): Int? {
    var carIcon = if (!showAccessibilityMode) {
        when {
            carType == CarType.Economy && isEco -> R.drawable.img_list_car_eco_nega
            carType == CarType.EconomyLarge && isEco -> R.drawable.img_list_car_eco_ve
            !showUrgentFare -> getProductIcon(
                productType,
                carType
            )

            else -> R.drawable.img_list_car_normal
        }
    } else {
        R.drawable.img_list_car_normal
    }
    return carIcon
}

/**
 * Draws the small badge chosen by getBadgeIconRes, or nothing when no flag selects one.
 */
@Composable
fun ProductIcon(
    modifier: Modifier,
    showUrgentFare: Boolean,
    isEco: Boolean,
    showAccessibilityMode: Boolean
) {
    getBadgeIconRes(
        showUrgentFare = showUrgentFare,
        isEco = isEco,
        showAccessibilityMode = showAccessibilityMode
    )?.let { iconRes ->
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = modifier
        )
    }
}

/**
 * Title row: the ride name on the left and a person icon with the passenger count kept together on
 * the right.
 */
@Composable
fun RideHeader(name: String, headCount: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with fill = false lets a long name take only the remaining space and leave room
        // for the head count. A short name keeps its natural width, so the count sits right after
        // it instead of at the far edge.
        Text(
            modifier = Modifier
                .weight(1f, fill = false)
                .animateContentSize(),
            text = name,
            style = TextStyle(
                color = TextPrimary,
                fontSize = 14.dp.dpToSp(),
                fontWeight = FontWeight.SemiBold,
                lineHeight = 16.dp.dpToSp()
            )
        )
        Spacer(Modifier.width(4.dp))
        Row(
            modifier = Modifier.wrapContentWidth(Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_list_car_title),
                contentDescription = "head image"
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = headCount,
                maxLines = 1,
                style = TextStyle(
                    color = TextSecondary,
                    fontSize = 12.dp.dpToSp(),
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 16.dp.dpToSp()
                )
            )
        }
    }

}

/**
 * Price column. None and FlatPrice show blank text, WithPrice and Price show their amount, and
 * Metered and DiscountOnly show the tariff label. Being a when expression with no else, a new
 * PriceType subtype must be handled here.
 */
@Composable
fun PriceSection(priceType: PriceType) {
    val text = when (priceType) {
        PriceType.None, PriceType.FlatPrice -> ""
        is PriceType.WithPrice -> priceType.finalPrice
        is PriceType.Price -> priceType.amount
        is PriceType.Metered, is PriceType.DiscountOnly -> stringResource(R.string.product_list_item_taxi_tariff)
    }
    // Only a price carries a subtitle (its currency). None and metered never show one.
    val subtitle = (priceType as? PriceType.WithPrice)?.discountCurrency ?: (priceType as? PriceType.Price)?.currency
    // The discount is read from the base type, so it can appear for any price kind, including
    // metered.
    val discount = priceType.discount

    // Width is capped at 100dp and right-aligned, so long amounts wrap rather than squeezing
    // RideDetails.
    Column(
        modifier = Modifier.widthIn(max = 100.dp),
        horizontalAlignment = Alignment.End
    ) {
        // A flow row lets the currency drop to a new line under the amount when both do not fit
        // within 100dp; animateContentSize smooths that change.
        FlowableRow(modifier = Modifier.animateContentSize()) {
            Text(
                text = text,
                style = TextStyle(
                    color = TextPrimary,
                    fontSize = 14.dp.dpToSp(),
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 16.dp.dpToSp()
                )
            )
            if (subtitle != null) {
                Spacer(Modifier.width(2.dp))
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(bottom = 0.5.dp),
                    maxLines = 1,
                    style = TextStyle(
                        color = TextPrimary,
                        fontSize = 10.dp.dpToSp(),
                        fontWeight = FontWeight.Medium,
                        lineHeight = 12.dp.dpToSp()
                    )
                )
            }
        }

        // Discount line: optional detail text in the discount colour, then the original price
        // struck through.
        if (discount != null) {
            Spacer(Modifier.height(2.dp))
            FlowableRow(modifier = Modifier.animateContentSize()) {
                // An empty detail string skips both the text and its 4dp spacer, so the struck
                // price starts flush.
                if (discount.getDetailText().isNotEmpty()) {
                    Text(
                        text = discount.getDetailText(),
                        style = TextStyle(
                            color = DiscountText,
                            fontSize = 10.dp.dpToSp(),
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 12.dp.dpToSp()
                        )
                    )
                    Spacer(Modifier.width(4.dp))
                }
                Text(
                    text = discount.textOrEmpty(),
                    style = TextStyle(
                        color = TextSecondary,
                        fontSize = 10.dp.dpToSp(),
                        fontWeight = FontWeight.Medium,
                        lineHeight = 12.dp.dpToSp(),
                        textDecoration = TextDecoration.LineThrough
                    )
                )
            }
        }
    }
}

/**
 * Car image with its small badge overlaid at the right edge.
 */
@Composable
fun ProductBadge(
    showUrgentFare: Boolean,
    isEco: Boolean,
    showAccessibilityMode: Boolean,
    carIcon: Int
) {
    Box {
        // Keyed on the icon resource: when it changes, the new image fades in over 300 ms while
        // the old fades to 0.1 alpha. SizeTransform with clip = false lets either image draw
        // outside the bounds while the size animates.
        AnimatedContent(
            targetState = carIcon,
            modifier = Modifier.padding(start = 5.8.dp),
            transitionSpec = {
                fadeIn(animationSpec = tween(durationMillis = 300)) togetherWith fadeOut(
                    animationSpec = tween(durationMillis = 300),
                    targetAlpha = 0.1f
                ) using SizeTransform(clip = false)
            },
            label = ""
        ) { iconRes ->
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = ""
            )
        }
        // The badge is pinned to the centre-end and nudged 3dp right and 12dp up so it overlaps
        // the car image's upper corner.
        ProductIcon(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(3.dp, (-12).dp),
            showUrgentFare = showUrgentFare,
            isEco = isEco,
            showAccessibilityMode = showAccessibilityMode
        )
    }
}

/**
 * Text column: header, then an optional condition/estimate line and an optional description, each
 * single-line and ellipsized.
 */
@Composable
fun RideDetails(
    modifier: Modifier,
    name: String,
    headCount: String,
    startSubDescription: String,
    endSubDescription: String,
    description: String
) {
    Column(
        modifier = modifier
    ) {
        RideHeader(name = name, headCount = headCount)

        // The whole sub line depends on startSubDescription. If it is empty, endSubDescription is
        // hidden too, even when it has text.
        if (startSubDescription.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            FlowableRow(modifier = Modifier.animateContentSize()) {
                Text(
                    text = startSubDescription,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = TextSecondary,
                        fontSize = 10.dp.dpToSp(),
                        fontWeight = FontWeight.Medium,
                        lineHeight = 12.dp.dpToSp()
                    )
                )
                // The dot separator and distance appear only when a second value exists, which in
                // RideOption happens only for TripStats estimates.
                if (endSubDescription.isNotEmpty()) {
                    Spacer(Modifier.width(4.dp))
                    // A 2dp filled circle in the secondary text colour serves as the separator dot
                    // between the two sub texts.
                    Box(
                        modifier = Modifier
                            .size(2.dp)
                            .background(TextSecondary, CircleShape)
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(
                        text = endSubDescription,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = TextSecondary,
                            fontSize = 10.dp.dpToSp(),
                            fontWeight = FontWeight.Medium,
                            lineHeight = 12.dp.dpToSp()
                        )
                    )
                }
            }
        }

        // An empty description adds neither text nor spacer, so the column ends at the sub line or
        // header.
        if (description.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = description,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = TextSecondary,
                    fontSize = 10.dp.dpToSp(),
                    fontWeight = FontWeight.Medium,
                    lineHeight = 12.dp.dpToSp()
                )
            )
        }
    }
}
