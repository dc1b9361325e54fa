package unnamed;

/** An item with an id and, optionally, the builder that sends messages to it. */
public class Article {
    public final String id;
    public final MessageBuilder messageBuilder;

    public Article(String id, MessageBuilder messageBuilder) {
        this.id = id;
        this.messageBuilder = messageBuilder;
    }

    public String getId() {
        return this.id;
    }

    public MessageBuilder getMessageBuilder() {
        return this.messageBuilder;
    }
}
