package app.account2

import repository.PayRepository

/**
 * Clears the pay data kept on this device (cards, payment methods, flags), as logout and
 * deregistration call it.
 */
fun PayRepository.clear() = clearLocalData()
