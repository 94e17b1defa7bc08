package fm.last.api;

/**
 * An error answered by the web service, {"error": code, "message": message}.
 */
public class WSError extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public WSError(String message, int code) {
        super(message);
        this.code = code;
    }

    /**
     * The service's error code, e.g. 6 for invalid parameters or 9 for an invalid session key.
     */
    public int getCode() {
        return code;
    }
}
