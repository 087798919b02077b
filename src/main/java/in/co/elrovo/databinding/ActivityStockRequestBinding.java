/*
 * mapBindings walks the view tree once and fills the slots listed in viewIds; the constructor then
 * casts each slot into a field, keeps the root privately and schedules a first pass. The only
 * state is dirtyFlags: invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it, all under the object's lock.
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

/**
 * Holds the views of activity_stock_request, each cast from a fixed slot of the bindings array.
 */
public class ActivityStockRequestBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	/** Layout id to bindings slot; slot 0 is the root. */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// The slots follow the screen's field order, while the fields below are declared
		// alphabetically; since the constructor assigns by slot, the declaration order has no
		// effect.
		viewIds.put(R.id.parentText, 1);
		viewIds.put(R.id.amountInput, 2);
		viewIds.put(R.id.payModeSpinner, 3);
		viewIds.put(R.id.bankSpinner, 4);
		// bankDetailsInput is typed TextView, so an EditText with this id would also pass the
		// cast.
		viewIds.put(R.id.bankDetailsInput, 5);
		viewIds.put(R.id.utrInput, 6);
		viewIds.put(R.id.remarkInput, 7);
		viewIds.put(R.id.balanceTypeSpinner, 8);
		viewIds.put(R.id.submitButton, 9);
	}
	// views
	public final EditText amountInput;
	public final Spinner balanceTypeSpinner;
	public final TextView bankDetailsInput;
	public final Spinner bankSpinner;
	public final TextView parentText;
	public final Spinner payModeSpinner;
	public final EditText remarkInput;
	public final Button submitButton;
	public final EditText utrInput;
	/**
	 * The root is private here, so callers use getRoot instead.
	 */
	private final LinearLayout rootLayout;

	public ActivityStockRequestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 10 = the highest slot, 9, plus one for the root.
		final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIds);
		this.parentText = (TextView) bindings[1];
		this.amountInput = (EditText) bindings[2];
		this.payModeSpinner = (Spinner) bindings[3];
		this.bankSpinner = (Spinner) bindings[4];
		this.bankDetailsInput = (TextView) bindings[5];
		this.utrInput = (EditText) bindings[6];
		this.remarkInput = (EditText) bindings[7];
		this.balanceTypeSpinner = (Spinner) bindings[8];
		this.submitButton = (Button) bindings[9];
		// Slot 0 must be a LinearLayout in the layout, or this cast throws ClassCastException.
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// This runs last, after every field is set, so the first scheduled pass sees a complete
		// binding.
		invalidateAll();
	}

	/**
	 * The lock covers only the flag write; requestRebind is called outside it.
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
