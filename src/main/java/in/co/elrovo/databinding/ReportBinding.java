/*
 * Binds a report layout's views to typed fields: header images, date-range texts, a type spinner,
 * a show button and a result list. viewIds puts eleven ids in slots 1 to 11, mapBindings returns
 * them with the root layout at slot 0, and the constructor casts each slot. There are no data
 * variables. The only changing state is dirtyFlags, which invalidateAll, hasPendingBindings and
 * executeBindings share under the instance lock.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.elrovo.R;

public class ReportBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.imgRecharge, 1);
		viewIds.put(R.id.layoutAddUser, 2);
		viewIds.put(R.id.imgDTH, 3);
		viewIds.put(R.id.dateFieldBackground, 4);
		viewIds.put(R.id.txtFromDate, 5);
		viewIds.put(R.id.txtToDate, 6);
		viewIds.put(R.id.LayReceiveText, 7);
		viewIds.put(R.id.LaySpinner, 8);
		viewIds.put(R.id.spType, 9);
		viewIds.put(R.id.btnShow, 10);
		viewIds.put(R.id.listv, 11);
	}
	// views
	public final LinearLayout LayReceiveText;
	public final LinearLayout LaySpinner;
	public final Button btnShow;
	public final LinearLayout dateFieldBackground;
	public final ImageView imgDTH;
	public final ImageView imgRecharge;
	public final LinearLayout layoutAddUser;
	public final RecyclerView listv;
	public final LinearLayout rootLayout;
	public final Spinner spType;
	public final TextView txtFromDate;
	public final TextView txtToDate;

	public ReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 12 slots are the root plus eleven ids. R.id.listv is slot 11, which becomes the
		// RecyclerView listv, and R.id.spType is slot 9.
		final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewIds);
		this.LayReceiveText = (LinearLayout) bindings[7];
		this.LaySpinner = (LinearLayout) bindings[8];
		this.btnShow = (Button) bindings[10];
		this.dateFieldBackground = (LinearLayout) bindings[4];
		this.imgDTH = (ImageView) bindings[3];
		this.imgRecharge = (ImageView) bindings[1];
		this.layoutAddUser = (LinearLayout) bindings[2];
		this.listv = (RecyclerView) bindings[11];
		this.rootLayout = (LinearLayout) bindings[0];
		// Clears the root layout's tag before setRootTag records this binding on root.
		this.rootLayout.setTag(null);
		this.spType = (Spinner) bindings[9];
		this.txtFromDate = (TextView) bindings[5];
		this.txtToDate = (TextView) bindings[6];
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
		// Rejects every variable id, because this layout binds no data.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * -1 when initialised, 1 after the constructor's invalidateAll, and 0 once executeBindings has
	 * run.
	 */
	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and zeroing in one locked step means a concurrent hasPendingBindings sees either
		// the old flag or 0.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

}
