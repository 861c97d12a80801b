package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment over the platform's android.app.Fragment. The
 * obfuscated members hand on to the platform's lifecycle and accessors.
 */
public class Fragment extends android.app.Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	/** onCreateView. */
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		d(savedInstanceState);
	}

	/** onCreate: StickerListFragment's view needs the context that its d sets. */
	public void d(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		r();
	}

	/** onDestroyView. */
	public void r() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		l();
	}

	/** onDestroy. */
	public void l() {
	}

	/** getArguments. */
	public final Bundle b() {
		return getArguments();
	}

	/** setArguments. */
	public void b(Bundle args) {
		setArguments(args);
	}

	/** getActivity. */
	public final FragmentActivity c() {
		return (FragmentActivity) getActivity();
	}

	/** getFragmentManager. */
	public final r e() {
		// Gives a new wrapper on each call; the support library returns one lasting manager.
		return new r(getFragmentManager());
	}

	/** isAdded. */
	public final boolean g() {
		return isAdded();
	}
}
