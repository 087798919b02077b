/*
 * Holds typed references to the views of a balance layout. The static viewIds table assigns each
 * layout id a slot, and mapBindings fills an array whose slot 0 is the root layout. The
 * constructor casts each slot to its field. No variables are bound, so rebinding only clears
 * dirtyFlags, which invalidateAll, hasPendingBindings and executeBindings share under the instance
 * lock.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.co.elrovo.R;

public class BalanceBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.txtAvailableBal, 1);
		viewIds.put(R.id.imageRefresh, 2);
		viewIds.put(R.id.txtRefresh, 3);
		viewIds.put(R.id.listView, 4);
	}
	// views
	public final TextView availableBalanceText;
	public final ImageView refreshImage;
	public final RecyclerView resultList;
	public final LinearLayout rootLayout;
	public final TextView txtRefresh;

	public BalanceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Size 5 covers the root at slot 0 plus the four mapped ids. A slot changed in viewIds
		// needs the matching cast changed too.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
		this.availableBalanceText = (TextView) bindings[1];
		this.refreshImage = (ImageView) bindings[2];
		this.resultList = (RecyclerView) bindings[4];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.txtRefresh = (TextView) bindings[3];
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
	 * Set to -1 by the initialiser, then to 1 by the constructor's invalidateAll. Any nonzero
	 * value reports pending bindings.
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
