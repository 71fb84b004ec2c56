package app.place3

/**
 * The booking option that is not available at the place the rider picked, which the search
 * screen asks the rider to confirm before it drops the option.
 */
enum class NaNotAvailableType {
    SmartCall,
    CorporatePay,
    EmployeePay,
    AdvBooking,
}
