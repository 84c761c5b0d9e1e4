/*
 * Shows the renderer's map as this fragment's view. onCreate must run first, because it has the
 * helper build the delegate. onCreateView then returns the view that delegate creates and ignores
 * the inflater and container.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A fragment whose view is the renderer's map view. */
public class MapHostFragment extends Fragment {
    public final MapLifecycleHelper lifecycleHelper = new MapLifecycleHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper.onCreate(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return lifecycleHelper.delegate.onCreateView();
    }
}
