package app.error;

import okhttp3.ResponseBody;

import com.google.gson.Gson;

import io.cyvenor.tada.domain.architecture.exception.ErrorResponseModel;

public abstract class ErrorResponseParser {
    // Returns null when the body is missing or cannot be parsed.
    public static final ErrorResponseModel parseErrorResponse(ResponseBody errorBody) {
        try {
            String errorString = errorBody != null ? errorBody.string() : null;

            // A null body gives Gson a null string, which yields null; reading or parsing failures
            // are also caught and return null.
            return new Gson().fromJson(errorString, ErrorResponseModel.class);
        } catch (Exception error) {
            return null;
        }
    }
}
