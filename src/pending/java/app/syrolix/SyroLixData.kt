package app.syrolix

import app.domain.SyroLixProduct
import app.services.selection.ServiceProductUiState

/**
 * One entry per group; RecentDestinationsSection passes each whole to RecentDestinations.
 */
data class SyroLixData(
    val locations: List<SyroLixProduct>,
    val serviceProductUiState: ServiceProductUiState,
    val serviceProduct: SyroLixProduct
)
