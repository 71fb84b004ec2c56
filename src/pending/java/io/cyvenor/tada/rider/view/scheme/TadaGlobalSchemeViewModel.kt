/*
 * Forwards login checks and user saves to the user repository and keeps no state.
 */
package io.cyvenor.tada.rider.view.scheme

import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.UserInfo
import app.data.UserRepository

class TadaGlobalSchemeViewModel(
  private val userRepository: UserRepository
) : BaseViewModel() {

  fun isLoggedIn(): Boolean {
    return userRepository.isLoggedIn()
  }

  fun saveUser(user: UserInfo) {
    userRepository.saveUser(user)
  }
}
