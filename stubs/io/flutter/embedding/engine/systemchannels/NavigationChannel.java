/* Stand-in for the Flutter embedding's io.flutter.embedding.engine.systemchannels.NavigationChannel (not served by any registry): only the members this app calls. */
package io.flutter.embedding.engine.systemchannels;

/**
 * Tells the Dart side which route to open first.
 */
public class NavigationChannel {
    private String initialRoute = "/";

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }
}
