/*
 * Builds a Compose referral screen as a scrolling list whose rows are chosen by the type of each
 * ReferralItem: a campaign image, a card showing a connected name, or a card for entering a
 * referral code. InviteScreen owns the list's scroll state and passes each row the flags and
 * callbacks it was given, so text, enablement and events all stay with the caller. Input is
 * controlled: the code shown comes from the item, and edits go out through onInputChanged. A
 * scroll request is a flag that the caller raises and then clears once onScrolledToMidItem is
 * called.
 */
package app.referral2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.ui2.ButtonSize
import app.ui2.ContentBox
import app.ui2.GradientButton
import coil3.compose.AsyncImage
import io.cyvenor.tada.rider.R

@Composable
fun campaignImage(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    onClick: (() -> Unit)? = null
) {
    // With a null or blank URL nothing is emitted, so the caller's padding is dropped too and the
    // row collapses to zero height.
    if (!imageUrl.isNullOrBlank()) {
        // The caller's modifier comes first, so a top padding passed in sits outside the
        // background fill. When onClick is null the click is disabled outright, not just ignored.
        AsyncImage(
            model = imageUrl,
            contentDescription = "campaign Image",
            modifier = modifier
                .fillMaxWidth()
                .background(colorResource(2131099912))
                .clickable(enabled = onClick != null) { onClick?.invoke() },
            contentScale = ContentScale.FillWidth
        )
    }
}

@Composable
fun InviteScreen(
    modifier: Modifier = Modifier,
    itemList: List<ReferralItem>,
    isLoading: Boolean,
    isSubmitButtonEnabled: Boolean,
    shouldScrollToMidItem: Boolean,
    onInputClicked: () -> Unit,
    onInputChanged: (String) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    onInviteFriendClicked: () -> Unit,
    onImageClicked: () -> Unit,
    onScrolledToMidItem: () -> Unit
) {
    // Remembered so the scroll position survives recomposition and the effect below can drive it.
    val listState = rememberLazyListState()
    // Scroll to the second item when requested, then report it
    LaunchedEffect(shouldScrollToMidItem) {
        // The effect restarts whenever the flag changes, including the change back to false, which
        // is why this check is needed. A flag that stays true is not acted on again until it drops
        // and rises.
        if (shouldScrollToMidItem) {
            listState.scrollToItem(1)
            // scrollToItem suspends until the list is positioned, so the caller hears of the
            // scroll only after it has happened.
            onScrolledToMidItem()
        }
    }
    ContentBox(isLoading) {
        LazyColumn(
            modifier = modifier.background(Color.White),
            state = listState
        ) {
            // Items carry no keys, so rows are matched by position across recompositions.
            items(itemList) { item ->
                when (item) {
                    is ReferralItem.ImageItem -> {
                        // paddingTop is treated as dp. A non-clickable image gets a null handler,
                        // which turns its click off entirely.
                        campaignImage(
                            Modifier.padding(top = item.paddingTop.dp),
                            item.imageUrl,
                            if (item.isClickable) onImageClicked else null
                        )
                    }
                    is ReferralItem.ConnectedItem -> {
                        // Connected and disconnected cards share 16dp start, top and end padding
                        // and have none at the bottom.
                        connectedCard(
                            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                            item.connectedName
                        )
                    }
                    is ReferralItem.DisconnectedItem -> {
                        ReferralCard(
                            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                            item.referralCode,
                            isSubmitButtonEnabled,
                            onInputClicked,
                            onInputChanged,
                            onSubmitButtonClicked,
                            onInviteFriendClicked
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun connectedCard(
    modifier: Modifier,
    connectedName: String
) {
    // Uses the same shape, container color and elevation as ReferralCard, so both states of the
    // card look alike.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(2131100720)),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.connected_with),
                color = Color.Black,
                fontSize = dpToSp(14.dp),
                fontWeight = FontWeight.Bold
            )
            // Padding before the background leaves a 16dp gap above the tinted box. The 12dp
            // vertical padding after it sits inside the tint, around the name.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .background(colorResource(2131100528), RoundedCornerShape(6.dp))
                    .padding(vertical = 12.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = connectedName,
                    color = colorResource(2131100525),
                    fontSize = dpToSp(18.dp),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

@Composable
fun ReferralCard(
    modifier: Modifier,
    referralCode: String,
    isSubmitButtonEnabled: Boolean,
    onInputClicked: () -> Unit,
    onInputChanged: (String) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    onInviteFriendClicked: () -> Unit
) {
    // Remembered so that one source is shared with the TextField across recompositions. It is the
    // only link between the field's press state and isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // A press on the input field is reported as a click
    if (isPressed) {
        // This runs in the composition body rather than in a touch handler, so it fires on a
        // recomposition that sees the pressed state.
        onInputClicked()
    }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(2131100720)),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.referral_support),
                color = Color.Black,
                fontSize = dpToSp(14.dp),
                fontWeight = FontWeight.Bold
            )
            // This is a controlled field that only shows referralCode, so onInputChanged must lead
            // to an item with the updated code or typed characters will not appear. The Characters
            // option only asks the keyboard for capitals and does not change the text that
            // arrives.
            TextField(
                value = referralCode,
                onValueChange = onInputChanged,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                textStyle = TextStyle(
                    color = colorResource(2131099706),
                    fontSize = dpToSp(18.dp),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
                singleLine = true,
                interactionSource = interactionSource,
                shape = RoundedCornerShape(6.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = colorResource(2131099910),
                    unfocusedContainerColor = colorResource(2131099910),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
            // Enablement comes straight from the caller, and this card does not check the code
            // itself.
            GradientButton(
                modifier = Modifier.padding(top = 10.dp),
                text = stringResource(R.string.submit),
                size = ButtonSize.Large,
                enabled = isSubmitButtonEnabled,
                onClick = onSubmitButtonClicked
            )
            Text(
                text = stringResource(R.string.find_friend_invite),
                modifier = Modifier.padding(top = 10.dp),
                color = colorResource(2131099915),
                fontSize = dpToSp(12.dp)
            )
            // ClickableText passes the offset of the tapped character, which is ignored here, so a
            // tap anywhere on the text invites a friend.
            ClickableText(
                text = AnnotatedString(stringResource(R.string.invite_friend)),
                modifier = Modifier.padding(top = 10.dp),
                style = TextStyle(
                    color = colorResource(2131100525),
                    fontSize = dpToSp(12.dp),
                    textDecoration = TextDecoration.Underline
                ),
                onClick = { onInviteFriendClicked() }
            )
        }
    }
}
