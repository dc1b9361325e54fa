package unnamed;

/** The parameters of one request. */
public class RequestParams {
}
