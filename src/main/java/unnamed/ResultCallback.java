package unnamed;

import java.util.List;

/** Receives a list result or the error that replaced it. */
public interface ResultCallback {
    void onResult(List result);

    void onError(Throwable error);
}
