/*
 * Subclasses return the layout resource id that the fragment should show.
 */
package base;

import androidx.fragment.app.Fragment;

/**
 * A tab fragment that names its layout.
 */
public abstract class BaseLayoutFragment extends Fragment {

    public abstract int getLayoutId();
}
