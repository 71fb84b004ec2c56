package app.data;

import kotlin.coroutines.Continuation;

/**
 * fetchData takes only a Continuation, so it is a suspend call with no arguments of its own.
 */
public interface AsyncActionApi {
    Object fetchData(Continuation continuation);
}
