package app.ridedetail

import app.channel.BaseUseCase
import app.fare.display.getPaymentMethodText
import app.resource.ResourceHelper
import payment3.PaymentMethod2
import resource.Resource

/*
 * The form in which RideDetailViewModel calls its use cases, joined to the safe run they offer.
 */

/** A use case called as a function runs safely and gives its result as a Resource. */
internal suspend operator fun <P, R> BaseUseCase<P, R>.invoke(input: P): Resource<R> = executeSafely(input)

/** The label of a payment method, as the ride detail shows it when the lookup fails. */
internal fun PaymentMethod2.getPaymentMethodText(resProvider: ResourceHelper): String =
    getPaymentMethodText(this, resProvider)

// The shared link is the url of the ride's share link.
internal val app.ride.model.RideShareLinkResult.link: String
    get() = url
