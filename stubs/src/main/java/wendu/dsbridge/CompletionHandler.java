/** Stand-in for the unserved DSBridge library: only the members the app calls. */
package wendu.dsbridge;

/** Lets a script-called method answer the page. */
public interface CompletionHandler<T> {

    void complete(T retValue);
}
