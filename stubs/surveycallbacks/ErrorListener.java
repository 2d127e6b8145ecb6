// Stand-in for the inBrain SDK's error callback (surveycallbacks.ErrorListener).
package surveycallbacks;

public interface ErrorListener {
    void onError(String error);
}
