package unnamed;

import java.net.URL;

/** One upload: target URL, optional API key and the event to send. */
public class TransportRequest {
    public final URL url;
    public final String apiKey;
    public final EventPayload event;

    public TransportRequest(URL url, String apiKey, EventPayload event) {
        this.url = url;
        this.apiKey = apiKey;
        this.event = event;
    }
}
