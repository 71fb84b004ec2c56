package app.product.ui

/**
 * The filter chips above the product list; BookingHelpers.matchesFilter says which products each keeps.
 */
enum class ProductFilter {
    All,
    Fixed,
    Metered,
    Family,
    Pets,
    WheelchairSpace,
    ThreeWheels,
    FourWheels
}
