/*
 * Builds a search screen that keeps no query or result state of its own. The caller passes in the
 * query text, the placeholder and the result list, and receives every user action through
 * callbacks. Text edits, including the clear action, leave through onTextChanged, so the field
 * shows only what the caller sends back as text. Results are reported by their position in
 * searchResultList rather than by item, so callers must resolve indexes against the same list they
 * passed in. One shared interaction source ties the field's focus to whether its clear icon is
 * shown.
 */
package app.places.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.domain.model.LocationPoint2
import app.domain.model.SpotType2
import app.domain.model.SubPlace
import app.location5.LocationItem
import app.location5.LocationItemCard
import app.theme.CursorColor
import app.theme.PlaceholderTextColor
import app.theme.SearchBackgroundColor
import app.theme.SearchHeaderGradient
import extensions.dpToSp
import io.cyvenor.tada.rider.model.map.TadaLatLng

// Sample search results.
private val previewSearchResultList = listOf(
    SearchResultItem(
        placeId = "",
        title = "aaa",
        address = "aaa",
        distance = null,
        latLng = TadaLatLng(0.0, 0.0),
        bookmarkType = null,
        subPlaces = listOf(
            SubPlace("", "AAA", "", null, LocationPoint2(0.0, 0.0), SpotType2.FAVORITE, null),
            SubPlace("", "AAA", "", null, LocationPoint2(0.0, 0.0), null, null),
            SubPlace("", "AAA", "", null, LocationPoint2(0.0, 0.0), null, null)
        )
    ),
    SearchResultItem(
        placeId = "",
        title = "bbb",
        address = "bbb",
        distance = null,
        latLng = TadaLatLng(0.0, 0.0),
        bookmarkType = null,
        subPlaces = emptyList()
    ),
    SearchResultItem(
        placeId = "",
        title = "ccc",
        address = "ccc",
        distance = null,
        latLng = TadaLatLng(0.0, 0.0),
        bookmarkType = null,
        subPlaces = emptyList()
    ),
    SearchResultItem(
        placeId = "",
        title = "ddd",
        address = "ddd",
        distance = null,
        latLng = TadaLatLng(0.0, 0.0),
        bookmarkType = null,
        subPlaces = emptyList()
    ),
    SearchResultItem(
        placeId = "",
        title = "long long long long long long long long long long long long long long long long long long long long long",
        address = "long long long long long long long long long long long long long long long long long long long long long long long long long long",
        distance = null,
        latLng = TadaLatLng(0.0, 0.0),
        bookmarkType = null,
        subPlaces = emptyList()
    )
)

