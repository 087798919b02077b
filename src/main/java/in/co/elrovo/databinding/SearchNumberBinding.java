/*
 * Binds the search number screen's views to typed fields: mapBindings fills an array by the slots
 * in viewIds, the constructor casts each slot to its field and marks the binding dirty. No
 * variables exist, so executeBindings only clears the flag that invalidateAll set and
 * hasPendingBindings reads.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.co.elrovo.R;

public class SearchNumberBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	/**
	 * Layout id to bindings slot; each number must match the cast in the constructor, and slot 0
	 * is the root.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.addBeneficiaryButton, 1);
		viewIds.put(R.id.recyclerView, 2);
		viewIds.put(R.id.senderNumber, 3);
	}
	// views
	public final Button addBeneficiaryButton;
	public final RecyclerView recyclerView;
	/**
	 * Public here, so callers reach the root LinearLayout of slot 0 directly.
	 */
	public final LinearLayout rootLayout;
	public final EditText senderNumber;

	public SearchNumberBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 4 covers the root at slot 0 plus the three ids; senderNumber at 3 is the highest slot.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
		this.addBeneficiaryButton = (Button) bindings[1];
		this.recyclerView = (RecyclerView) bindings[2];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.senderNumber = (EditText) bindings[3];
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

	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

}
