/*
 * Callback that receives the previous state object and the new int state.
 */
package continuation.core;

public interface StateListener {
    void onStateChanged(jd.e0_2 prevState, int newState);
}
