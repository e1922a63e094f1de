// Stand-in for a push service's permission prompts: with no push service, requests are granted.
package permissions;

public final class PermissionRequests {
    private static final Requester MAIN = new Requester();
    private static final Requester SHARED = new Requester();

    private PermissionRequests() {
    }

    public static Requester mainRequester() {
        return MAIN;
    }

    public static Requester sharedRequester() {
        return SHARED;
    }

    public static final class Requester {

        private Requester() {
        }

        /** No prompt is shown, so there is never a need to fall back to the settings screen. */
        public void requestPermission(boolean fallbackToSettings, PermissionCallback callback) {
            requestPermission(callback);
        }

        public void requestPermission(PermissionCallback callback) {
            callback.onResult(new PermissionResult(true, Boolean.TRUE));
        }

        /** Accepted only: with no push service there is nothing to share. */
        public void setShared(boolean shared) {
        }
    }
}
