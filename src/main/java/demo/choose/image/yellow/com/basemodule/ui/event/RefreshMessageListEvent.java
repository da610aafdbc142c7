/*
 * EventBus event class with an Object message; subscribers select it by type.
 */
package demo.choose.image.yellow.com.basemodule.ui.event;

public class RefreshMessageListEvent extends BaseEvent<Object> {
    public RefreshMessageListEvent(int code, Object message) {
        super(code, message);
    }
}
