/*
 * Routes everything through EventBus's default instance. register and unregister check
 * registration first, so registering an object twice does not throw. Sticky posting and removal
 * take only TaggedValue.
 */
package sdk.events;

import org.greenrobot.eventbus.EventBus;

/**
 * 基于 EventBus 的注册与事件投递辅助
 */

public class EventBusHelper {

    public static void unregister(Object o) {
        if (EventBus.getDefault().isRegistered(o))
            EventBus.getDefault().unregister(o);
    }

    public static void register(Object o) {
        if (!EventBus.getDefault().isRegistered(o))
            EventBus.getDefault().register(o);
    }

    public static void postSticky(TaggedValue eventObject) {
        EventBus.getDefault().postSticky(eventObject);
    }

    /**
     * EventBus keeps one sticky event per class, so each sticky TaggedValue replaces the last
     * whatever its code. Removal needs the very instance posted, since TaggedValue keeps Object's
     * equals.
     */
    public static void removeSticky(TaggedValue eventObject) {
        EventBus.getDefault().removeStickyEvent(eventObject);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

}
