/*
 * The constructor has mapBindings place four views in slots 1 to 4 and the root in slot 0, casts
 * them into public fields, and marks the binding dirty so a pass is scheduled. With no layout
 * variables, the pass only resets dirtyFlags, and the list behind recyclerView has to be set up by
 * the screen.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.co.elrovo.R;

public class ActivityMoneyTxReportBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	/**
	 * Layout id to bindings slot; each number must match the cast in the constructor, and slot 0
	 * is the root.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// The slot numbers follow the id names alphabetically; the casts below must use the same
		// numbers.
		viewIds.put(R.id.btnSearch, 1);
		viewIds.put(R.id.recyclerView, 2);
		viewIds.put(R.id.txtFromDate, 3);
		viewIds.put(R.id.txtToDate, 4);
	}
	// views
	public final Button btnSearch;
	public final RecyclerView recyclerView;
	public final LinearLayout rootLayout;
	public final TextView txtFromDate;
	public final TextView txtToDate;

	public ActivityMoneyTxReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 5 covers slot 0, the root, through slot 4, txtToDate.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
		this.btnSearch = (Button) bindings[1];
		// The view with id recyclerView must be a RecyclerView in the layout, or this cast throws
		// ClassCastException.
		this.recyclerView = (RecyclerView) bindings[2];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.txtFromDate = (TextView) bindings[3];
		this.txtToDate = (TextView) bindings[4];
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * This sets the single dirty bit, so hasPendingBindings turns true until the scheduled
	 * executeBindings clears it.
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
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

}
