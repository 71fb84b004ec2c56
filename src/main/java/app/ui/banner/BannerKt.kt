/*
 * Draws a tappable home banner: a box of fixed aspect ratio holding the banner image, or a bundled
 * default drawable when there is no image URL, with a title and a description laid over its left
 * side. bannerCard takes every field from an optional UserBanner. For each missing field it falls
 * back to a string resource or to the theme's text-on-image colour, and it leaves the image
 * loading to bannerImage. A tap becomes HomeEvent.OnBannerSelected, sent through actions.
 */
package app.ui.banner

import android.os.Build

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt

import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size

import io.cyvenor.tada.common.base.Actions

import home.DrawableIds
import home.DialogStrings
import home.HomeEvent

import app.banner.UserBanner

import app.ui.throttleClickable as appClickable

import app.theme.getShapes
import app.theme.getTypography
import app.theme.rememberTextStyle
import app.theme.rememberMediumTextStyle

/**
 * Loads url with Coil and stretches the result across the given width, cropping whatever
 * overflows.
 */
@Composable
fun bannerImage(
    modifier: Modifier = Modifier,
    url: String,
) {
    val context = LocalContext.current

    // Animated banners: ImageDecoder from API 28 on, the GIF decoder below that.
    val imageLoader =
        ImageLoader.Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()

    // Size.ORIGINAL decodes the image at its source dimensions instead of scaling it down to the
    // composable's bounds.
    val painter =
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(context).data(url).size(Size.ORIGINAL).build(),
            imageLoader = imageLoader,
        )

    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.fillMaxWidth(),
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun bannerCard(
    modifier: Modifier = Modifier,
    userBanner: UserBanner? = null,
    actions: Actions = Actions,
) {
    // The event goes out only when the banner has both a detail type and detail content;
    // return@let leaves just the let block, so a missing detailContent makes the tap do nothing.
    val onBannerClick = {
        userBanner?.banner?.detailType?.let { detailType ->
            val detailContent = userBanner.banner.detailContent ?: return@let
            actions.invoke(HomeEvent.OnBannerSelected(detailType, detailContent))
        }
    }

    // The ratio is width over height: at 360dp wide the box is about 201.6dp tall, and both the
    // image and the text row fill that area.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .aspectRatio(1.7857143f)
                .appClickable { onBannerClick() },
    ) {
        val imageUrl = userBanner?.banner?.content

        if (imageUrl != null) {
            bannerImage(
                modifier = Modifier.fillMaxSize(),
                url = imageUrl,
            )
        }

        // This test is the negation of the one above, so exactly one image is drawn; the default
        // also covers a null userBanner.
        if (imageUrl == null) {
            Image(
                painter = painterResource(DrawableIds.bannerDefault),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        // With no banner, the title is formatted with an empty name.
        val userName = userBanner?.userName ?: ""

        // Text is centred in the full height, lifted by the 20dp bottom padding and pushed down by
        // the status-bar inset.
        Row(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .padding(bottom = 20.dp)
                    .statusBarsPadding(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(24.dp))

            Column(
                modifier = Modifier.width(185.dp),
            ) {
                // bannerTitle takes userName as its format argument; a long result is cut to one
                // line with an ellipsis inside the fixed 24dp height.
                val title = stringResource(DialogStrings.bannerTitle, userName)
                Text(
                    title,
                    modifier = Modifier.height(24.dp),
                    style = rememberMediumTextStyle(getTypography().body),
                    color = userBanner?.banner?.descriptionColor?.let { Color(it.toColorInt()) }
                        ?: getShapes().textOnImage,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // Both texts use descriptionColor when it is present; toColorInt throws
                // IllegalArgumentException for any string Color.parseColor cannot read, so the
                // value must be a colour such as #RRGGBB.
                Text(
                    text = userBanner?.banner?.description
                        ?: stringResource(DialogStrings.bannerDescription),
                    style = rememberTextStyle(getTypography().body),
                    color = userBanner?.banner?.descriptionColor?.let { Color(it.toColorInt()) }
                        ?: getShapes().textOnImage,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}
