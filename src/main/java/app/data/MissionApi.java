package app.data;

import kotlin.coroutines.Continuation;

public interface MissionApi {
    Object claimReward(String missionId, Continuation continuation);

    Object getClaimedRewardInfo(String missionId, Continuation continuation);

    Object getCurrentMissionList(String regionCode, String status, Continuation continuation);

    Object getMissionDetail(String missionId, boolean refresh, Continuation continuation);

    Object getMissionHistoryList(String regionCode, String status, int page, int size, Continuation continuation);

    /**
     * A plain synchronous long, the same type that getUnreadMissionInfo takes as checkTime.
     */
    long getLastMissionCheckTime();

    Object getUnreadMissionInfo(String regionCode, String status, long checkTime, Continuation continuation);

    Object startMission(String missionId, boolean acceptTermsOnly, Continuation continuation);

    /**
     * Takes the mission id as a long, while every other method here takes a String.
     */
    void setMissionNotified(long missionId);
}
