package io.cyvenor.tada.domain.architecture.exception;

public final class NetworkFailException extends ErrorResponseModel
{

  /**
   * This is the only instance, because the constructor is private.
   */
  public static final NetworkFailException INSTANCE = new NetworkFailException();

  private NetworkFailException()
  {
    // Bitmask 63: all six parameters take their default values
    super(null, null, null, null, null, null, 63, null);
  }
}
