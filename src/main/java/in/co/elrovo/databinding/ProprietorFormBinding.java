/*
 * Maps the views of a proprietor form to typed fields: four text inputs, eight service check
 * boxes, and submit and clear buttons. viewIds places fourteen ids in slots 1 to 14, mapBindings
 * returns them with the root layout at slot 0, and the constructor casts each slot. With no
 * variables or observed fields, rebinding only resets dirtyFlags, which invalidateAll sets and
 * hasPendingBindings reads.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import in.co.elrovo.R;

public class ProprietorFormBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.editProprietorName, 1);
		viewIds.put(R.id.editName, 2);
		viewIds.put(R.id.editAddress, 3);
		viewIds.put(R.id.editMobileNo, 4);
		viewIds.put(R.id.chk_all, 5);
		viewIds.put(R.id.chk_mobile, 6);
		viewIds.put(R.id.chk_dth, 7);
		viewIds.put(R.id.chk_datacard, 8);
		viewIds.put(R.id.chk_postpaid, 9);
		viewIds.put(R.id.chk_electricity, 10);
		viewIds.put(R.id.checkMobileNew, 11);
		viewIds.put(R.id.checkInsurance, 12);
		viewIds.put(R.id.btnSubmit, 13);
		viewIds.put(R.id.btnClear, 14);
	}
	// views
	public final Button btnClear;
	public final Button btnSubmit;
	public final CheckBox checkInsurance;
	public final CheckBox checkMobileNew;
	public final CheckBox chkAll;
	public final CheckBox chkDatacard;
	public final CheckBox chkDth;
	public final CheckBox chkElectricity;
	public final CheckBox chkMobile;
	public final CheckBox chkPostpaid;
	public final EditText editAddress;
	public final EditText editMobileNo;
	public final EditText editName;
	public final EditText editProprietorName;
	public final LinearLayout rootLayout;

	public ProprietorFormBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 15 slots are the root plus fourteen ids. Each cast must use the slot its id has in
		// viewIds: R.id.chk_all is 5, so chkAll reads bindings[5], and R.id.btnSubmit is 13.
		final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewIds);
		this.btnClear = (Button) bindings[14];
		this.btnSubmit = (Button) bindings[13];
		this.checkInsurance = (CheckBox) bindings[12];
		this.checkMobileNew = (CheckBox) bindings[11];
		this.chkAll = (CheckBox) bindings[5];
		this.chkDatacard = (CheckBox) bindings[8];
		this.chkDth = (CheckBox) bindings[7];
		this.chkElectricity = (CheckBox) bindings[10];
		this.chkMobile = (CheckBox) bindings[6];
		this.chkPostpaid = (CheckBox) bindings[9];
		this.editAddress = (EditText) bindings[3];
		this.editMobileNo = (EditText) bindings[4];
		this.editName = (EditText) bindings[2];
		this.editProprietorName = (EditText) bindings[1];
		this.rootLayout = (LinearLayout) bindings[0];
		// Clears the root layout's tag before setRootTag records this binding on root.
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
		// No observable field is tracked, so a change is never reported.
		return false;
	}

	/**
	 * -1 when initialised, 1 after the constructor's invalidateAll, and 0 after executeBindings.
	 */
	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reads and zeroes the flags under the lock that invalidateAll and hasPendingBindings() use, so a
		// concurrent invalidate is not lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

}
