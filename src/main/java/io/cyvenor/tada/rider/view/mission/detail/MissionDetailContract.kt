/*
 * Describes the immutable UI state of the mission detail screen: its content, schedule, stamp
 * rewards, map polygons and the visibility of the map, the terms sheet and the reward dialog.
 * State changes by copying. withLoading is how the UiState contract toggles only the loading flag.
 * Both dialog states default to hidden with empty or default content.
 */
package io.cyvenor.tada.rider.view.mission.detail

import android.os.Parcelable
import io.cyvenor.tada.rider.model.map.TadaLatLng
import kotlinx.parcelize.Parcelize
import app.mission.model.CardStatus
import app.mission.model.MissionStatus
import app.mission.model.Reward
import app.mission.model.RewardContent
import app.mission.model.RewardSchedule
import app.mission.model.StampItem
import app.mvi.UiState

interface MissionDetailContract {

    /**
     * id and imageUrl are nullable, so a state can be built before a mission is loaded.
     * useKhmerFont defaults to false.
     */
    data class State(
        override val loading: Boolean,
        val id: String?,
        val imageUrl: String?,
        val missionStatus: MissionStatus,
        val validPeriod: String,
        val timeSpans: List<RewardSchedule>,
        val title: String,
        val description: String,
        val polygonState: PolygonState,
        val isPolygonMapVisible: Boolean,
        val stampCardStatus: CardStatus,
        val rewards: List<StampItem>,
        val termsAndConditionsDialogState: TermsAndConditionsDialogState,
        val rewardDialogState: RewardDialogState,
        val useKhmerFont: Boolean = false
    ) : UiState {

        // The screen reads whether the mission area map is open under this name.
        val polygonMapVisible: Boolean get() = isPolygonMapVisible

        data class PolygonState(
            val polygons: List<Polygon>
        ) {
            @Parcelize
            data class Polygon(
                val vertexList: List<TadaLatLng>
            ) : Parcelable
        }

        data class TermsAndConditionsDialogState(
            val isVisible: Boolean = false,
            val text: String = ""
        ) {
            // The screen reads the sheet under these names.
            val visible: Boolean get() = isVisible
            val content: String get() = text
        }

        data class RewardDialogState(
            val isVisible: Boolean = false,
            val model: RewardContent = RewardContent.Normal()
        ) {
            // The screen reads the dialog under these names.
            val visible: Boolean get() = isVisible
            val content: RewardContent get() = model
        }

        /**
         * Returns a copy that differs only in loading, leaving the dialogs, map visibility and
         * content unchanged.
         */
        override fun withLoading(loading: Boolean): UiState = copy(
            loading = loading
        )
    }
}
