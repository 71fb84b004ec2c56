/*
 * Renders the reward dialog for a mission. It shows an animated dialog with a title, then a
 * scrolling body holding a thumbnail, an optional copyable code for unique-code rewards and
 * optional HTML content, then a bottom button. MissionRewardContent builds the dialog from a
 * RewardContent model. It reports user events to the actions callback as MissionDetailAction
 * values: dismissal, copy with the code, and confirmation with the whole model. RewardCodeSection
 * draws the code row and reports taps through one copy callback. The only state kept here is the
 * scroll position and the shared interaction source.
 */
package io.cyvenor.tada.rider.view.mission.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui2.ButtonSize
import app.ui2.GradientButton
import designsystem.HtmlConfig
import app.ui2.drawAnimatedDialog
import designsystem.HtmlContainer
import extensions.dpToSp
import app.mission.ThumbnailImage
import coil.ImageLoader
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.mission.detail.MissionDetailAction.OnCopyButtonClicked
import io.cyvenor.tada.rider.view.mission.detail.MissionDetailAction.OnRewardDialogConfirmed as OnRewardButtonClicked
import io.cyvenor.tada.rider.view.mission.detail.MissionDetailAction.OnRewardDialogDismissRequest
import app.mission.model.RewardContent
import io.cyvenor.tada.rider.view.mission.detail.ScrollIndicatorLayout as ScrollableRewardBody
import app.theme.ThemeColors.gray300 as GrayLight
import app.theme.ThemeColors.gray100 as SurfaceSecondary
import app.theme.ThemeColors.blueAccent as TextAccent
import app.theme.TextPrimary

/**
 * The caller owns visible and must change it in response to the dismiss and confirm actions,
 * because this function never changes it itself.
 */
@Composable
fun MissionRewardContent(
    visible: Boolean,
    model: RewardContent,
    imageLoader: ImageLoader,
    actions: Actions = Actions
) {
    // Voucher rewards label the button with R.string.ok, and every other RewardContent type,
    // UniqueCode included, uses R.string.use_in_app. The button sends the same confirm action in
    // both cases.
    val buttonText =
        if (model is RewardContent.Voucher) R.string.ok else R.string.use_in_app
    val cornerRadius = 20.dp
    // A tap outside the dialog, or any other dismiss request, sends OnRewardDialogDismissRequest.
    // The 20 dp radius above sets the rounding of the dialog frame.
    drawAnimatedDialog(
        dismissOnClickOutside = true,
        visible = visible,
        cornerRadius = cornerRadius,
        onDismissRequest = { actions(OnRewardDialogDismissRequest) }) {
        // The title and the button sit outside the scrolling column, so only the body between them
        // moves when the user scrolls.
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 40.dp)
        ) {
            // The title text comes from a string resource referenced by its numeric id. Font size
            // and line height are given as dp values and converted with dpToSp.
            Text(
                text = stringResource(id = 2131822543),
                modifier = Modifier.padding(horizontal = 32.dp).padding(bottom = 24.dp),
                color = TextPrimary,
                fontSize = dpToSp(24.dp),
                fontWeight = FontWeight.Bold,
                lineHeight = dpToSp(32.dp)
            )
            // One ScrollState feeds both the wrapper and verticalScroll below, so the wrapper
            // reads the position of the content it wraps. With a separate state, the wrapper would
            // never see the content scroll.
            val scrollState = rememberScrollState()
            ScrollableRewardBody(scrollState = scrollState) {
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(horizontal = 32.dp)
                        .fillMaxWidth()
                ) {
                    // The image appears for every reward type. Its aspect ratio sets the height
                    // from the full width. The gray background fills the same 10 dp rounded shape
                    // that clip applies to the image.
                    ThumbnailImage(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.7277777f)
                            .background(color = GrayLight, shape = RoundedCornerShape(10.dp))
                            .clip(RoundedCornerShape(10.dp)),
                        imageLoader = imageLoader,
                        contentScale = ContentScale.Crop,
                        imageUrl = model.imageUrl,
                        placeholderRes = 2131232242
                    )
                    // Only UniqueCode models can add a code row. Every other type adds nothing at
                    // this point.
                    when (model) {
                        is RewardContent.UniqueCode -> {
                            // A null code skips the row and its top spacer, so no empty box is
                            // drawn. The copy action carries the exact code that is shown.
                            model.code?.let { couponCode ->
                                RewardCodeSection(
                                    rewardCode = couponCode,
                                    onCopyButtonClicked = {
                                        actions(OnCopyButtonClicked(couponCode))
                                    },
                                )
                            }
                        }

                        else -> {}
                    }
                    // When contentHtml is null, neither the spacer nor the container is added, so
                    // the body ends at the image or the code row.
                    model.contentHtml?.let { contentHtml ->
                        Spacer(modifier = Modifier.height(24.dp))
                        // The HTML styling comes from a string resource passed as the style of
                        // HtmlConfig.
                        HtmlContainer(
                            modifier = Modifier.fillMaxWidth(),
                            html = contentHtml,
                            config = HtmlConfig(style = stringResource(id = 2131822080))
                        )
                    }
                }
            }
            // The button sends OnRewardDialogConfirmed, imported here as OnRewardButtonClicked,
            // with the full model. The handler can then act on the reward type.
            GradientButton(
                modifier = Modifier.padding(16.dp),
                text = stringResource(id = buttonText),
                size = ButtonSize.Large,
                onClick = { actions(OnRewardButtonClicked(model)) }
            )
        }
    }
}

/**
 * Draws a bordered row with the code on the left and a Copy label on the right, spaced apart and
 * vertically centered. Both the row and the label call onCopyButtonClicked.
 */
@Composable
private fun RewardCodeSection(rewardCode: String, onCopyButtonClicked: () -> Unit) {
    // Shared so that tapping anywhere on the row copies the code, while only the label shows a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The spacer is emitted here rather than by the caller, so the 24 dp gap exists only when the
    // row does.
    Spacer(modifier = Modifier.height(24.dp))
    // Modifier order matters here. Border and background are drawn at full size, and the click
    // area covers the whole row. Padding comes last, so it insets only the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(width = 1.dp, color = GrayLight, shape = RoundedCornerShape(6.dp))
            .background(color = SurfaceSecondary, shape = RoundedCornerShape(6.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onCopyButtonClicked
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = rewardCode,
            style = TextStyle(
                color = TextPrimary,
                fontSize = dpToSp(16.dp),
                fontWeight = FontWeight.Medium,
                lineHeight = dpToSp(24.dp)
            )
        )
        // The label has its own clickable with a bounded ripple. A tap on the label is handled by
        // this inner clickable instead of the row's, and both call the same callback, so the copy
        // runs once per tap.
        Text(
            text = "Copy",
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = onCopyButtonClicked
            ),
            style = TextStyle(
                color = TextAccent,
                fontSize = dpToSp(12.dp),
                fontWeight = FontWeight.SemiBold,
                lineHeight = dpToSp(16.dp),
                textDecoration = TextDecoration.Underline
            )
        )
    }
}
