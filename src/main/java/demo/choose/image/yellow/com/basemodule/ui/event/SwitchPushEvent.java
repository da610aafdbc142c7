/*
 * EventBus event class with an Object message; subscribers select it by type.
 */
package demo.choose.image.yellow.com.basemodule.ui.event;

public class SwitchPushEvent extends BaseEvent<Object> {
    public SwitchPushEvent(int code, Object message) {
        super(code, message);
    }
}
