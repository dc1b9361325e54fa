package unnamed;

import java.net.URL;

/** Outcome of an upload: HTTP status, redirect target and the wait the server asks for. */
public class TransportResponse {
    public final int statusCode;
    public final URL redirectUrl;
    public final long value;

    public TransportResponse(int statusCode, URL redirectUrl, long value) {
        this.statusCode = statusCode;
        this.redirectUrl = redirectUrl;
        this.value = value;
    }
}
