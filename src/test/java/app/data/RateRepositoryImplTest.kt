/*
 * Runs RateRepositoryImpl against a local JDK HttpServer to show that the legit rate is cached for
 * the last driver fetched. The handler records each requested driver id in fetched and answers
 * with a rate of fetched.size plus 0.5. Each real request therefore returns a higher rate, and a
 * repeated value proves a cache hit. Ids starting with "broken" get HTTP 500, which reaches the
 * caller as a retrofit HttpException.
 */
package app.data

import android.app.Application
import android.content.Context
import app.preferences.PreferenceStorage
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateRepositoryImplTest {

    private lateinit var server: HttpServer
    /**
     * Written from the server's handling thread and read from the test thread, hence a thread-safe
     * list.
     */
    private val fetched = CopyOnWriteArrayList<String>()
    private lateinit var repository: RateRepositoryImpl

    @Before
    fun start() {
        // Port 0 lets the system pick a free port; the Retrofit base URL reads it back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/ratesvc/v1/") { exchange ->
            val id = exchange.requestURI.path.removePrefix("/ratesvc/v1/").substringBefore('/')
            fetched.add(id)
            // The id is added before the size is read, so the first request gets 1.5, the second
            // 2.5, and so on.
            val (status, body) = if (id.startsWith("broken")) 500 to "{}" else 200 to """{"rate":${fetched.size}.5}"""
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(TadaApi::class.java)
        val context = RuntimeEnvironment.getApplication()
        repository = RateRepositoryImpl(api, PreferenceStorage(context.getSharedPreferences("rate-test", Context.MODE_PRIVATE), Gson()))
    }

    @After
    fun stop() {
        // Stops at once with no grace delay, freeing the port after each test.
        server.stop(0)
    }

    @Test
    fun legitRateIsFetchedOncePerDriverUntilAnotherDriverOrAClearReplacesIt() = runBlocking {
        assertEquals(1.5f, repository.getLegitRateInfo("driver-1").rate)
        // The second call for the same driver comes from the cache: the rate stays 1.5 and fetched
        // still has one entry.
        assertEquals(1.5f, repository.getLegitRateInfo("driver-1").rate)
        assertEquals(listOf("driver-1"), fetched)

        assertEquals(2.5f, repository.getLegitRateInfo("driver-2").rate)
        // driver-2 replaced the cached entry, so driver-1 is requested again and gets 3.5; only
        // one driver's rate is kept.
        assertEquals(3.5f, repository.getLegitRateInfo("driver-1").rate)

        // Clearing forces a new request even for the driver just cached.
        repository.clearLegitCache()
        assertEquals(4.5f, repository.getLegitRateInfo("driver-1").rate)
        assertEquals(listOf("driver-1", "driver-2", "driver-1", "driver-1"), fetched)
    }

    @Test
    fun failedFetchKeepsTheCachedDriver() = runBlocking {
        repository.getLegitRateInfo("driver-1")

        // runCatching captures the HttpException from the 500 so the test can go on.
        val failure = runCatching { repository.getLegitRateInfo("broken-2") }.exceptionOrNull()
        assertTrue(failure is HttpException)

        // The failed request did not evict driver-1: its rate is still 1.5 and no third request is
        // made.
        assertEquals(1.5f, repository.getLegitRateInfo("driver-1").rate)
        assertEquals(listOf("driver-1", "broken-2"), fetched)
    }
}
