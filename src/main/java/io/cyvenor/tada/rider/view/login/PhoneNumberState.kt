/*
 * Tags phone number data as a successful or failed result; both cases carry the same data.
 */
package io.cyvenor.tada.rider.view.login

sealed class PhoneNumberState(val phoneNumberData: PhoneNumberData) {
    class Success(value: PhoneNumberData) : PhoneNumberState(value)
    class Failure(value: PhoneNumberData) : PhoneNumberState(value)
}
