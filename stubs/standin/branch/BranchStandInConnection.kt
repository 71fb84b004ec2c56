package standin.branch

import io.branch.referral.BranchError
import io.branch.referral.network.BranchRemoteInterface
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Stands in for the Branch SDK's connection to Branch's API server, which can't be reached here
 * (the SDK's default connection takes https only). It is the SDK's own hook for another network
 * stack ([io.branch.referral.Branch.setBranchRemoteInterface]): each request goes over plain HTTP
 * to the same path under [baseUrl], where the backend stand-in's Branch endpoints answer it.
 */
class BranchStandInConnection(private val baseUrl: String) : BranchRemoteInterface() {
    override fun doRestfulGet(url: String): BranchResponse = send(url, null)

    override fun doRestfulPost(url: String, payload: JSONObject): BranchResponse = send(url, payload)

    private fun send(url: String, payload: JSONObject?): BranchResponse {
        // the path after Branch's host, e.g. v1/open
        val path = URL(url).let { it.path.trimStart('/') + (it.query?.let { q -> "?$q" } ?: "") }
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            if (payload != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(payload.toString().toByteArray()) }
            }
            val code = connection.responseCode
            val body = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().toString(Charsets.UTF_8) }
            return BranchResponse(body, code)
        } catch (e: java.io.IOException) {
            throw BranchRemoteException(BranchError.ERR_BRANCH_NO_CONNECTIVITY)
        } finally {
            connection.disconnect()
        }
    }
}
