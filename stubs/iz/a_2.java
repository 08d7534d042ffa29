// Stand-in for the Auth0 Android SDK's (shrunk) error adapter of its requests.
package iz;

public class a_2 {
}
