/*
 * Immutable EventBus payload. Subclasses let subscribers pick events by class, and each event
 * carries an int code and a message of type T, which may be null.
 */
package demo.choose.image.yellow.com.basemodule.ui.event;

/**
 * EventBus payload shared by the app's events: a code and an optional message.
 */
public class BaseEvent<T> {
    private final int code;
    private final T message;

    public BaseEvent(int code, T message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public T getMessage() {
        return message;
    }
}
