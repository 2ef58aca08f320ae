/*
 * Wraps an ApiResult in a NetworkException so that it can be thrown.
 */
package app.codec;

import network.ApiResult;
import network.NetworkException;

public final class SourceWrapper extends NetworkException {

    public SourceWrapper(ApiResult throwable) {
        super(throwable);
    }
}
