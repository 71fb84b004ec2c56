package io.cyvenor.tada.rider.view.scheme

import di.BaseViewModel
import jr.UserInfo
import vl.UserRepository

/**
 * Login state and user persistence are both delegated to UserRepository.
 */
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
