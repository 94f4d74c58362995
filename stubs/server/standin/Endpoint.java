// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

/**
 * One server path. The reply is a Gson JsonObject (sent as JSON), a String (sent as an HTML page)
 * or a byte[] (sent with a type guessed from the path, e.g. image/png).
 */
@FunctionalInterface
public interface Endpoint {
    Object handle(Request request) throws Exception;
}
