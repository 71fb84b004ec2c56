package rewards.missions;

import missionmodel.MissionRequests;

import Sh.d_2;

/**
 * Every call takes a d_2 $completion as its last argument and returns an untyped Object.
 */
public interface MissionService {

	Object getCurrentMissionList(
		String userId,
		String pointCurrencyId,
		d_2 $completion
	);

	Object getUnreadMissionInfo(
		String userId,
		String pointCurrencyId,
		long lastUpdate,
		d_2 $completion
	);

	Object getMissionDetail(
		String missionRequestId,
		boolean asLanguage,
		d_2 $completion
	);

	Object claimReward(
		String missionRequestId,
		d_2 $completion
	);

	Object startMission(
		String missionRequestId,
		boolean overwrite,
		d_2 $completion
	);

	Object getMissionHistoryList(
		String userId,
		String pointCurrencyId,
		int page,
		int countPerPage,
		d_2 $completion
	);

	Object requestMission(
		MissionRequests.Params params,
		d_2 $completion
	);

	Object getClaimedRewardInfo(
		String rewardTransactionId,
		d_2 $completion
	);

	void setPollInterval(long pollInterval);

	long getPollInterval();

	abstract class MissionServiceDefaults {

		// countPerPage defaults to 20 when bit 8 of the mask is set
		public static Object getMissionHistoryList$default(MissionService thiz, String userId, String pointCurrencyId, int page,
				int countPerPage, d_2 continuation,
				int i, Object obj) {
			// A non-null trailing argument marks a super call, which this helper always rejects.
			if (obj != null) {
				throw new UnsupportedOperationException(
						"Super calls with default arguments not supported in this target, function: getMissionHistoryList");
			} else {
				// The mask value 8 marks countPerPage as omitted. For example, i = 8 passes 20 and
				// i = 0 passes the given countPerPage.
				return thiz.getMissionHistoryList(userId, pointCurrencyId,
						page, (i & 8) != 0 ? 20 : countPerPage, continuation);
			}
		}
	}
}
