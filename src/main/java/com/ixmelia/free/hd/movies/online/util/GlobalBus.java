package com.ixmelia.free.hd.movies.online.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The one EventBus the app posts and subscribes on.
 */
public class GlobalBus {

    private static EventBus sBus;

    public static synchronized EventBus getBus() {
        if (sBus == null) {
            sBus = EventBus.getDefault();
        }
        return sBus;
    }
}
