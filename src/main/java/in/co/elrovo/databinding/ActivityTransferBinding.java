/*
 * The constructor has mapBindings collect eight views into slots 1 to 8 and the root into slot 0,
 * casts each into a public field, then marks the binding dirty and requests a pass. No variable or
 * expression is bound, so a pass only clears dirtyFlags, and the screen sets the texts and the
 * visibility of layoutIfsc itself.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.elrovo.R;

public class ActivityTransferBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	/**
	 * Layout id to bindings slot; each number must match the cast in the constructor, and slot 0
	 * is the root.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// Slots 1 to 8 follow the id names alphabetically, and each number must match its cast in
		// the constructor.
		viewIds.put(R.id.editAmount, 1);
		viewIds.put(R.id.editIfsc, 2);
		viewIds.put(R.id.layoutIfsc, 3);
		viewIds.put(R.id.spinnerTransferType, 4);
		viewIds.put(R.id.transferButton, 5);
		viewIds.put(R.id.txtAccountNo, 6);
		viewIds.put(R.id.txtBankName, 7);
		viewIds.put(R.id.txtName, 8);
	}
	// views
	public final EditText editAmount;
	public final EditText editIfsc;
	public final LinearLayout layoutIfsc;
	public final LinearLayout rootLayout;
	public final Spinner spinnerTransferType;
	public final Button transferButton;
	public final TextView txtAccountNo;
	public final TextView txtBankName;
	public final TextView txtName;

	public ActivityTransferBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 9 covers the root in slot 0 through txtName in slot 8.
		final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIds);
		this.editAmount = (EditText) bindings[1];
		this.editIfsc = (EditText) bindings[2];
		// The IFSC container must be a LinearLayout in the layout, or this cast throws
		// ClassCastException.
		this.layoutIfsc = (LinearLayout) bindings[3];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.spinnerTransferType = (Spinner) bindings[4];
		this.transferButton = (Button) bindings[5];
		this.txtAccountNo = (TextView) bindings[6];
		this.txtBankName = (TextView) bindings[7];
		this.txtName = (TextView) bindings[8];
		setRootTag(root);
		// The pass is requested last, once every field holds its view.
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
			// Any non-zero dirtyFlags value, including the initial -1, counts as pending.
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
	 * The field initializer sets -1 before the constructor body runs; invalidateAll then sets it
	 * to 1.
	 */
	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

}
