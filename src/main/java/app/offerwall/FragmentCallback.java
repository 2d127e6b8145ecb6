/*
 * Survey callback that only holds a reference to the fragment it was created for.
 */
package app.offerwall;

import surveycallbacks.SurveyCallback;

public class FragmentCallback implements SurveyCallback {
    
    public final OffersFragment fragment;
    
    public FragmentCallback(OffersFragment fragment) {
        this.fragment = fragment;
    }
}
