/*
 * The constructor fills a 6-slot array with mapBindings, casts slots 1 to 5 into public fields and
 * keeps the root privately, then requests a first binding pass. Nothing is bound by expression, so
 * the only state is the dirtyFlags value, which invalidateAll sets and executeBindings clears.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.elrovo.R;

/** Binding of layout activity_balance_report (hand-written in the style of the generated classes). */
public class ActivityBalanceReportBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	// layout id to bindings slot; slot 0 is the root
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.txtFromDate, 1);
		viewIds.put(R.id.txtToDate, 2);
		viewIds.put(R.id.spType, 3);
		// hiddenView is typed as a plain View, so any kind of view with this id fits slot 4
		// without a cast failure.
		viewIds.put(R.id.hiddenView, 4);
		viewIds.put(R.id.btnShow, 5);
	}
	// views
	public final TextView txtFromDate;
	public final TextView txtToDate;
	public final Spinner spType;
	public final View hiddenView;
	public final Button btnShow;
	/**
	 * The root field is private, so callers reach the root only through getRoot.
	 */
	private final View rootLayout;

	public ActivityBalanceReportBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 6 covers the root in slot 0 through btnShow in slot 5.
		final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
		this.txtFromDate = (TextView) bindings[1];
		this.txtToDate = (TextView) bindings[2];
		this.spType = (Spinner) bindings[3];
		this.hiddenView = (View) bindings[4];
		this.btnShow = (Button) bindings[5];
		this.rootLayout = (View) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * The flag is set under the same lock that executeBindings uses to clear it, so the two writes
	 * never interleave; requestRebind then schedules the pass.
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
	/**
	 * This only clears the flag, because the layout binds no expressions; afterwards
	 * hasPendingBindings reports false.
	 */
	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

}
