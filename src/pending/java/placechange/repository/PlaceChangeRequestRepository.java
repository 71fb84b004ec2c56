package placechange.repository;

import Sh.d_2;
import app.place4.PlaceChangeRequestDomainParam;
import ki.L_2;
import placerequest.PlaceRequest;

public interface PlaceChangeRequestRepository {

    abstract class PlaceChangeRequestRepositoryDefaults {
        /**
         * Only bit 2 of defaultMask is read, and page is always passed through. Mask 2 with
         * pageSize 50 calls getPlaceChangeRequests(page, 20, continuation).
         */
        public static Object getPlaceChangeRequestsWithDefaults(PlaceChangeRequestRepository placeChangeRequestRepository, int page, int pageSize, d_2 continuation, int defaultMask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPlaceChangeRequests");
            }
            // Bit 2 of the mask means pageSize was omitted by the caller
            if ((defaultMask & 2) != 0) {
                pageSize = 20;
            }
            // Reached only without a super-call marker. Other mask bits change nothing.
            return placeChangeRequestRepository.getPlaceChangeRequests(page, pageSize, continuation);
        }
    }

    L_2 getRequestStore();

    Object fetchPlaceChangeRequest(PlaceChangeRequestDomainParam param, d_2 continuation);

    Object getPlaceChangeRequestById(String requestId, d_2 continuation);

    Object getPlaceChangeRequests(int page, int pageSize, d_2 continuation);

    Object submitPlaceChangeRequest(PlaceRequest.PlaceRequestParams placeRequestParams, d_2 continuation);
}
