/*
 * Shows a remote image that fills its box, with an overlay chosen from the load state the image
 * reports. The overlay is a progress spinner while loading, the placeholder drawable on error or
 * before any state arrives, and nothing once loading succeeds. The image sends each state change
 * through onStateChanged into a remembered variable, and that change makes the when block
 * recompose and pick the matching overlay.
 */
package app.mission

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.theme.ThemeColors
import app.ui2.AsyncImage as NetworkImage
import coil.ImageLoader
import coil.compose.AsyncImagePainter

@Composable
fun ThumbnailImage(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    contentScale: ContentScale,
    imageUrl: String?,
    placeholderRes: Int
) {
    Box(modifier = modifier) {
        // 현재 이미지 로딩 상태를 추적하기 위한 상태 변수
        var asyncImageState by remember { mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty) }

        NetworkImage(
            url = imageUrl,
            context = LocalContext.current,
            imageLoader = imageLoader,
            contentScale = contentScale,
            modifier = Modifier.matchParentSize().align(Alignment.Center),
            contentDescription = "Mission Image",
            onStateChanged = remember { { state: AsyncImagePainter.State -> asyncImageState = state } }
        )

        when (asyncImageState) {
            // A loaded image is shown alone, without any overlay
            is AsyncImagePainter.State.Success -> return
            is AsyncImagePainter.State.Loading -> {
                // The spinner covers the whole box and is drawn on top of the image area.
                CircularProgressIndicator(
                    modifier = Modifier.matchParentSize().align(Alignment.Center),
                    color = ThemeColors.gray400
                )
            }
            is AsyncImagePainter.State.Error -> {
                // The placeholder is centred at its own size rather than scaled by contentScale
                // like the image.
                Image(
                    painter = painterResource(id = placeholderRes),
                    contentDescription = "Thumbnail Placeholder",
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            else -> {
                // Empty and any other state land here and show the same placeholder as Error.
                Image(
                    painter = painterResource(id = placeholderRes),
                    contentDescription = "Thumbnail Placeholder",
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
