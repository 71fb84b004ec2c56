/*
 * Holds one composable lambda that AnimatedContent can use to draw a car picture, given the
 * picture's drawable resource id.
 */
package app.product.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object CarImageHolder {

    /**
     * The Int goes straight to painterResource as a drawable id. Padding comes after size, so the
     * image draws in a 56 by 41 dp area (56 minus 15), bottom-centred and scaled to fit.
     */
    val content: @Composable AnimatedContentScope.(Int) -> Unit =
        { carImageResource ->
            val modifier = Modifier
                .size(56.dp).padding(bottom = 15.dp)
            val alignment: Alignment = Alignment.BottomCenter
            val contentScale: ContentScale = ContentScale.Fit
            Image(painterResource(carImageResource), "car image", modifier, alignment, contentScale)
        }
}
