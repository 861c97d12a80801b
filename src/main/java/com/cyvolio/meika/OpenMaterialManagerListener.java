/*
 * Opens the material manager page from the template screen with a slide-from-right transition,
 * then calls com.umeng.a.f.b with the material manager event id.
 */
package com.cyvolio.meika;

import android.content.Intent;
import android.view.View;

class OpenMaterialManagerListener implements View.OnClickListener {

	final MoreFodderActivity activity;
	
	OpenMaterialManagerListener(MoreFodderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MaterialManagerActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(
				R.anim.activity_slide_from_right_in,
				R.anim.activity_slide_from_none_out);
        
        com.umeng.a.f.b(activity, "id_material_manager");
	}
}
