// Stand-in for a push service's permission-request callback.
package permissions;

import java.util.function.Consumer;

public interface PermissionCallback {

    void onResult(PermissionResult result);

    static PermissionCallback of(final Consumer<PermissionResult> consumer) {
        return new PermissionCallback() {
            @Override
            public void onResult(PermissionResult result) {
                consumer.accept(result);
            }
        };
    }
}
