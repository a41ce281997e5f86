/* Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCall (not served by any registry): only the members this app uses. */
package io.flutter.plugin.common;

/**
 * One method invocation on a {@link MethodChannel}.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
