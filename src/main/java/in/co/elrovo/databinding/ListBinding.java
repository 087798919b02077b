/*
 * Binds a layout that holds one RecyclerView. viewIds maps R.id.listView to slot 1, mapBindings
 * returns a two-slot array with the root layout at 0, and the constructor casts both slots.
 * Rebinding has no data to apply and only clears dirtyFlags under the instance lock.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import in.co.elrovo.R;

public class ListBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.listView, 1);
	}
	// views
	public final RecyclerView resultList;
	private final LinearLayout rootLayout;

	public ListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Size 2 is the root plus the single mapped id.
		final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewIds);
		this.resultList = (RecyclerView) bindings[1];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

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

	/**
	 * -1 from the initialiser, 1 after the constructor's invalidateAll, and zero only once
	 * executeBindings has run.
	 */
	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

}
