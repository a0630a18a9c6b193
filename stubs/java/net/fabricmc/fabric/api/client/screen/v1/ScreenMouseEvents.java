// Stand-in for Fabric API's ScreenMouseEvents: per screen, whether a click or release may reach the screen.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11909;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    /**
     * These maps accept a null key, so a null screen gets events here, whereas Fabric API throws
     * on a null screen.
     */
    private static final Map<class_437, Event<AllowMouseClick>> CLICK = new WeakHashMap<>();
    private static final Map<class_437, Event<AllowMouseRelease>> RELEASE = new WeakHashMap<>();

    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return CLICK.computeIfAbsent(screen, s -> new Event<>(listeners -> (scr, click) -> {
            for (AllowMouseClick listener : listeners) {
                if (!listener.allowMouseClick(scr, click)) return false;
            }
            return true;
        }));
    }

    public static Event<AllowMouseRelease> allowMouseRelease(class_437 screen) {
        return RELEASE.computeIfAbsent(screen, s -> new Event<>(listeners -> (scr, click) -> {
            for (AllowMouseRelease listener : listeners) {
                if (!listener.allowMouseRelease(scr, click)) return false;
            }
            return true;
        }));
    }

    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, class_11909 click);
    }

    public interface AllowMouseRelease {
        boolean allowMouseRelease(class_437 screen, class_11909 click);
    }
}
