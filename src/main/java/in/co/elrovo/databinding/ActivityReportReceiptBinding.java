/*
 * The constructor casts nine views from slots 1 to 9 of a 10-slot array built by mapBindings, and
 * the root from slot 0, then flags the binding dirty and requests a pass. The receipt texts
 * themselves are not bound here, because setVariable refuses every variable, so whoever owns this
 * binding writes them into the TextView fields directly.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.co.elrovo.R;

public class ActivityReportReceiptBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	/**
	 * Layout id to bindings slot; each number must match the cast in the constructor, and slot 0
	 * is the root.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// Slots 1 to 9 follow the id names alphabetically, with btnSave first; each number matches
		// one cast below.
		viewIds.put(R.id.btnSave, 1);
		viewIds.put(R.id.txtAccountNo, 2);
		viewIds.put(R.id.txtAmount, 3);
		viewIds.put(R.id.txtBankName, 4);
		viewIds.put(R.id.txtBenifName, 5);
		viewIds.put(R.id.txtMessage, 6);
		viewIds.put(R.id.txtPayDate, 7);
		viewIds.put(R.id.txtSenderName, 8);
		viewIds.put(R.id.txtTransType, 9);
	}
	// views
	public final Button btnSave;
	public final LinearLayout rootLayout;
	public final TextView txtAccountNo;
	public final TextView txtAmount;
	public final TextView txtBankName;
	public final TextView txtBenifName;
	public final TextView txtMessage;
	public final TextView txtPayDate;
	public final TextView txtSenderName;
	public final TextView txtTransType;

	public ActivityReportReceiptBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 10 covers the root in slot 0 through txtTransType in slot 9.
		final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIds);
		this.btnSave = (Button) bindings[1];
		this.rootLayout = (LinearLayout) bindings[0];
		// Slot 0 must hold the root, or this call throws NullPointerException.
		this.rootLayout.setTag(null);
		this.txtAccountNo = (TextView) bindings[2];
		this.txtAmount = (TextView) bindings[3];
		this.txtBankName = (TextView) bindings[4];
		this.txtBenifName = (TextView) bindings[5];
		this.txtMessage = (TextView) bindings[6];
		this.txtPayDate = (TextView) bindings[7];
		this.txtSenderName = (TextView) bindings[8];
		this.txtTransType = (TextView) bindings[9];
		setRootTag(root);
		// The first pass is scheduled only after every field is assigned, so executeBindings never
		// sees an unset field.
		invalidateAll();
	}

	/**
	 * This marks the binding dirty under the lock and asks the base class to schedule a pass.
	 */
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// dirtyFlags is read under the same lock as it is written, so a flag set by invalidateAll
		// on another thread is seen here.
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
		// No observable fields are registered, so no change notification marks anything dirty.
		return false;
	}

	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		// Nothing is bound, so the pass only resets dirtyFlags to 0.
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

}
