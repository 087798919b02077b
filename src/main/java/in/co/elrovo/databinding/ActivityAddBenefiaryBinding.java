/*
 * The constructor has mapBindings walk the view tree into a 13-slot array, casts each slot into
 * its final field, then marks the binding dirty and requests a rebind. The layout has no variables
 * or observed fields, so the dirtyFlags cycle between invalidateAll and executeBindings is the
 * only state, and a binding pass does nothing but clear it.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.co.elrovo.R;

public class ActivityAddBenefiaryBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	/**
	 * Layout id to bindings slot; each number must match the cast in the constructor, and slot 0
	 * is the root.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// Slots 1 to 12 follow the id names alphabetically; a new view needs the next free slot, a
		// matching cast and a larger count in mapBindings.
		viewIds.put(R.id.btnSubmit, 1);
		viewIds.put(R.id.cardBankDetails, 2);
		viewIds.put(R.id.cardSenderName, 3);
		viewIds.put(R.id.edtAccountNo, 4);
		viewIds.put(R.id.edtBankName, 5);
		viewIds.put(R.id.edtBeneficiaryName, 6);
		viewIds.put(R.id.edtIfsc, 7);
		viewIds.put(R.id.edtSenderName, 8);
		viewIds.put(R.id.txtAddress, 9);
		viewIds.put(R.id.txtBankName, 10);
		viewIds.put(R.id.txtBranch, 11);
		viewIds.put(R.id.txtCity, 12);
	}
	// views
	public final Button btnSubmit;
	public final LinearLayout cardBankDetails;
	public final LinearLayout cardSenderName;
	public final EditText edtAccountNo;
	public final AutoCompleteTextView edtBankName;
	public final EditText edtBeneficiaryName;
	public final EditText edtIfsc;
	public final EditText edtSenderName;
	public final LinearLayout rootLayout;
	public final TextView txtAddress;
	public final TextView txtBankName;
	public final TextView txtBranch;
	public final TextView txtCity;

	public ActivityAddBenefiaryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 13 covers slot 0, the root, through slot 12, txtCity.
		final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIds);
		this.btnSubmit = (Button) bindings[1];
		this.cardBankDetails = (LinearLayout) bindings[2];
		this.cardSenderName = (LinearLayout) bindings[3];
		this.edtAccountNo = (EditText) bindings[4];
		// The view in slot 5 must be an AutoCompleteTextView in the layout, or this cast throws
		// ClassCastException.
		this.edtBankName = (AutoCompleteTextView) bindings[5];
		this.edtBeneficiaryName = (EditText) bindings[6];
		this.edtIfsc = (EditText) bindings[7];
		this.edtSenderName = (EditText) bindings[8];
		this.rootLayout = (LinearLayout) bindings[0];
		// Slot 0 must hold the root; if it were left empty, this call would throw
		// NullPointerException.
		this.rootLayout.setTag(null);
		this.txtAddress = (TextView) bindings[9];
		this.txtBankName = (TextView) bindings[10];
		this.txtBranch = (TextView) bindings[11];
		this.txtCity = (TextView) bindings[12];
		// setRootTag attaches this binding to the root view so it can be looked up from that view
		// later; invalidateAll then schedules the first binding pass.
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
	 * The field starts at -1, with all bits set, until invalidateAll in the constructor sets it to
	 * 1; any non-zero value means a pass is pending.
	 */
	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

}
