/*
 * A non-2xx reply from the responder server; the message is the body's "error" text or a default.
 */
package unnamed;

public final class HttpStatusException extends Exception {
    public final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
