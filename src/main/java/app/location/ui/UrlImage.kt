package app.location.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

/** A tile of an image list: the add tile, counting the images so far, or an image by its URL. */
sealed interface ImageItem {
    /** The add tile; [count] images of the list's maximum are there already. */
    data class ResourceImage(val count: Int) : ImageItem

    /** An image by [url]; [editable] shows its remove button. */
    data class RemoteImage(val url: String, val editable: Boolean) : ImageItem
}

/**
 * One square tile of an image list. [onClick] runs on a tap of the tile, [onRemoveClick] on a tap
 * of an image's remove button, [onError] when an image fails to load.
 */
@Composable
fun UrlImage(
    maxImages: Int,
    item: ImageItem,
    onClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onError: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    Box(modifier = Modifier.size(72.dp)) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .align(Alignment.BottomStart)
                .clip(shape)
                .border(1.dp, Color(0xFFDDDDDD), shape)
                .background(Color(0xFFF5F5F5))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            when (item) {
                is ImageItem.ResourceImage -> Text(
                    text = "+\n${item.count}/$maxImages",
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                )

                is ImageItem.RemoteImage -> AsyncImage(
                    model = item.url,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    contentScale = ContentScale.Crop,
                    onError = { onError() },
                )
            }
        }
        if (item is ImageItem.RemoteImage && item.editable) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onRemoveClick),
            ) {
                RemoveButtonComposables.removeButtonContent.invoke(androidx.compose.runtime.currentComposer, 0)
            }
        }
    }
}
