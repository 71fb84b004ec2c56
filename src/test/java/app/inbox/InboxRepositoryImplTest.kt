/*
 * Exercises InboxRemoteDataSource, InboxPagingSource, InboxRepositoryImpl and the news use cases
 * against a BackendStandIn that every test starts and then reaches over Retrofit with Gson. Each
 * test publishes news, inbox items or banners on the backend, reads them back through the
 * repository, a use case or the paging source, and checks both the returned models and the
 * server's changed state, such as recorded clicks and unread counts. setUp builds a new backend,
 * data source and repository for each test, and tearDown stops the backend, so no published data
 * carries from one test to the next.
 */
package app.inbox

import android.app.Application
import androidx.paging.PagingSource
import app.inbox.paging.InboxPagingSource
import app.inbox3.InboxRemoteDataSource
import app.inbox4.NewsButtonClickUseCase
import app.inbox4.NewsDetailUseCase
import app.inbox4.NoticesUseCase
import app.notifications.model.InboxDomainModel
import app.notifications.model.NewsListItemDomainModel
import io.cyvenor.tada.rider.core.kotlin.exception.ApiException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn

/**
 * The news and inbox jobs' data path: InboxApi through InboxRemoteDataSource, InboxRepositoryImpl
 * and the use cases, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InboxRepositoryImplTest {
    /**
     * Set in setUp before each test; the repository and the paging sources share the same remote
     * data source.
     */
    private lateinit var backend: BackendStandIn
    private lateinit var remote: InboxRemoteDataSource
    private lateinit var repository: InboxRepositoryImpl

    @Before
    fun setUp() {
        backend = BackendStandIn.start()
        val retrofit = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        remote = InboxRemoteDataSource(retrofit)
        repository = InboxRepositoryImpl(remote)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Calls load directly with a Refresh of the given key, a load size of 2 and placeholders off,
     * then casts the result to Page, so an Error result fails the test with a ClassCastException
     * rather than an assertion message.
     */
    private fun page(source: InboxPagingSource, key: Int?) = runBlocking {
        source.load(PagingSource.LoadParams.Refresh(key, 2, false)) as PagingSource.LoadResult.Page
    }

    @Test
    fun newsPagesAreKeyedByPageNumberAndEndOnTheLastPage() {
        val titles = listOf("First", "Second", "Third").map {
            backend.inbox.publishNews("SG", it, "$it summary", "<p>$it</p>").title
        }
        val source = InboxPagingSource(remote, InboxPagingSource.Param("SG", null, 2))

        // With three items published, the null key gives the newest two ("Third", "Second"), with
        // prevKey null and nextKey 1; key 1 gives the remaining "First", with prevKey 0 and
        // nextKey null, which ends paging.
        val first = page(source, null)
        assertEquals(titles.reversed().take(2), first.data.map { it.title })
        assertNull(first.prevKey)
        assertEquals(1, first.nextKey)

        val last = page(source, 1)
        assertEquals(listOf("First"), last.data.map { it.title })
        assertEquals(0, last.prevKey)
        assertNull(last.nextKey)
    }

    @Test
    fun readingNewsChecksItAndTheUnreadMarkFalls() = runBlocking {
        val news = backend.inbox.publishNews(
            "SG", "Fares", "New fares", "<b>Cheaper rides & more</b>",
            buttonName = "Book", buttonIdentifier = "book_now", buttonLink = "riderapp://open",
        )
        // Before anything is opened, the freshly published news makes the inbox info report an
        // unread news item.
        assertTrue(repository.getInboxInfo("SG", "", "en", listOf(0, 1, 2, 3), true, true, true).hasUnreadNewsItem)

        val detail = NewsDetailUseCase(repository).runInScope(NewsDetailUseCase.Param(news.id))
        assertEquals("Fares", detail.title)
        // The detail's contents split into two parts: the body, whose decoded content equals the
        // HTML exactly as published, and the button, which carries the identifier given when
        // publishing.
        val (content, button) = detail.contents
        assertEquals("<b>Cheaper rides & more</b>", content.getDecodedContent())
        assertEquals("book_now", button.buttonIdentifier)

        NewsButtonClickUseCase(repository).runInScope(NewsButtonClickUseCase.Param(news.id, "book_now"))
        // The backend records each click as "newsId/buttonIdentifier".
        assertEquals(listOf("${news.id}/book_now"), backend.inbox.clicks)

        // After the detail is read and its button clicked, the paged list shows the only item as
        // checked and the unread news mark is gone.
        val unchecked = page(InboxPagingSource(remote, InboxPagingSource.Param("SG", null, 2)), null).data.single().unchecked
        assertFalse(unchecked)
        assertFalse(repository.getInboxInfo("SG", "", "en", listOf(0, 1, 2, 3), true, true, true).hasUnreadNewsItem)
    }

    @Test
    fun listingNoticesReadsThemAndTheUnreadCountFalls() = runBlocking {
        backend.inbox.publishItem(0, "Service notice", url = "https://notice.example/1")
        backend.inbox.publishItem(2, "How the inbox works", html = "<p>tutorial</p>")
        // Two published items of types 0 and 2 give an unread count of 2.
        assertEquals(2, repository.getInboxInfo("SG", "", "en", listOf(0, 1, 2, 3), true, true, true).unreadCount)

        val notices = NoticesUseCase(repository).runInScope(NoticesUseCase.Param("en")) as InboxDomainModel
        val items = notices.inboxItems.map { it as NewsListItemDomainModel }
        // The notices come newest first, since the tutorial was published second. They are still
        // reported unread in this listing, yet the call marks them read on the server, as the
        // unread count of 0 afterwards shows.
        assertEquals(listOf("How the inbox works", "Service notice"), items.map { it.description })
        assertEquals(listOf(2, 0), items.map { it.itemType })
        assertEquals(listOf(false, false), items.map { it.read })

        val after = repository.getInboxInfo("SG", "", "en", listOf(0, 1, 2, 3), true, true, true)
        assertEquals(0, after.unreadCount)
        assertFalse(after.hasUnreadInboxItem)
    }

    @Test
    fun anUnknownNewsItemFailsWithTheServersMessage() = runBlocking {
        try {
            repository.getNewsDetail("missing")
            fail("expected ApiException")
        } catch (e: ApiException) {
            // The ApiException carries the server's own error text for the unknown id.
            assertEquals("no news missing", e.message)
        }
    }

    @Test
    fun bannersAreFilteredByTagAndMaintenanceDefaultsWhenNothingIsSet() = runBlocking {
        backend.inbox.publishBanner("HOME", "SG", "https://img.example/a.png", "tada://voucher")
        backend.inbox.publishBanner("ACCOUNT", "SG", "https://img.example/b.png")

        // Only banners whose tag and region both match come back: the ACCOUNT banner is left out
        // here, and the KH region gets none. thumbnailContent holds the image and detailContent
        // the link.
        val banners = repository.getBanner("HOME", "SG", "")
        assertEquals(listOf("https://img.example/a.png"), banners.map { it.thumbnailContent?.content })
        assertEquals("tada://voucher", banners.single().detailContent?.content)
        assertTrue(repository.getBanner("HOME", "KH", "").isEmpty())

        // first() takes the flow's first emission; with no maintenance set, the app is not blocked
        // and the IMEI whitelist is empty.
        val maintenance = repository.getMaintenance().first()
        assertEquals(false, maintenance.blockApp)
        assertTrue(maintenance.imeiWhiteList.isEmpty())
    }
}
