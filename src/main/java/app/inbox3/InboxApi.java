/*
 * Declares Retrofit endpoints for the inbox service in suspend form: each method takes a trailing
 * Continuation and returns Object, so Kotlin coroutine callers receive the typed response. Region
 * and city query values scope banners, inbox info and news. Locale and item types scope notices.
 * Single news items are addressed by id in the path.
 */
package app.inbox3;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel;
import io.cyvenor.tada.rider.data.network.inbox.impl.model.BannerListResponse;
import io.cyvenor.tada.rider.data.network.inbox.impl.param.RecordCallToActionRequest;
import io.cyvenor.tada.rider.data.network.inbox.impl.response.InboxInfoResponse;
import io.cyvenor.tada.rider.data.network.inbox.impl.response.InboxResponse;
import io.cyvenor.tada.rider.data.network.inbox.impl.response.NewsDetailResponse;
import io.cyvenor.tada.rider.data.network.inbox.impl.response.PagingNewsResponse;

import java.util.List;

public interface InboxApi {

    /**
     * No leading slash, so Retrofit resolves this path relative to the base URL's path. The other
     * endpoints start with a slash and resolve against the host root.
     */
    @GET("inboxsvc/v1/banner")
    Object getBanner(
            @Query("tag") String tag,
            @Query("region") String region,
            @Query("city") String city,
            Continuation<? super BannerListResponse> continuation
    );

    /**
     * The three booleans are sent as true or false query values. The itemTypes list expands into
     * one repeated itemTypes parameter per element, and an empty list sends none.
     */
    @GET("/inboxsvc/v1/inbox/info")
    Object getInboxInfo(
            @Query("region") String region,
            @Query("city") String city,
            @Query("locale") String locale,
            @Query("itemTypes") List<Integer> itemTypes,
            @Query("requireCount") boolean requireCount,
            @Query("fetchCompletableItem") boolean fetchCompletableItem,
            @Query("checkNewsItem") boolean checkNewsItem,
            Continuation<? super InboxInfoResponse> continuation
    );

    @GET("/inboxsvc/v1/inbox/listAndRecord")
    Object getNotices(
            @Query("locale") String locale,
            @Query("itemTypes") List<Integer> itemTypes,
            Continuation<? super InboxResponse> continuation
    );

    /**
     * pageNum goes out under the query name page, and size under size.
     */
    @GET("/inboxsvc/api/v2/news")
    Object getNews(
            @Query("region") String region,
            @Query("city") String city,
            @Query("page") int pageNum,
            @Query("size") int size,
            Continuation<? super PagingNewsResponse> continuation
    );

    /**
     * itemId is substituted into the {id} segment and URL-encoded by Retrofit.
     */
    @GET("/inboxsvc/api/v2/news/{id}")
    Object getNewsDetail(
            @Path("id") String itemId,
            Continuation<? super NewsDetailResponse> continuation
    );

    /**
     * The body is serialized by the configured converter. The Unit result means callers get only
     * completion or an exception, with no payload.
     */
    @POST("/inboxsvc/api/v2/news/{id}/record-action-click")
    Object recordCallToAction(
            @Path("id") String itemId,
            @Body RecordCallToActionRequest body,
            Continuation<? super Unit> continuation
    );

    /**
     * Takes no query parameters, and the reply is deserialized straight into a list with no
     * wrapper response type.
     */
    @GET("/inboxsvc/v1/inbox/actionableModals")
    Object getInboxActionableModals(Continuation<? super List<InboxDetailModel>> continuation);
}
