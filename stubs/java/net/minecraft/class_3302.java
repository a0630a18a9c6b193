// Stand-in for Minecraft 1.21.11's ResourceReloader (class_3302): something reloaded from the resource manager.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3302 {
    CompletableFuture<Void> method_25931(class_3302.class_11558 store, Executor prepareExecutor,
            class_3302.class_4045 synchronizer, Executor applyExecutor);

    // Store: what a reload hands to each reloader.
    final class class_11558 {
        private final class_3300 manager;

        public class_11558(class_3300 manager) {
            this.manager = manager;
        }

        public class_3300 method_72361() { return manager; }
    }

    // Synchronizer: the point where every reloader's preparation is done before applying.
    interface class_4045 {
        <T> CompletableFuture<T> method_18352(T preparedObject);
    }
}
