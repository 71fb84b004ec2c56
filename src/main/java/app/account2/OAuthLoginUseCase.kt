/*
 * Runs a login through the account API and returns its result as Any. The second overload copies
 * the shared library's OAuth parameter field by field into the app's own parameter type. It then
 * hands that copy to executeSafely and returns the Resource it produces.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import kotlinx.coroutines.CoroutineDispatcher
import resource.Resource

class OAuthLoginUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) : BaseUseCase<OAuthParam, Any>(dispatcher) {
    override suspend fun execute(parameters: OAuthParam): Any {
        return userDataSource.login(parameters)
    }

    /** The login as the login screens call it, with the shared library's form of the parameter. */
    suspend fun execute(param: com.prisania.easiway.ewsharedlibrary.Models.Params.OAuthParam): Resource<Any> =
        executeSafely(
            OAuthParam(
                grant_type = param.grant_type,
                refresh_token = param.refresh_token,
                idtoken = param.idtoken,
                fb_access_token = param.fb_access_token,
                fb_app_id = param.fb_app_id,
                fbid = param.fbid,
                phone = param.phone,
                code = param.code,
                imei = param.imei
            )
        )
}
