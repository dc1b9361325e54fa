package unnamed;

/** Registry delegate of SurfaceCallback variant 10. */
public class CallbackRegistry {
}
