/*
 * EventBus event class with an Object message; subscribers select it by type.
 */
package demo.choose.image.yellow.com.basemodule.ui.event;

public class CarDetailsBidEvent extends BaseEvent<Object> {
    public CarDetailsBidEvent(int code, Object message) {
        super(code, message);
    }
}
