package app.ui.map

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import app.mission.CustomPolygon
import app.mission.PolygonMapFragment
import app.ui.topbar.NavIcon
import app.ui.topbar.TopAppBar
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.mission.detail.MissionDetailAction

/**
 * PolygonMapView
 *
 * @param modifier Modifier for styling
 */
@Composable
fun PolygonMapView(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    polygons: List<CustomPolygon>,
) {
    // update can run again on each recomposition. The guard in addPolygonFragment decides whether
    // a fragment is added, so polygons reach the map only when one is created.
    AndroidView(
        factory = { context -> createMapContainer(context) },
        modifier = modifier,
        update = { view ->
            addPolygonFragment(fragmentManager, polygons, view)
        },
        onRelease = { view ->
            val fragment = fragmentManager.findFragmentById(view.id)
            if (fragment != null && !fragmentManager.isStateSaved) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        },
    )
}

/**
 * createMapContainer
 *
 * @param context Android context
 * @return FragmentContainerView container for map Fragment
 */
private fun createMapContainer(context: Context): FragmentContainerView {
    return FragmentContainerView(context).apply {
        // Each container gets a fresh generated id, so the fragment lookup and replacement target
        // this container rather than another view's.
        id = View.generateViewId()
    }
}

/**
 * addPolygonFragment
 *
 * @param fragmentManager Fragment manager for transactions
 * @param polygons List of polygons to display
 * @param view Container view for the fragment
 */
private fun addPolygonFragment(
    fragmentManager: FragmentManager,
    polygons: List<CustomPolygon>,
    view: FragmentContainerView,
) {
    // Only adds the map fragment once per container
    if (fragmentManager.findFragmentById(view.id) == null) {
        val fragment = PolygonMapFragment.newInstance(polygons = polygons, initialZoom = 12f, zoomable = true, showMyLocation = true)
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(view.id, fragment)
        transaction.commit()
    }
}

/**
 * MissionDetailScreen
 *
 * @param polygons Polygons to display on the map
 * @param fragmentManager Fragment manager hosting the map; without one the screen is dismissed
 * @param onAction Handler for screen actions
 */
@Composable
fun MissionDetailScreen(
    polygons: List<CustomPolygon>,
    fragmentManager: FragmentManager?,
    onAction: Actions = Actions,
) {
    // Without a fragment manager the map cannot be hosted, so dismissal is requested and nothing
    // is drawn. This runs during composition, so it can fire on every recomposition while the
    // manager is null.
    if (fragmentManager == null) {
        onAction(MissionDetailAction.OnPolygonMapDismissRequested)
        return
    }
    // The top bar's back arrow sends the same dismissal action used when no fragment manager
    // exists.
    Scaffold(
        topBar = {
            TopAppBar(
                title = stringResource(R.string.vl_mission_detail_title_default),
                navIcon = NavIcon.BackIcon(),
                onNavIconClick = { onAction(MissionDetailAction.OnPolygonMapDismissRequested) },
            )
        },
        content = { paddingValues ->
            PolygonMapView(
                fragmentManager = fragmentManager,
                polygons = polygons,
                modifier = Modifier.padding(paddingValues),
            )
        },
    )
}
