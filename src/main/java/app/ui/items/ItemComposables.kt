/*
 * Renders ride-information entries as a vertical list of two-column rows, each followed by a
 * divider. itemList walks the entries in order and hands each to typeItem. typeItem pairs a
 * localized title, picked by titleResId, with a value drawn by itemContent. itemContent chooses
 * per subtype between a single Label and a two-line DescribedSection, so every value shares
 * Label's 14dp/16dp text sizing.
 */
package app.ui.items

import io.cyvenor.tada.rider.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import extensions.dpToSp

/**
 * Title and value each get weight 1f, so each takes half of the row's width whatever its text
 * length.
 */
@Composable
fun typeItem(type: RideInfoItem) {
    Row(
        modifier = Modifier.padding(top = 12.dp)
    ) {
        Text(
            text = stringResource(titleResId(type)),
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.black),
            fontSize = dpToSp(14.dp),
            fontWeight = FontWeight.Normal,
            lineHeight = dpToSp(16.dp)
        )
        itemContent(
            item = type,
            modifier = Modifier
                .weight(1f)
        )
    }
    // The divider is emitted after the Row rather than inside it, so inside itemList's Column it
    // stacks below its row, 12dp lower.
    HorizontalDivider(
        modifier = Modifier.padding(
            top = 12.dp
        ),
        thickness = 1.dp,
        color = colorResource(id = R.color.light_gray)
    )
}

@Composable
fun itemList(
    list: List<RideInfoItem>
) {
    Column {
        // Entries render in list order; an empty list yields an empty Column with no rows or
        // dividers.
        list.forEach { item ->
            typeItem(type = item)
        }
    }
}

private fun titleResId(item: RideInfoItem): Int {
    // This is a when expression with no else, so it compiles only while every RideInfoItem subtype
    // is matched. The single ChoiceItem branch gives both choice subtypes the same title.
    return when (item) {
        is RideInfoItem.HeaderItem -> R.string.app_bar_header
        is RideInfoItem.ChoiceItem -> R.string.choice_header
        is RideInfoItem.IconItem -> R.string.car_icon_header
        is RideInfoItem.DriverCarItem -> R.string.car_header
        is RideInfoItem.DriverNameItem -> R.string.driver_name_header
        is RideInfoItem.ActionItem -> R.string.action_header
        is RideInfoItem.RideDateItem -> R.string.ride_date_header
        is RideInfoItem.LinkItem -> R.string.link_header
        is RideInfoItem.PaymentItem -> R.string.label_payment_method
    }
}

/**
 * The modifier arrives carrying weight(1f) from typeItem and is applied to the outermost
 * composable of each branch. EmptyChoiceItem has no value of its own, so it shows the unknown
 * string in SemiBold.
 */
@Composable
private fun itemContent(modifier: Modifier, item: RideInfoItem) = when (item) {
    is RideInfoItem.HeaderItem -> {
        DescribedSection(
            modifier = modifier,
            header = item.header,
            desc = item.desc,
        )
    }

    is RideInfoItem.DriverCarItem -> Label(
        modifier = modifier,
        text = item.car
    )

    is RideInfoItem.DriverNameItem -> Label(
        modifier = modifier,
        text = item.name
    )

    is RideInfoItem.PaymentItem -> Label(
        modifier = modifier,
        text = item.type
    )

    is RideInfoItem.LinkItem -> Label(
        modifier = modifier,
        text = item.url
    )

    is RideInfoItem.ActionItem -> Label(
        modifier = modifier,
        text = item.snackbar
    )

    is RideInfoItem.RideDateItem -> Label(
        modifier = modifier,
        text = item.date
    )

    is RideInfoItem.IconItem -> {
        Label(modifier, item.icon)
    }

    is RideInfoItem.ChoiceItem.DetailedChoiceItem -> DescribedSection(
        modifier = modifier,
        header = item.header,
        desc = item.desc
    )

    is RideInfoItem.ChoiceItem.EmptyChoiceItem -> Label(
        modifier = modifier,
        text = stringResource(R.string.unknown),
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
fun DescribedSection(
    modifier: Modifier,
    header: String,
    desc: String,
) {
    Column(
        modifier = modifier
    ) {
        // Empty strings are skipped, so an item with both fields empty still occupies its half of
        // the row but draws nothing.
        if (header.isNotEmpty()) Label(
            modifier = Modifier.padding(top = 2.dp),
            text = header,
            fontWeight = FontWeight.SemiBold,
        )
        if (desc.isNotEmpty()) Label(
            modifier = Modifier.padding(top = 2.dp),
            text = desc
        )
    }
}

/**
 * No color is set, so value text uses Text's default color, unlike the title, which is explicitly
 * black.
 */
@Composable
private fun Label(
    modifier: Modifier,
    text: String,
    fontWeight: FontWeight = FontWeight.Normal
) {
    Text(
        modifier = modifier,
        text = text,
        fontWeight = fontWeight,
        fontSize = dpToSp(14.dp),
        lineHeight = dpToSp(16.dp)
    )
}
