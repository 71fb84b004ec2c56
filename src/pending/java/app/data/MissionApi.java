package app.data;

import Sh.d_2;

public interface MissionApi {
    Object claimReward(String missionId, d_2 continuation);

    Object getClaimedRewardInfo(String missionId, d_2 continuation);

    Object getCurrentMissionList(String regionCode, String status, d_2 continuation);

    Object getMissionDetail(String missionId, boolean refresh, d_2 continuation);

    Object getMissionHistoryList(String regionCode, String status, int page, int size, d_2 continuation);

    /**
     * A plain synchronous long, the same type that getUnreadMissionInfo takes as checkTime.
     */
    long getLastMissionCheckTime();

    Object getUnreadMissionInfo(String regionCode, String status, long checkTime, d_2 continuation);

    Object startMission(String missionId, boolean acceptTermsOnly, d_2 continuation);

    /**
     * Takes the mission id as a long, while every other method here takes a String.
     */
    void setMissionNotified(long missionId);
}