/**
 * Lays out a gradient header, holding the back and map buttons and a query row, above a scrolling
 * result list that takes the remaining height. onItemClicked receives the result index.
 * onSubPlaceItemClicked receives the result index plus the Int that the card reports.
 * onBookmarkClicked receives the result index plus null for a plain row, or the card's value for a
 * card.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchContent(
    placeHolderText: String,
    text: String,
    searchResultList: List<SearchResultItem>,
    onBackButtonClicked: () -> Unit,
    onMapButtonClicked: () -> Unit,
    onTextChanged: (String) -> Unit,
    onItemClicked: (Int) -> Unit,
    onSubPlaceItemClicked: (Int, Int) -> Unit,
    onBookmarkClicked: (Int, Int?) -> Unit
) {
    // Remembered so that the same source survives recomposition. It is passed to both
    // BasicTextField and DecorationBox, so the field and its decoration see one focus state. A new
    // instance on each recomposition would lose the tracked focus.
    val interactionSource = remember { MutableInteractionSource() }
    // Turns true when the field gains focus and false when it loses it. Because it is read during
    // composition, each change recomposes the screen, and that is what shows or hides the clear
    // icon.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // background is applied before padding, so the colour also fills the Scaffold inset area while
    // the content itself stays inside the insets.
    Scaffold { paddingValues ->
        Box(
            modifier = Modifier
                .background(SearchBackgroundColor)
                .padding(paddingValues)
        ) {
            // Stacks the header over the result area. The header takes its natural height and the
            // result box takes what is left.
            Column {
                Column(
                    modifier = Modifier.background(Brush.verticalGradient(SearchHeaderGradient))
                ) {
                    // A Box lets the two buttons be aligned to opposite ends independently of each
                    // other.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 10.dp)
                    ) {
                        // Only forwards the click; navigation is left entirely to the caller.
                        IconButton(
                            onClick = onBackButtonClicked,
                            modifier = Modifier.align(Alignment.CenterStart)
                        ) {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = null
                            )
                        }
                        // Forwards the click to onMapButtonClicked and changes no state here.
                        IconButton(
                            onClick = onMapButtonClicked,
                            modifier = Modifier.align(Alignment.CenterEnd)
                        ) {
                            Icon(
                                imageVector = Icons.Default.Done,
                                contentDescription = null
                            )
                        }
                    }
                    // Puts the pick-up image before the field, so the field is measured in the
                    // width the image leaves.
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Drawn from a fixed drawable resource id, with 16dp of padding on every
                        // side.
                        Image(
                            painter = painterResource(id = 2131231940),
                            contentDescription = "Pick up Icon",
                            modifier = Modifier.padding(16.dp)
                        )
                        Box {
                            // The value is hoisted: each edit goes to onValueChange, and the shown
                            // text changes only when the caller passes a new text. The decoration
                            // box shows the placeholder while text is empty. Its transparent
                            // container and indicator colours and zero contentPadding remove the
                            // Material fill, the underline and the insets, so only the header
                            // gradient shows behind the text. The placeholder uses the same
                            // dpToSp(20.dp) size and Medium weight as the text, so the two line
                            // up.
                            BasicTextField(
                                value = text,
                                onValueChange = onTextChanged,
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = TextStyle(
                                    fontSize = dpToSp(20.dp),
                                    fontWeight = FontWeight.Medium
                                ),
                                singleLine = true,
                                interactionSource = interactionSource,
                                cursorBrush = SolidColor(CursorColor),
                                decorationBox = { textField ->
                                    TextFieldDefaults.DecorationBox(
                                        value = text,
                                        innerTextField = textField,
                                        enabled = true,
                                        singleLine = true,
                                        visualTransformation = VisualTransformation.None,
                                        interactionSource = interactionSource,
                                        placeholder = {
                                            Text(
                                                text = placeHolderText,
                                                style = TextStyle(
                                                    fontSize = dpToSp(20.dp),
                                                    color = PlaceholderTextColor,
                                                    fontWeight = FontWeight.Medium
                                                )
                                            )
                                        },
                                        trailingIcon = {
                                            // The clear button is only offered while the field is focused and not empty
                                            if (isFocused && text.isNotEmpty()) {
                                                // A click sends an empty string through
                                                // onTextChanged, so the field clears only if the
                                                // caller applies it. clickable comes before padding,
                                                // so the 8dp on each side is also part of the touch
                                                // area.
                                                Icon(
                                                    painter = painterResource(id = 2131231677),
                                                    contentDescription = "Clear Button",
                                                    modifier = Modifier
                                                        .clickable { onTextChanged("") }
                                                        .padding(8.dp)
                                                )
                                            }
                                        },
                                        colors = TextFieldDefaults.colors(
                                            focusedContainerColor = Color.Transparent,
                                            unfocusedContainerColor = Color.Transparent,
                                            focusedIndicatorColor = Color.Transparent,
                                            unfocusedIndicatorColor = Color.Transparent
                                        ),
                                        contentPadding = PaddingValues(0.dp)
                                    )
                                }
                            )
                        }
                    }
                    // Sits inside the gradient column, so the gradient extends 16dp below the
                    // query row.
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // weight(1f) gives this box all the height the header leaves. That gives the
                // fillMaxSize LazyColumn a bounded height to fill.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // Lazy, so only the rows near the viewport are composed as the list scrolls.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // index is the item's position in searchResultList and is the first
                        // argument of every result callback. For example, tapping the third row
                        // calls onItemClicked(2).
                        itemsIndexed(
                            items = searchResultList
                        ) { index, searchResult ->
                            if (searchResult.subPlaces.isEmpty()) {
                                // Used when a result has no subPlaces. Its bookmark click always
                                // reports null as the second argument, so callers can tell it
                                // apart from a card's bookmark click.
                                LocationItem(
                                    item = searchResult,
                                    onClick = { onItemClicked(index) },
                                    onClickBookmark = { onBookmarkClicked(index, null) }
                                )
                            } else {
                                // Used when subPlaces holds at least one entry. Sub-place and
                                // bookmark clicks pass the card's Int along with the row index,
                                // for example onSubPlaceItemClicked(0, it) for the first result.
                                LocationItemCard(
                                    item = searchResult,
                                    onClick = { onItemClicked(index) },
                                    onSubPlaceClick = { onSubPlaceItemClicked(index, it) },
                                    onClickBookmark = { onBookmarkClicked(index, it) }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
