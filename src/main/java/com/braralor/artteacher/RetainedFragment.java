/*
 * Fragment that holds a PathStorage reference. setRetainInstance(true) in onCreate makes Android
 * keep this same fragment instance across configuration changes, so the stored value outlives
 * activity recreation.
 */
package com.braralor.artteacher;

import android.app.Fragment;
import android.os.Bundle;

import com.wellanor.PathStorage;

public final class RetainedFragment extends Fragment {
    private PathStorage pathStorage = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public final void setPathStorage(PathStorage pathStorage) {
        this.pathStorage = pathStorage;
    }

    public final PathStorage getPathStorage() {
        return pathStorage;
    }
}
