/*
 * Boots the app under Robolectric the way a launcher would and prints what its first screen shows.
 * It starts the replacement server on the working folder, resolves the package's launcher intent
 * to an activity class and runs that activity through setup. It then waits, drains the main
 * looper, and prints the visible view tree, the latest toast and whether the activity is
 * finishing.
 */
package com.cyvolio.meika;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.server.ReplacementServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would: the manifest's application, then its launcher activity with the
 * launcher intent, and prints what the first screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ReplacementServer.start(new File("."));
		Context context = RuntimeEnvironment.getApplication();
		System.out.println("application: " + context.getClass().getName());
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		System.out.println("launcher intent: " + launch);
		// The launcher intent's component names the activity class; asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		// The pause gives other threads two seconds; idling the main looper afterwards runs
		// whatever they posted to it.
		Thread.sleep(2000);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		print(activity.getWindow().getDecorView(), "");
		if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("finishing: " + activity.isFinishing());
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) return;
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
