// Stand-in for DSBridge (wendu.dsbridge) CompletionHandler: how an asynchronous bridge method hands its result back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /**
     * Sends the result and ends the call.
     */
    void complete(T retValue);

    /**
     * Ends the call without a result.
     */
    void complete();

    /**
     * Sends an intermediate result; the call stays open.
     */
    void setProgressData(T value);
}
