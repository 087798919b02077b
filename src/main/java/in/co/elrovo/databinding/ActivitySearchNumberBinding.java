/*
 * The constructor casts three views out of a 4-slot array from mapBindings, keeps the root
 * privately, and requests a first pass. Because there are no variables or bound expressions, each
 * pass only clears dirtyFlags, and the screen fills numberList and reads numberInput itself.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import in.co.elrovo.R;

/** Binding of layout activity_search_number (hand-written in the style of the generated classes). */
public class ActivitySearchNumberBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	// layout id to bindings slot; slot 0 is the root
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// Slots 1 to 3 follow the id names alphabetically; a new view needs slot 4, a cast and a
		// count of 5.
		viewIds.put(R.id.numberInput, 1);
		viewIds.put(R.id.numberList, 2);
		viewIds.put(R.id.searchButton, 3);
	}
	// views
	public final EditText numberInput;
	public final RecyclerView numberList;
	public final Button searchButton;
	/**
	 * The root field is private, so outside code reaches the root view only through getRoot.
	 */
	private final View rootLayout;

	public ActivitySearchNumberBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 4 covers the root in slot 0 through searchButton in slot 3.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
		this.numberInput = (EditText) bindings[1];
		this.numberList = (RecyclerView) bindings[2];
		this.searchButton = (Button) bindings[3];
		this.rootLayout = (View) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * This sets the dirty bit to 1 under the lock, then requestRebind schedules the pass that
	 * clears it.
	 */
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		// This only resets the flag, because no expressions are bound.
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

}
