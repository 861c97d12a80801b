package com.cyvolio.meika.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.meika.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {

	@Test
	public void dialogShowsTitleAndOnlyTheButtonsThatHaveText() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int[] clicked = { 0 };
		ThemedDialog dialog = new AlertDialogBuilder(activity).setTitle("Delete?")
				.setPositiveButton("OK", (d, which) -> clicked[0] = which).create();
		dialog.show();

		assertEquals("Delete?", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.ivTitle).getVisibility());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals(android.content.DialogInterface.BUTTON_POSITIVE, clicked[0]);
	}
}
