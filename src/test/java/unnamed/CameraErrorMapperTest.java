/*
 * Checks, for each code 0 through 13, the error type the mapper assigns and whether it treats the
 * code as retryable, and that code 14 gives no error object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraErrorMapperTest {
    @Test
    public void codesMapToTypesAndUnknownCodeGivesNull() {
        int[] types = {6, 2, 1, 5, 3, 6, 2, 6, 6, 4, 7, 6, 6, 6};
        for (int code = 0; code < 14; code++) {
            assertEquals(types[code], CameraErrorMapper.toCameraError(code).type);
            assertEquals(code == 1 || code == 2 || code == 4 || code == 6, CameraErrorMapper.isRetryableCode(code));
        }
        assertNull(CameraErrorMapper.toCameraError(14));
    }
}
