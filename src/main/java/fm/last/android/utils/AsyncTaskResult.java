package fm.last.android.utils;

import fm.last.api.WSError;

/**
 * The outcome of a background task: a result, an error the service answered, or another failure.
 * Exactly one of getResult, getWSError and getError is set (a null result leaves all three null).
 */
public class AsyncTaskResult<T> {
    private T result;
    private WSError wsError;
    private Exception error;

    public AsyncTaskResult(T result) {
        this.result = result;
    }

    public AsyncTaskResult(WSError wsError) {
        this.wsError = wsError;
    }

    /**
     * A WSError passed here as a plain Exception is still kept as the WSError.
     */
    public AsyncTaskResult(Exception error) {
        if (error instanceof WSError) {
            this.wsError = (WSError) error;
        } else {
            this.error = error;
        }
    }

    public T getResult() {
        return result;
    }

    public WSError getWSError() {
        return wsError;
    }

    public Exception getError() {
        return error;
    }
}
