package unnamed;

/** A three-part client state; all null is the empty state. */
public final class ClientState {
    public final Object first;
    public final Object second;
    public final Object third;

    public ClientState(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
