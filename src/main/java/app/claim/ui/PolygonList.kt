/*
 * Draws a collapsible section made of a thick divider, a tappable header with a turning chevron,
 * and a map preview shown only while expanded. Tapping the header flips a remembered flag. That
 * flag drives both the chevron's spring rotation and the AnimatedVisibility around the map. The
 * map is a fragment placed into a container view through AndroidView: it is added on update when
 * the container holds none, and removed when the view is released. A clickable overlay stacked
 * over the map turns taps into a polygon-map-clicked action.
 */
package app.claim.ui

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import app.mission.PolygonMapFragment
import extensions.dpToSp
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.mission.detail.MissionDetailAction
import app.theme.ThemeColors.gray600 as ArrowTint
import app.theme.DividerColor
import app.theme.ThemeColors.white as HeaderBackground
import app.theme.ThemeColors.textPrimary as TitleTextColor
import app.mission.CustomPolygon
import androidx.compose.material3.ripple

/**
 * A null fragmentManager or an empty polygon list leaves the expanded area empty, while the header
 * still shows and toggles.
 */
@Composable
fun showPolygonList(
    fragmentManager: FragmentManager?,
    polygons: List<CustomPolygon>,
    actions: Actions = Actions,
) {
    Column {
        // The 8dp height makes the divider a thick separating band rather than a hairline.
        HorizontalDivider(
            modifier = Modifier.height(8.dp),
            color = DividerColor
        )
        // Starts false, so the section is collapsed at first. Because it is held with remember
        // rather than rememberSaveable, it persists across recompositions but not across
        // recreation of the composition.
        var isExpanded by remember { mutableStateOf(false) }

        // Header with expand/collapse
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = { isExpanded = !isExpanded }
                )
                .background(HeaderBackground)
                .padding(16.dp, 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight of 1f gives the title all leftover width, which pushes the chevron to the
            // row's end.
            Text(
                text = stringResource(2131822221),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = TitleTextColor,
                    fontSize = dpToSp(18.dp),
                    fontWeight = FontWeight.Medium,
                    lineHeight = dpToSp(24.dp)
                )
            )
            // The icon reads this value, and the animation's per-frame callback writes into it.
            val rotation = remember { mutableFloatStateOf(0f) }
            // The animation starts from the same 0f as the rotation state, matching the collapsed
            // start.
            val rotateAnimation = remember { Animatable(rotation.floatValue) }
            // Keyed on isExpanded, so each toggle cancels any running animation and starts a new
            // one from the current angle. For example, collapsing while at 90° springs from 90
            // back to 0.
            LaunchedEffect(isExpanded) {
                if (!isExpanded) {
                    // The trailing block runs each animation frame, copying the animated value
                    // into rotation so the icon redraws.
                    rotateAnimation.animateTo(
                        targetValue = 0f,
                        animationSpec = spring(),
                    ) { rotation.floatValue = value }
                } else {
                    // Expanding turns the chevron by a half turn.
                    rotateAnimation.animateTo(
                        targetValue = 180f,
                        animationSpec = spring(),
                    ) { rotation.floatValue = value }
                }
            }
            // Reading rotation.floatValue here makes each frame's angle trigger a redraw with the
            // new rotation.
            Icon(
                painter = painterResource(R.drawable.icon_chevron_right),
                contentDescription = "Polygon Arrow",
                modifier = Modifier.rotate(rotation.floatValue),
                tint = ArrowTint
            )
        }

        // Map content with animated expansion
        AnimatedVisibility(
            visible = isExpanded,
        ) {
            // IntrinsicSize.Min gives the box a bounded height taken from the 258dp map container.
            // This lets the overlay's fillMaxSize cover exactly the map.
            Box(
                modifier = Modifier.height(IntrinsicSize.Min)
            ) {
                // The map and its overlay need both a fragment manager to host the fragment and at
                // least one polygon to show.
                if (fragmentManager != null && polygons.isNotEmpty()) {
                    // Map container
                    AndroidView(
                        factory = { context ->
                            FragmentContainerView(context).apply {
                                // FragmentManager places and finds fragments by container id, so
                                // each new container gets a unique generated id. The onRelease and
                                // update callbacks both rely on it.
                                id = View.generateViewId()
                            }
                        },
                        modifier = Modifier
                            .height(258.dp)
                            .fillMaxWidth(),
                        onRelease = { view ->
                            fragmentManager.findFragmentById(view.id)?.let { fragment ->
                                fragmentManager.beginTransaction()
                                    .remove(fragment)
                                    .commitAllowingStateLoss()
                            }
                        },
                        update = { view ->
                            if (fragmentManager.findFragmentById(view.id) == null) {
                                // update runs on first layout and on later recompositions. The
                                // null check keeps a single fragment per container and reuses it
                                // afterwards.
                                val mapFragment = PolygonMapFragment.newInstance(polygons)
                                // This add uses commit, while removal on release uses
                                // commitAllowingStateLoss, so teardown can still go through after
                                // state has been saved.
                                fragmentManager.beginTransaction()
                                    .replace(view.id, mapFragment)
                                    .commit()
                            }
                        }
                    )
                    // Overlay that catches taps on the map preview
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                onClick = { actions.invoke(MissionDetailAction.OnPolygonMapClicked) }
                            )
                    )
                }
            }
        }
    }
}
