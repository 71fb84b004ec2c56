/*
 * Shows a title with an optional parenthesised note, a 16dp gap, then one row of image tiles 8dp
 * apart. The image list is only read. Add, open and remove clicks go to the callbacks, and the row
 * changes only when the caller passes a new list.
 */
package app.location.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ImageList(
    editable: Boolean,
    titleRes: Int,
    showSubtext: Boolean,
    maxImages: Int,
    images: List<String>,
    onAddImageClicked: () -> Unit,
    onImageClicked: (imageIndex: Int) -> Unit,
    onRemoveButtonClicked: (imageIndex: Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // When showSubtext is false, null is passed, so LabeledText adds no note and no space.
        LabeledText(
            text = stringResource(titleRes),
            subtext = if (showSubtext) {
                "(" + stringResource(2131822610) + ")"
            } else {
                null
            },
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The add tile is shown first while more images may still be added
            if (images.size < maxImages &&
                editable
            ) {
                // With maxImages 3 and two images, an editable row gets this tile followed by two
                // images. At three images, or with editable false, the tile is skipped. It
                // receives the current count, images.size.
                UrlImage(
                    maxImages,
                    ImageItem.ResourceImage(images.size),
                    onAddImageClicked,
                    {},
                    {},
                )
            }

            // index counts only entries of images, so the leading add tile never shifts it: the
            // first URL reports 0 to both callbacks.
            images.forEachIndexed { index, url ->
                UrlImage(
                    maxImages,
                    ImageItem.RemoteImage(url, editable),
                    { onImageClicked(index) },
                    { onRemoveButtonClicked(index) },
                    {},
                )
            }
        }
    }
}
