/*
 * Hosts a CameraFragment in R.id.container, adding it only on a fresh start, since the fragment
 * manager restores it after recreation.
 */
package com.cyvolio.camera;

import com.cyvolio.meika.R;
import android.app.Activity;
import android.os.Bundle;

public class CaptureImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	
		if(savedInstanceState==null){
			getFragmentManager().beginTransaction().add(R.id.container, new CameraFragment()).commit();
		}
	}
}
