package app.data;

import io.cyvenor.tada.rider.data.legacy.app.response.BannerTag;
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel;
import io.cyvenor.tada.rider.model.region.Region;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.paging.NewsPagingSource;

import kotlinx.coroutines.flow.Flow;

public interface RegionApi {

    /**
     * The only member here without a continuation parameter; it returns Flow rather than Object.
     */
    Flow observeRegion();

    Object getRegionList(Continuation continuation);


    // region

    Object getRegionInfo(Region region, Continuation continuation);

    Object getRegionTagInfo(NewsPagingSource.NewsParam newsParam, Continuation continuation);

    Object getRegionByCode(String regionCode, String languageCode, Continuation continuation);


    Object searchSpots(Region region, String query, int page, int size, Continuation continuation);


    // notice

    Object getNoticeDetail(String noticeId, Continuation continuation);

    /**
     * lastHeadNoticeIdList is a raw List, so its element type is not enforced.
     */
    Object getNotices(String regionCode, List lastHeadNoticeIdList, Continuation continuation);


    Object getBanners(RegionModel region, BannerTag bannerTag, Continuation continuation);
}
