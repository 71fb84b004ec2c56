package app.inbox3;

import core.Unit;

import coroutines.Continuation;

import http.Body;
import http.Get;
import http.Path;
import http.PathParam;
import http.Post;

import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel;
import io.cyvenor.tada.rider.data.network.inbox.impl.model.BannerListResponse;
import io.cyvenor.tada.rider.data.network.inbox.impl.param.RecordCallToActionRequest;
import io.cyvenor.tada.rider.data.network.inbox.impl.response.InboxInfoResponse;
import io.cyvenor.tada.rider.data.network.inbox.impl.response.InboxResponse;
import io.cyvenor.tada.rider.data.network.inbox.impl.response.NewsDetailResponse;
import io.cyvenor.tada.rider.data.network.inbox.impl.response.PagingNewsResponse;

import java.util.List;

/**
 * Each method takes a Continuation last and returns Object, following the Kotlin suspend calling
 * convention; the typed result arrives through the continuation.
 */
public interface InboxApi {

    @Get("inboxsvc/v1/banner")
    Object getBanner(
            @PathParam("tag") String tag,
            @PathParam("region") String region,
            @PathParam("city") String city,
            Continuation<? super BannerListResponse> continuation
    );

    @Get("/inboxsvc/v1/inbox/info")
    Object getInboxInfo(
            @PathParam("region") String region,
            @PathParam("city") String city,
            @PathParam("locale") String locale,
            @PathParam("itemTypes") List<Integer> itemTypes,
            @PathParam("requireCount") boolean requireCount,
            @PathParam("fetchCompletableItem") boolean fetchCompletableItem,
            @PathParam("checkNewsItem") boolean checkNewsItem,
            Continuation<? super InboxInfoResponse> continuation
    );

    @Get("/inboxsvc/v1/inbox/listAndRecord")
    Object getNotices(
            @PathParam("locale") String locale,
            @PathParam("itemTypes") List<Integer> itemTypes,
            Continuation<? super InboxResponse> continuation
    );

    /**
     * pageNum is sent under the name "page", and size under "size".
     */
    @Get("/inboxsvc/api/v2/news")
    Object getNews(
            @PathParam("region") String region,
            @PathParam("city") String city,
            @PathParam("page") int pageNum,
            @PathParam("size") int size,
            Continuation<? super PagingNewsResponse> continuation
    );

    @Get("/inboxsvc/api/v2/news/{id}")
    Object getNewsDetail(
            @Path("id") String itemId,
            Continuation<? super NewsDetailResponse> continuation
    );

    /**
     * Unit result: the caller gets completion or failure, with no payload.
     */
    @Post("/inboxsvc/api/v2/news/{id}/record-action-click")
    Object recordCallToAction(
            @Path("id") String itemId,
            @Body RecordCallToActionRequest body,
            Continuation<? super Unit> continuation
    );

    /**
     * Takes no parameters and yields the model list directly, with no response wrapper.
     */
    @Get("/inboxsvc/v1/inbox/actionableModals")
    Object getInboxActionableModals(Continuation<? super List<InboxDetailModel>> continuation);
}
