/*
 * Fragment that only inflates R.layout.fragment_camera with its container as the parent but does
 * not attach the view, leaving that to the framework.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.R;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that shows the camera layout.
 */
public class CameraFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }
}
