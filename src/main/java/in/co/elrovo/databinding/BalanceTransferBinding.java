/*
 * The constructor fills a 5-slot array with mapBindings, casts slots 1 to 4 into public fields and
 * the root into a private one, then schedules a first pass. With no variables or observed fields,
 * the only state is dirtyFlags, which invalidateAll sets and executeBindings clears, so the screen
 * reads and writes the views directly.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import in.co.elrovo.R;

/**
 * Holds the views of activity_balance_transfer, each cast from a fixed slot of the bindings array.
 */
public class BalanceTransferBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	/** Layout id to bindings slot; slot 0 is the root. */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		// The slots follow the screen's field order rather than the alphabetical field
		// declarations; each number must match its cast.
		viewIds.put(R.id.memberAutoComplete, 1);
		viewIds.put(R.id.typeSpinner, 2);
		viewIds.put(R.id.amountInput, 3);
		viewIds.put(R.id.transferButton, 4);
	}
	// views
	public final EditText amountInput;
	public final AutoCompleteTextView memberAutoComplete;
	public final Button transferButton;
	public final Spinner typeSpinner;
	/**
	 * The root stays private, so callers use getRoot.
	 */
	private final LinearLayout rootLayout;

	public BalanceTransferBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 5 = the highest slot, 4, plus one for the root.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
		// The member field must be an AutoCompleteTextView in the layout, or this cast throws
		// ClassCastException.
		this.memberAutoComplete = (AutoCompleteTextView) bindings[1];
		this.typeSpinner = (Spinner) bindings[2];
		this.amountInput = (EditText) bindings[3];
		this.transferButton = (Button) bindings[4];
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// invalidateAll sets the flag and requests the first pass only after every field is
		// assigned.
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
			// dirtyFlags is read under the lock, so a value set by invalidateAll on another thread
			// is visible.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// No layout variables exist, so every id is refused with false.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		// Nothing is bound, so the pass only resets the flag to 0.
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

}
