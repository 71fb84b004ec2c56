/*
 * ApiException subtype whose error code, cause and message come from its own private fields rather
 * than from the three null values passed to the superclass constructor.
 */
package io.cyvenor.tada.rider.core.kotlin.exception;

public final class LoginApiException extends ApiException
{

  @Override
  public String getErrorCode()
  {
    return this.errorCode;
  }

  @Override
  public Throwable getErrorCause()
  {
    return this.cause;
  }

  @Override
  public String getMessage()
  {
    return this.message;
  }

  private String errorCode;
  private String message;
  private Throwable cause;

  protected LoginApiException() {
    super(null, null, null);
  }
}
