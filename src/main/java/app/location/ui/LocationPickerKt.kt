/*
 * Shows a fixed-height location preview: an Android map fragment hosted inside Compose, a white
 * cover that fades away once the map reports idle, a centered pin image and, for editable targets,
 * a "Change" button. locationPicker creates one remembered idle flag and passes it to
 * addMapFragment. The fragment's callback sets that flag to true through onMapIdle and setMapIdle,
 * and the overlay reads it through isMapIdle. The map is attached only when a child fragment
 * manager is given and the point is not exactly (0.0, 0.0); otherwise the flag stays false and the
 * white cover remains under the pin.
 */
package app.location.ui

import app.place.PlaceMapFragment
import app.place.RemarkTarget
import app.domain.model.LocationPoint2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

import android.content.Context
import android.view.View

import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * Gives the container a freshly generated id so that the fragment transaction and the later
 * findFragmentById lookup both target this particular view.
 */
private fun createMapContainer(context: Context): FragmentContainerView {
    return FragmentContainerView(context).apply {
        id = View.generateViewId()
    }
}

/**
 * Passed as the map fragment's callback; in this file it is the only caller of setMapIdle, and it
 * only ever writes true.
 */
private fun onMapIdle(isMapIdle: MutableState<Boolean>) {
    setMapIdle(isMapIdle, true)
}

private fun addMapFragment(
    manager: FragmentManager,
    locationPoint: LocationPoint2,
    isMapIdle: MutableState<Boolean>,
    view: FragmentContainerView
) {
    // AndroidView runs update on every recomposition, so this lookup stops a second fragment from
    // being added to the same container; once one exists, later calls do nothing, even when
    // locationPoint has changed.
    val fragment = manager.findFragmentById(view.id)
    if (fragment == null) {
        val placeMapFragment = PlaceMapFragment.newInstance(
            TadaLatLng(locationPoint.latitude, locationPoint.longitude)
        ) {
            onMapIdle(isMapIdle)
        }
        
        // Uses replace with the container's generated id; commit schedules the transaction rather
        // than running it at once, so the fragment is not yet attached when this function returns.
        manager
            .beginTransaction()
            .replace(view.id, placeMapFragment)
            .commit()
    }
}

/**
 * isMapIdle and setMapIdle read and write the shared MutableState, and a write recomposes any
 * composable that read it.
 */
private fun isMapIdle(isMapIdle: MutableState<Boolean>): Boolean = isMapIdle.value
private fun setMapIdle(isMapIdle: MutableState<Boolean>, value: Boolean) {
    isMapIdle.value = value
}

@Composable
fun locationPicker(
    childFragmentManager: FragmentManager?,
    screenType: RemarkTarget,
    locationPoint: LocationPoint2,
    onChangeLocationButtonClicked: () -> Unit
) {
    // Starts as false so the white overlay covers the map from the first frame; remember keeps the
    // value across recompositions.
    val isMapIdleState = remember { mutableStateOf(false) }
    
    Box(
        modifier = Modifier
            .height(180.dp)
            .fillMaxWidth()
    ) {
        // Both conditions must hold: a point of (0.0, 103.8) still shows the map, while (0.0, 0.0)
        // or a null manager leaves only the overlay, the pin and the button.
        if (childFragmentManager != null &&
            (locationPoint.latitude != 0.0 || locationPoint.longitude != 0.0)
        ) {
            // Remembering the lambda keeps the same factory instance across recompositions.
            val factory = remember { { context: Context -> createMapContainer(context) } }
            AndroidView(
                factory = factory,
                update = { view: FragmentContainerView ->
                    addMapFragment(
                        manager = childFragmentManager,
                        locationPoint = locationPoint,
                        isMapIdle = isMapIdleState,
                        view = view
                    )
                }
            )
        }
        
        // Reading the state here subscribes this content to it, so when the fragment callback
        // writes true, the overlay fades out.
        AnimatedVisibility(
            visible = !isMapIdle(isMapIdleState),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Covers the map until it reports being idle
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            )
        }
        
        // Declared after the overlay, so the pin draws on top of both the map and the white cover;
        // the 33.dp bottom padding lifts it above the exact center.
        Image(
            painter = painterResource(
                id = 2131231729
            ),
            contentDescription = "Pickup Pin",
            modifier = Modifier
                .align(
                    alignment = Alignment.Center
                )
                .padding(
                    bottom = 33.dp
                )
        )
        
        if (screenType is RemarkTarget.Editable) {
            // The 1.dp minimum overrides Material's larger default button size, so the 16 by 8 dp
            // content padding around the text sets the button's size.
            Button(
                onClick = onChangeLocationButtonClicked,
                modifier = Modifier
                    .padding(
                        end = 16.dp,
                        bottom = 8.dp
                    )
                    .defaultMinSize(
                        minWidth = 1.dp,
                        minHeight = 1.dp
                    )
                    .align(
                        alignment = Alignment.BottomEnd
                    ),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 16.dp
                ),
                contentPadding = PaddingValues(
                    horizontal = 16.dp,
                    vertical = 8.dp
                )
            ) {
                Text(
                    text = "Change"
                )
            }
        }
    }
}
