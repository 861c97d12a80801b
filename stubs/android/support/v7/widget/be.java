package android.support.v7.widget;

/** The support library's RecyclerView.State under its obfuscated name: e is getItemCount, a isPreLayout. */
public class be {

	private final RecyclerView view;

	be(RecyclerView view) {
		this.view = view;
	}

	public int e() {
		return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
	}

	public boolean a() {
		return false;
	}
}
