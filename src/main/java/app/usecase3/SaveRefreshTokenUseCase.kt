/*
 * Hands the refresh token string and the auto biometric login flag to the users repository
 * unchanged; the field cryptoLongRefreshToken is passed as its encryptedRefreshToken argument.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import repository.UsersRepository

class SaveRefreshTokenUseCase(
    private val usersRepository: UsersRepository
) : CoroutineScopedTask<SaveRefreshTokenUseCase.Param, Unit>() {

    data class Param(
        val cryptoLongRefreshToken: String,
        val checkAutoBiometricLogin: Boolean
    )

    override suspend fun execute(param: Param) {
        usersRepository.saveRefreshToken(
            encryptedRefreshToken = param.cryptoLongRefreshToken,
            checkAutoBiometricLogin = param.checkAutoBiometricLogin
        )
    }
}
