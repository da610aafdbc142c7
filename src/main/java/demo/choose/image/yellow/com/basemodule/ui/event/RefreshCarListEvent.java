/*
 * EventBus event class whose message is a String; subscribers select it by type.
 */
package demo.choose.image.yellow.com.basemodule.ui.event;

public class RefreshCarListEvent extends BaseEvent<String> {
    public RefreshCarListEvent(int code, String message) {
        super(code, message);
    }
}
