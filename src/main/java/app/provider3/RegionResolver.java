package app.provider3;

import io.cyvenor.tada.rider.model.region.Region;

/**
 * [RegionResolver] 지역 코드 → Region 매핑
 */
public interface RegionResolver {

    /**
     * regionCode로 Region 조회
     *
     * @param regionCode 지역 코드
     * @return Region
     */
    Region findRegion(String regionCode);

}
