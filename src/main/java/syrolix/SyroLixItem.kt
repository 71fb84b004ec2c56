package syrolix

import app.booking2.ProductItem
import qb.SyroLixProductDomainModel
import ridemodel.SyroLixPoint

/** A recent trip as the home screen lists it: its stops, its product and the service it used. */
data class SyroLixItem(
    val points: List<SyroLixPoint>,
    val product: ProductItem,
    val service: SyroLixProductDomainModel,
)
