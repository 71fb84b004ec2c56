/*
 * Keeps published news, inbox items and banners in copy-on-write lists filled by the publish
 * methods, and serves the inbox routes registered in init by filtering those lists on each
 * request. Reading state lives in two maps keyed by the caller's member uuid, and every caller who
 * is not signed in shares the single "guest" key. newsDetail adds the news id to newsChecked.
 * listAndRecord adds each item it lists to itemsRead, but only after building its answer, so the
 * first listing still shows those items unread. inboxInfo and actionableModals only read these
 * sets, so an item counts as unread, and an actionable modal keeps being offered, until a listing
 * that includes it has run.
 */
package standin.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLEncoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Part of the backend stand-in: news, the inbox (notices, tutorials, push messages, actionable
 * modals) and banners (inboxsvc). What is published here is what the lists answer; a rider's
 * reading is recorded per rider: opening a news item checks it, listing the inbox reads the items
 * listed, and the unread counts are counted from that.
 */
class InboxEndpoints(private val backend: BackendStandIn) {
    /**
     * A news item; [html] is sent as the app reads it: URL-encoded, then Base64. A button is a
     * call-to-action block after it, opening [buttonLink].
     */
    class News(
        val id: String,
        val region: String,
        val city: String?,
        val title: String,
        val summary: String,
        val html: String,
        val createdAtMillis: Long,
        val buttonName: String?,
        val buttonIdentifier: String?,
        val buttonLink: String?,
    )

    /** An inbox item; [itemType] 0 announcement, 1 actionable modal, 2 tutorial, 3 push. */
    class Item(
        val id: String,
        val itemType: Int,
        val description: String,
        val url: String?,
        val html: String?,
        val createTime: String,
    )

    class Banner(val id: String, val tag: String, val region: String, val imageUrl: String, val link: String?)

    private val news = CopyOnWriteArrayList<News>()
    private val items = CopyOnWriteArrayList<Item>()
    private val banners = CopyOnWriteArrayList<Banner>()
    private val newsChecked = ConcurrentHashMap<String, MutableSet<String>>()
    private val itemsRead = ConcurrentHashMap<String, MutableSet<String>>()
    private val actionClicks = CopyOnWriteArrayList<String>()

    /** Every call-to-action click recorded, as "newsId/buttonIdentifier". */
    val clicks: List<String> get() = actionClicks.toList()

    init {
        backend.on("GET", "/inboxsvc/api/v2/news", ::newsPage)
        backend.on("GET", "/inboxsvc/api/v2/news/{id}", ::newsDetail)
        backend.on("POST", "/inboxsvc/api/v2/news/{id}/record-action-click", ::recordClick)
        backend.on("GET", "/inboxsvc/v1/inbox/info", ::inboxInfo)
        backend.on("GET", "/inboxsvc/v1/inbox/listAndRecord", ::listAndRecord)
        backend.on("GET", "/inboxsvc/v1/inbox/actionableModals", ::actionableModals)
        backend.on("GET", "/inboxsvc/v1/banner", ::banner)
    }

    fun publishNews(
        region: String,
        title: String,
        summary: String,
        html: String,
        city: String? = null,
        buttonName: String? = null,
        buttonIdentifier: String? = null,
        buttonLink: String? = null,
    ): News = News(
        UUID.randomUUID().toString(), region, city, title, summary, html, System.currentTimeMillis(),
        buttonName, buttonIdentifier, buttonLink,
    ).also {
        news.add(it)
        backend.log("news published: ${it.id} $title")
    }

    fun publishItem(itemType: Int, description: String, url: String? = null, html: String? = null): Item =
        Item(UUID.randomUUID().toString(), itemType, description, url, html, java.time.Instant.now().toString()).also {
            items.add(it)
            backend.log("inbox item published: ${it.id} $description")
        }

    fun publishBanner(tag: String, region: String, imageUrl: String, link: String? = null): Banner =
        Banner(UUID.randomUUID().toString(), tag, region, imageUrl, link).also { banners.add(it) }

    fun withdrawBanner(banner: Banner) = banners.remove(banner)

    private fun rider(call: BackendStandIn.Call): String = call.member?.uuid ?: "guest"

    /** The news of a region (and city, where the item names one), newest first. */
    private fun newsOf(region: String?, city: String?): List<News> =
        news.reversed().filter { (region == null || it.region == region) && (it.city == null || city == null || it.city == city) }

