package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;

/** The upload backend's JSON reply; value is the wait it asks for before the next upload. */
public final class ReaderUtil {
    public final long value;

    private ReaderUtil(long value) {
        this.value = value;
    }

    public static ReaderUtil read(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            text.append(line);
        }
        try {
            return new ReaderUtil(new JSONObject(text.toString()).optLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            throw new IOException("Unreadable reply: " + text, e);
        }
    }
}
