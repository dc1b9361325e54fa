/*
 * Translates integer camera error codes into CameraErrorInfo types and separately reports which
 * codes are retryable. The two static methods do not call each other. Any code outside 0 to 13
 * makes toCameraError log a warning and return null.
 */
package unnamed;

public abstract class CameraErrorMapper {
    public static boolean isRetryableCode(int code) {
        return code == 6 || code == 1 || code == 2 || code == 4;
    }

    public static CameraErrorInfo toCameraError(int code) {
        // Codes 0, 5, 7, 8, 11, 12 and 13 keep this default type 6. For example, code 7 gives
        // CameraErrorInfo(6), codes 1 and 6 both give type 2, and code 14 gives null.
        int errorType = 6;
        if (code != 0) {
            if (code == 1) {
                errorType = 2;
            } else if (code == 2) {
                errorType = 1;
            } else if (code == 3) {
                errorType = 5;
            } else if (code == 4) {
                errorType = 3;
            } else if (code != 5) {
                if (code == 6) {
                    errorType = 2;
                } else if (code != 7 && code != 8) {
                    if (code == 9) {
                        errorType = 4;
                    } else if (code == 10) {
                        errorType = 7;
                    } else if (code != 11 && code != 12 && code != 13) {
                        LogUtil.warn("Unexpected CameraError: ", CameraErrorNames.nameOf(code));
                        return null;
                    }
                }
            }
        }
        return new CameraErrorInfo(errorType);
    }
}
