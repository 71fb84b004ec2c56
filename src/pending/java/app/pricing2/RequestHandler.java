package app.pricing2;

import Sh.d_2;

/**
 * handle takes the caller's continuation and returns an untyped Object.
 */
public interface RequestHandler {
    Object handle(d_2 continuation);
}
