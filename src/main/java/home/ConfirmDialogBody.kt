/*
 * Lays out the content of a confirmation dialog: up to three text blocks in a padded column,
 * followed by a row with a cancel button and an OK button. Each text block is drawn only when its
 * string is non-empty, so passing all empty strings leaves just the top spacer and the button row.
 * Clicks go through two private helpers, and only the cancel helper accepts a missing callback.
 */
package home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import extensions.dpToSp

@Composable
internal fun ConfirmDialogBody(
    title: String,
    titleStyle: TextStyle,
    message: String,
    messageStyle: TextStyle,
    subtitle: String,
    subtitleStyle: TextStyle,
    onNegativeButtonClicked: (() -> Unit)?,
    onPositiveButtonClicked: () -> Unit
) {
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // Fixed top gap, added even when all three texts are empty.
            Spacer(
                Modifier.height(16.dp)
            )

            // Title
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp,
                        ),
                    lineHeight = 28.sp,
                    style = titleStyle,
                )
            }

            // Message
            if (message.isNotEmpty()) {
                // The line height here comes from dpToSp, while the title and subtitle use a fixed
                // sp value. An explicit lineHeight argument overrides the one in the passed style.
                Text(
                    text = message,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 24.dp,
                            end = 16.dp,
                        ),
                    lineHeight = dpToSp(28.dp),
                    style = messageStyle,
                )
            }

            // Subtitle
            if (subtitle.isNotEmpty()) {
                // Uses an 8.dp top gap instead of the 24.dp used by the title and message, so it
                // sits closer to the text above it.
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            end = 16.dp,
                        ),
                    lineHeight = 28.sp,
                    style = subtitleStyle,
                )
            }

            // Leftover width is split by the weights 0.5 : 1 : 0.5, giving a quarter on each side
            // and half between the buttons. For example, 120dp of free space becomes 30dp, 60dp
            // and 30dp.
            Row {
                Spacer(Modifier.weight(0.5f))

                // The button is shown even when there is no negative callback, and a click then
                // does nothing. The remembered lambda is rebuilt only when the callback changes.
                TextButton(
                    onClick = remember(onNegativeButtonClicked) {
                        {
                            runIfNotNull(onNegativeButtonClicked)
                        }
                    },
                    modifier = Modifier.padding(16.dp),
                ) {
                    Text(
                        text = "Cancel".uppercase(),
                        fontSize = 14.sp,
                    )
                }

                Spacer(Modifier.weight(1.0f))

                TextButton(
                    onClick = remember(onPositiveButtonClicked) {
                        {
                            runOnClick(onPositiveButtonClicked)
                        }
                    },
                    modifier = Modifier.padding(16.dp),
                ) {
                    Text(
                        text = "OK".uppercase(),
                        fontSize = 14.sp,
                    )
                }

                Spacer(Modifier.weight(0.5f))
            }
        }
    }
}

private fun runIfNotNull(function0: (() -> Unit)?) {
    if (function0 != null) {
        function0.invoke()
    }
}

/**
 * The positive callback is non-nullable, so it is invoked without a null check.
 */
private fun runOnClick(function0: () -> Unit) {
    function0.invoke()
}
