package app.data;

import io.cyvenor.tada.rider.data.legacy.app.response.BannerTag;
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel;
import io.cyvenor.tada.rider.model.region.Region;

import java.util.List;

import Sh.d_2;

import app.paging.NewsPagingSource;

import ki.f_2;

public interface RegionApi {

    /**
     * The only member here without a continuation parameter; it returns f_2 rather than Object.
     */
    f_2 observeRegion();

    Object getRegionList(d_2 continuation);


    // region

    Object getRegionInfo(Region region, d_2 continuation);

    Object getRegionTagInfo(NewsPagingSource.NewsParam newsParam, d_2 continuation);

    Object getRegionByCode(String regionCode, String languageCode, d_2 continuation);


    Object searchSpots(Region region, String query, int page, int size, d_2 continuation);


    // notice

    Object getNoticeDetail(String noticeId, d_2 continuation);

    /**
     * lastHeadNoticeIdList is a raw List, so its element type is not enforced.
     */
    Object getNotices(String regionCode, List lastHeadNoticeIdList, d_2 continuation);


    Object getBanners(RegionModel region, BannerTag bannerTag, d_2 continuation);
}
