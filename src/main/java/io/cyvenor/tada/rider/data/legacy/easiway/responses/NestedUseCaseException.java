/*
 * Checked exception that carries an ErrorResponseModel, read through getError; it sets no message
 * and no cause.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses;

public final class NestedUseCaseException extends Exception {

    private final ErrorResponseModel error;

    public NestedUseCaseException(ErrorResponseModel error) {
        super();
        this.error = error;
    }

    public final ErrorResponseModel getError() {
        return error;
    }
}
