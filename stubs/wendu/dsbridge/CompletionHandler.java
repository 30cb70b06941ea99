package wendu.dsbridge;

/** Stand-in for the DSBridge library, which the registry doesn't serve: a later answer to a page. */
public interface CompletionHandler<T> {
    void complete(T value);
}
