/*
 * Renders the favorite spots screen as a title over a lazy list, mapping each SpotListItem variant
 * either to a tappable row or to a thick divider band. Favorite entries, defined spots and
 * undefined placeholders all go through spotItemContent, which draws the icon, header, optional
 * sub-header, chevron and optional bottom divider. A row darkens its background while pressed.
 * Clicks reach the caller's onItemClicked as the original SpotListItem. Extension helpers turn a
 * SpotType into icon and label resources and read the address text from a SpotModel.
 */
package io.cyvenor.tada.rider.view.spot.favoritespots

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import extensions.toSp
import util.isNotNullOrEmpty

/**
 * Placeholder row for a spot the rider has not set yet. It passes no sub-header, so the row uses
 * the taller 22dp padding. isLastItem is forwarded unchanged as showDivider, so a true value draws
 * the bottom divider.
 */
@Composable
internal fun favoriteSpotRow(
    modifier: Modifier,
    item: SpotListItem.SpotItem.NotDefined,
    isLastItem: Boolean,
    onItemClicked: () -> Unit
) {
    spotItemContent(
        modifier,
        item.type.typeIconRes(),
        stringResource(item.typeLabelRes()),
        showDivider = isLastItem,
        onItemClicked = onItemClicked
    )
}

/**
 * Row for a set home, office or favorite spot. typeTitle gives the header, which is empty for
 * FAVORITE, and the model's address is the sub-header.
 */
@Composable
internal fun placeItem(modifier: Modifier, item: SpotListItem.SpotItem.Defined, onItemClicked: () -> Unit) {
    spotItemContent(modifier, item.type.typeIconRes(), item.typeTitle(), item.model.formatAddress(), onItemClicked = onItemClicked)
}

@Composable
internal fun favoriteSpotItem(modifier: Modifier, spotModel: SpotModel, onItemClicked: () -> Unit) {
    // A null alias becomes an empty header. showDivider keeps its default of true, so every
    // favorite row ends with a divider.
    spotItemContent(modifier, SpotType.FAVORITE.typeIconRes(), spotModel.alias ?: "", spotModel.formatAddress(), onItemClicked = onItemClicked)
}

/**
 * Shared row layout: icon, then a column holding the texts and chevron, a spacer and an optional
 * divider.
 */
@Composable
internal fun spotItemContent(
    modifier: Modifier,
    @DrawableRes icon: Int,
    header: String,
    subHeader: String? = null,
    showDivider: Boolean = true,
    onItemClicked: () -> Unit
) {
    // hasSubHeader decides both whether the second Text is drawn and the vertical padding. With a
    // sub-header the texts get 12dp above and 12dp below; without one they get 22dp on each side.
    val hasSubHeader = subHeader.isNotNullOrEmpty()
    // Used both as top padding of the texts and as bottom spacing before the divider
    val verticalPadding = if (hasSubHeader) 12 else 22
    // remember keeps one interaction source across recompositions, so clickable and
    // collectIsPressedAsState observe the same presses.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Springs from 0 to 1 while pressed and back to 0 on release, and this value drives the colour
    // blend below.
    val backgroundAlpha by animateFloatAsState(
        targetValue = if (isPressed) 1f else 0f,
        animationSpec = spring(),
        label = ""
    )
    // Pressing fades the background towards the highlight color
    val backgroundColor = lerp(Color.White, Color.LightGray, backgroundAlpha)

    Row(
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = onItemClicked)
            .background(color = backgroundColor)
            .padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(icon), contentDescription = "item icon")

        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = verticalPadding.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weights split the width left after the icon 280:40, which gives the text
                // column seven times the chevron's width.
                Column(modifier = Modifier.weight(280f)) {
                    Text(
                        text = header,
                        modifier = modifier,
                        fontSize = 16.dp.toSp(),
                        lineHeight = 20.dp.toSp(),
                        fontWeight = FontWeight.W400,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )

                    if (hasSubHeader) {
                        Text(
                            text = subHeader ?: "",
                            modifier = modifier.padding(top = 4.dp),
                            color = colorResource(id = R.color.colorB7B7B7),
                            fontSize = 14.dp.toSp(),
                            lineHeight = 16.dp.toSp(),
                            fontWeight = FontWeight.W400,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_left_gray),
                    contentDescription = null,
                    modifier = Modifier
                        .weight(40f)
                        .align(Alignment.CenterVertically)
                )
            }
            // The spacer and divider sit inside the text column, so the divider starts in line
            // with the texts rather than under the icon.
            Spacer(modifier = Modifier.height(verticalPadding.dp))
            if (showDivider) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(id = R.color.colorEEEEEE)
                )
            }
        }
    }
}

