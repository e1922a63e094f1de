// Stand-in for a push service's permission-request result.
package permissions;

public final class PermissionResult {
    private final boolean successful;
    private final Object value;

    PermissionResult(boolean successful, Object value) {
        this.successful = successful;
        this.value = value;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Object getValue() {
        return value;
    }
}
