/*
 * EventBus event class with an Object message; subscribers select it by type.
 */
package demo.choose.image.yellow.com.basemodule.ui.event;

public class SocketInitEvent extends BaseEvent<Object> {
    public SocketInitEvent(int code, Object message) {
        super(code, message);
    }
}
