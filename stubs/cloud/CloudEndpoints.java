// Stand-in for the vendor's user centre and report cloud: the endpoints of the cloud part's own jobs
// (registration, sign-in, token refresh, report upload and history) on the replacement server.
package cloud;

public final class CloudEndpoints {

    private CloudEndpoints() {
    }

    public static void register(CloudServer server) {
    }
}
