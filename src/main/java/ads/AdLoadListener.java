/*
 * Callback contract with a single method, invoked when an ad finishes loading.
 */
package ads;

public interface AdLoadListener {
    void onAdLoaded();
}
