/*
 * Groups locations, a product and its UI state into one recent-destinations item.
 */
package app.syrolix

import app.domain.SyroLixLocationInfo
import app.domain.SyroLixProduct
import app.services.selection.ServiceProductUiState

data class SyroLixData(
    val locations: List<SyroLixLocationInfo>,
    val serviceProductUiState: ServiceProductUiState,
    val serviceProduct: SyroLixProduct
)
