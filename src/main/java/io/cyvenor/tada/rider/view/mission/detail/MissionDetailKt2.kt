/*
 * Shows a dismissible bottom sheet, visible while myFee is true, with a title, the given HTML text
 * in a scrollable area, and a full-width gradient button. Before rendering, the text is wrapped in
 * a div with 24px side margins. ScrollIndicatorLayout gives the scrolling area the column's
 * leftover height. It also overlays a bottom-end column that reads the same scroll state the HTML
 * container scrolls with. Dismissing the sheet and pressing the button both dispatch the same
 * action through dispatchAction.
 */
package io.cyvenor.tada.rider.view.mission.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import designsystem.BottomSheet
import app.ui2.ButtonSize
import designsystem.HtmlConfig
import designsystem.HtmlContainer
import app.ui2.GradientButton
import extensions.dpToSp
import io.cyvenor.tada.common.base.Actions

@Composable
fun MissionActionPanel(
    myFee: Boolean,
    text: String,
    dispatchAction: Actions = Actions,
) {
    // onDismissRequest sends the same action as the button, so closing the sheet is handled
    // exactly like confirming it.
    BottomSheet(
        dismissible = true,
        visible = myFee,
        cornerRadius = 20.dp,
        onDismissRequest = { dispatchAction.invoke(MissionDetailAction.OnTermsAndConditionsDialogConfirmed) }
    ) {
        Column {
            Spacer(Modifier.padding(top = 40.dp))
            Text(
                text = stringResource(2131822631),
                modifier = Modifier.padding(horizontal = 32.dp),
                fontSize = dpToSp(20.dp),
                fontWeight = FontWeight.Bold,
                lineHeight = dpToSp(24.dp)
            )
            Spacer(Modifier.padding(top = 24.dp))
            // One scroll state is shared by verticalScroll and ScrollIndicatorLayout, so
            // canScrollBackward follows the HTML's real position; separate states would leave the
            // overlay unaware of scrolling.
            val scrollState = rememberScrollState()
            ScrollIndicatorLayout(scrollState) {
                // With margin 24 the HTML becomes a div styled margin-left:24px;
                // margin-right:24px; wrapped around the original text.
                val value = text.withMargin(24)

                HtmlContainer(
                    modifier = Modifier
                        .verticalScroll(scrollState),
                    html = value,
                    config = HtmlConfig(
                        style = stringResource(2131822080)
                    )
                )
            }
            // The button sits after the weighted scroll area, so it keeps its own height below the
            // HTML however long the text is.
            M3Button(
                Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                stringResource(2131820829),
                ButtonSize.Large,
                onClick = { dispatchAction.invoke(MissionDetailAction.OnTermsAndConditionsDialogConfirmed) }
            )
        }
    }
}
@Composable
fun ColumnScope.ScrollIndicatorLayout(
    scrollState: ScrollState,
    content: @Composable () -> Unit
) {
    // weight(1f) needs the ColumnScope receiver; it gives the box the height left over in the
    // column, which also bounds the verticalScroll content.
    Box(
        modifier = Modifier.weight(1f)
    ) {
        // The content is drawn first, so the column declared after it is layered on top at the
        // bottom end.
        content()
        Column(
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            AnimatedVisibility(
                visible = scrollState.canScrollBackward,
                enter = fadeIn() + expandVertically(expandFrom = Alignment.Top, initialHeight = { 0 }),
                exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top, targetHeight = { 0 })
            ) {
            }
        }
    }
}
/**
 * 본문 겉에 div를 추가해 좌우 margin을 확보한다.
 */
fun String.withMargin(margin: Int) = marginedHtml(this, margin)
/**
 * The margin is written as pixels and the text is inserted as is, so it must already be HTML.
 */
private fun marginedHtml(text: String, margin: Int) = "<div style=\"margin-left:${margin}px; margin-right:${margin}px;\">$text</div>"

// The full-width button of the sheet.
@Composable
private fun M3Button(modifier: Modifier, text: String, size: ButtonSize, onClick: () -> Unit) =
    GradientButton(text = text, size = size, modifier = modifier, onClick = onClick)
