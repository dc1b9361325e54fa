package unnamed;

/** Scan speed: NORMAL throttles frames, UNRESTRICTED scans every one. */
public enum ExposureMode {
    NORMAL, UNRESTRICTED
}