    private fun newsPage(call: BackendStandIn.Call) {
        val all = newsOf(call.query["region"], call.query["city"])
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val size = call.query["size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        val checked = newsChecked[rider(call)] ?: emptySet()
        val content = all.drop(page * size).take(size)
        val totalPages = (all.size + size - 1) / size
        call.respond(200, JsonObject().apply {
            addProperty("totalPages", totalPages)
            addProperty("totalElements", all.size)
            addProperty("first", page == 0)
            addProperty("last", page >= totalPages - 1)
            addProperty("empty", content.isEmpty())
            add("content", JsonArray().apply {
                content.forEachIndexed { index, it ->
                    add(JsonObject().apply {
                        addProperty("id", it.id)
                        addProperty("title", it.title)
                        addProperty("summary", it.summary)
                        addProperty("displayPriority", page * size + index)
                        addProperty("createdAtMillis", it.createdAtMillis)
                        addProperty("unchecked", it.id !in checked)
                    })
                }
            })
        })
    }

    private fun newsDetail(call: BackendStandIn.Call) {
        val item = news.firstOrNull { it.id == call.pathParams["id"] }
            ?: return call.error(404, "news_not_found", "no news ${call.pathParams["id"]}")
        newsChecked.getOrPut(rider(call)) { ConcurrentHashMap.newKeySet() }.add(item.id)
        val encoded = Base64.getEncoder().encodeToString(URLEncoder.encode(item.html, "UTF-8").toByteArray())
        call.respond(200, JsonObject().apply {
            addProperty("id", item.id)
            addProperty("region", item.region)
            addProperty("city", item.city)
            add("locale", JsonArray().apply { add("en") })
            addProperty("title", item.title)
            addProperty("summary", item.summary)
            addProperty("displayPriority", 0)
            addProperty("enabled", true)
            addProperty("createdAtMillis", item.createdAtMillis)
            add("contents", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("type", "HTML")
                    addProperty("content", encoded)
                })
                if (item.buttonName != null) add(JsonObject().apply {
                    addProperty("type", "call_to_action_button")
                    addProperty("content", item.buttonLink)
                    addProperty("buttonName", item.buttonName)
                    addProperty("buttonIdentifier", item.buttonIdentifier)
                })
            })
        })
    }

    private fun recordClick(call: BackendStandIn.Call) {
        val id = call.pathParams["id"] ?: ""
        if (news.none { it.id == id }) return call.error(404, "news_not_found", "no news $id")
        val button = call.string("buttonIdentifier") ?: return call.error(400, "invalid_request", "buttonIdentifier is required")
        actionClicks.add("$id/$button")
        call.respond(200, JsonObject())
    }

    /** Retrofit sends a list as the parameter repeated (itemTypes=0&itemTypes=1); all are read. */
    private fun itemTypes(call: BackendStandIn.Call): Set<Int>? =
        call.exchange.requestURI.rawQuery?.split("&")
            ?.filter { it.substringBefore("=") == "itemTypes" }
            ?.mapNotNull { it.substringAfter("=").toIntOrNull() }
            ?.toSet()?.takeIf { it.isNotEmpty() }

    private fun itemJson(item: Item, read: Boolean) = JsonObject().apply {
        addProperty("id", item.id)
        addProperty("itemType", item.itemType)
        addProperty("description", item.description)
        addProperty("url", item.url)
        addProperty("html", item.html)
        addProperty("createTime", item.createTime)
        addProperty("read", read)
    }

    private fun inboxInfo(call: BackendStandIn.Call) {
        val types = itemTypes(call)
        val read = itemsRead[rider(call)] ?: emptySet()
        val unread = items.filter { (types == null || it.itemType in types) && it.id !in read }
        val checked = newsChecked[rider(call)] ?: emptySet()
        val unreadNews = newsOf(call.query["region"], call.query["city"]).any { it.id !in checked }
        call.respond(200, JsonObject().apply {
            addProperty("hasUnreadInboxItem", unread.isNotEmpty())
            addProperty("hasUnreadNewsItem", unreadNews)
            add("incompleteInboxItems", JsonArray().apply {
                unread.filter { it.itemType == 1 }.forEach { add(itemJson(it, false)) }
            })
            if (call.query["requireCount"] != "false") addProperty("unreadCount", unread.size)
            addProperty("hasUnread", unread.isNotEmpty() || unreadNews)
        })
    }

    /** Lists the inbox items, newest first, and records them as read. */
    private fun listAndRecord(call: BackendStandIn.Call) {
        val types = itemTypes(call)
        val read = itemsRead.getOrPut(rider(call)) { ConcurrentHashMap.newKeySet() }
        val listed = items.filter { types == null || it.itemType in types }.reversed()
        val answer = listed.map { itemJson(it, it.id in read) }
        read.addAll(listed.map { it.id })
        call.respond(200, JsonObject().apply {
            add("inboxItems", JsonArray().apply { answer.forEach { add(it) } })
            addProperty("hasNext", false)
        })
    }

    private fun actionableModals(call: BackendStandIn.Call) {
        val read = itemsRead[rider(call)] ?: emptySet()
        val body = JsonArray().apply {
            items.filter { it.itemType == 1 && it.id !in read }.forEach { add(itemJson(it, false)) }
        }
        call.respond(200, body)
    }

    private fun banner(call: BackendStandIn.Call) {
        val tag = call.query["tag"]
        val region = call.query["region"]
        call.respond(200, JsonObject().apply {
            add("banners", JsonArray().apply {
                banners.filter { (tag == null || it.tag == tag) && (region == null || it.region == region) }
                    .forEachIndexed { index, it ->
                        add(JsonObject().apply {
                            addProperty("id", it.id)
                            addProperty("type", it.tag)
                            addProperty("displayPriority", index)
                            add("thumbnailContent", JsonObject().apply {
                                addProperty("type", "IMAGE")
                                addProperty("content", it.imageUrl)
                            })
                            // A web link opens as a URL; any other scheme (the app's own links) as a SCHEME.
                            if (it.link != null) add("detailContent", JsonObject().apply {
                                addProperty("type", if (it.link.startsWith("http")) "URL" else "SCHEME")
                                addProperty("content", it.link)
                            })
                        })
                    }
            })
        })
    }
}
