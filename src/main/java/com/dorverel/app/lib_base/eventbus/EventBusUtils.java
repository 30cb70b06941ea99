/*
 * Posts an event to the default EventBus, which delivers it to subscribers.
 */
package com.dorverel.app.lib_base.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
