// Stand-in for Minecraft 1.21.11's BakedModelManager (class_1092): the reloader of the game's models (it bakes none here).
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class class_1092 implements class_3302 {
    public static final class_2960 field_64468 = class_2960.method_60656("blocks");

    public class_1092() {
    }

    @Override
    public CompletableFuture<Void> method_25931(class_3302.class_11558 store, Executor prepareExecutor,
            class_3302.class_4045 synchronizer, Executor applyExecutor) {
        // Unlike the game, this loads and bakes no models.
        return synchronizer.<Void>method_18352(null).thenAcceptAsync(prepared -> { }, applyExecutor);
    }
}
