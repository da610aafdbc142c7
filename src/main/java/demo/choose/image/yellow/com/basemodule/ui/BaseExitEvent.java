/*
 * Carries no data: relogin posts it with code 0 and a null message, and the subscriber in
 * BaseActivity reads neither.
 */
package demo.choose.image.yellow.com.basemodule.ui;

import demo.choose.image.yellow.com.basemodule.ui.event.BaseEvent;

/**
 * Finishes every BaseActivity registered when it is posted.
 */
public class BaseExitEvent extends BaseEvent<Object> {
    public BaseExitEvent(int code, Object message) {
        super(code, message);
    }
}