@Composable
internal fun favoriteSpotList(
    modifier: Modifier = Modifier,
    list: List<SpotListItem>,
    onItemClicked: (SpotListItem) -> Unit
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.favorite_spot_list_title),
            modifier = Modifier.padding(horizontal = 24.dp),
            fontSize = 24.dp.toSp(),
            lineHeight = 32.dp.toSp(),
            fontWeight = FontWeight.W700
        )
        LazyColumn(modifier = Modifier.padding(top = 24.dp, bottom = 24.dp)) {
            // Each entry is drawn by its variant. Every click lambda passes the SpotListItem
            // itself, not its model, to onItemClicked.
            items(list) { item ->
                when (item) {
                    is SpotListItem.Favorite ->
                        favoriteSpotItem(
                            Modifier,
                            item.model
                        ) {
                            onItemClicked(item)
                        }

                    is SpotListItem.SpotItem.Defined ->
                        placeItem(
                            Modifier,
                            item
                        ) {
                            onItemClicked(item)
                        }

                    // SpotDivider is matched as an object, without is, and draws a 10dp band
                    // between groups of rows.
                    SpotListItem.SpotDivider ->
                        HorizontalDivider(
                            thickness = 10.dp,
                            color = colorResource(id = R.color.colorEEEEEE)
                        )

                    is SpotListItem.SpotItem.NotDefined -> {
                        // An undefined FAVORITE row draws its divider only when the list holds no
                        // Favorite entries; undefined HOME and OFFICE rows always draw one.
                        val shouldShowDivider = when (item.type) {
                            // Searches the whole list each time an undefined FAVORITE row
                            // composes. For example, [NotDefined(HOME), NotDefined(FAVORITE)] has
                            // no Favorite entry, so the divider shows. Adding any Favorite entry
                            // hides it.
                            SpotType.FAVORITE -> list.firstOrNull { it is SpotListItem.Favorite } == null
                            else -> true
                        }

                        favoriteSpotRow(
                            Modifier,
                            item,
                            shouldShowDivider
                        ) {
                            onItemClicked(item)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Chooses the label string for a placeholder row. The when covers HOME, OFFICE and FAVORITE with
 * no else branch.
 */
@StringRes
internal fun SpotListItem.SpotItem.NotDefined.typeLabelRes(): Int {
    return when (type) {
        SpotType.HOME -> R.string.favorite_spot_list_item_home
        SpotType.OFFICE -> R.string.favorite_spot_list_item_office
        SpotType.FAVORITE -> R.string.favorite_spot_list_item_favorite
    }
}

/**
 * Chooses the icon for each type. favoriteSpotItem also uses the FAVORITE icon, so favorite rows
 * and the undefined FAVORITE row look alike.
 */
@DrawableRes
internal fun SpotType.typeIconRes(): Int {
    return when (this) {
        SpotType.HOME -> R.drawable.ic_home
        SpotType.OFFICE -> R.drawable.ic_company
        SpotType.FAVORITE -> R.drawable.ic_favorite_normal
    }
}

/**
 * For FAVORITE the header is empty, so a defined favorite shows only its address beneath the icon.
 */
@Composable
internal fun SpotListItem.SpotItem.Defined.typeTitle(): String {
    return when (type) {
        SpotType.HOME -> stringResource(id = R.string.home)
        SpotType.OFFICE -> stringResource(id = R.string.company)
        SpotType.FAVORITE -> ""
    }
}

/**
 * A missing address becomes an empty string instead of null.
 */
@Composable
internal fun SpotModel.formatAddress(): String {
    return locationInfo.address ?: ""
}
