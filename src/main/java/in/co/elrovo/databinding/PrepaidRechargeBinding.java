/*
 * Exposes the views of a prepaid recharge layout as typed fields: balance and earnings texts,
 * number and amount inputs, an operator spinner, plan buttons and a refreshable plan list. viewIds
 * assigns sixteen ids to slots 1 to 16, mapBindings returns them with the root layout at slot 0,
 * and the constructor casts each slot. No variables are bound, so the only state is dirtyFlags,
 * which invalidateAll, hasPendingBindings and executeBindings guard with the instance lock.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.elrovo.R;

public class PrepaidRechargeBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.txtBalance, 1);
		viewIds.put(R.id.txtWalletBalance, 2);
		viewIds.put(R.id.txtRechargeWallet, 3);
		viewIds.put(R.id.txtEarning, 4);
		viewIds.put(R.id.editNumber, 5);
		viewIds.put(R.id.phnBook, 6);
		viewIds.put(R.id.spOperator, 7);
		viewIds.put(R.id.editAmonut, 8);
		viewIds.put(R.id.layoutPlanDesc, 9);
		viewIds.put(R.id.txtPlanDesc, 10);
		viewIds.put(R.id.btnROffer, 11);
		viewIds.put(R.id.btnViewPlan, 12);
		viewIds.put(R.id.btnClear, 13);
		viewIds.put(R.id.btnRecharge, 14);
		viewIds.put(R.id.swipeRefresh, 15);
		viewIds.put(R.id.listViewInPrepaid, 16);
	}
	// views
	public final TextView balanceText;
	public final Button clearButton;
	public final Button offerButton;
	public final Button rechargeButton;
	public final Button viewPlanButton;
	public final EditText amountField;
	public final EditText numberField;
	public final TextView earningText;
	public final LinearLayout planDescLayout;
	public final RecyclerView planList;
	private final LinearLayout rootLayout;
	public final ImageView contactButton;
	public final Spinner operatorSpinner;
	public final SwipeRefreshLayout swipeRefresh;
	public final TextView planDescText;
	public final TextView txtRechargeWallet;
	public final TextView txtWalletBalance;

	public PrepaidRechargeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 17 slots are the root plus sixteen ids. Field names differ from ids, so match each cast
		// by slot: R.id.editAmonut is 8, giving amountField, and R.id.phnBook is 6, giving the
		// ImageView contactButton.
		final Object[] bindings = mapBindings(bindingComponent, root, 17, includes, viewIds);
		this.balanceText = (TextView) bindings[1];
		this.clearButton = (Button) bindings[13];
		this.offerButton = (Button) bindings[11];
		this.rechargeButton = (Button) bindings[14];
		this.viewPlanButton = (Button) bindings[12];
		this.amountField = (EditText) bindings[8];
		this.numberField = (EditText) bindings[5];
		this.earningText = (TextView) bindings[4];
		this.planDescLayout = (LinearLayout) bindings[9];
		this.planList = (RecyclerView) bindings[16];
		this.rootLayout = (LinearLayout) bindings[0];
		// Clears the root layout's tag ahead of setRootTag(root).
		this.rootLayout.setTag(null);
		this.contactButton = (ImageView) bindings[6];
		this.operatorSpinner = (Spinner) bindings[7];
		this.swipeRefresh = (SwipeRefreshLayout) bindings[15];
		this.planDescText = (TextView) bindings[10];
		this.txtRechargeWallet = (TextView) bindings[3];
		this.txtWalletBalance = (TextView) bindings[2];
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
		// Accepts no variable id, so every call reports false.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Taking and zeroing the flags in one locked step stops hasPendingBindings from seeing a
		// half-finished 64-bit reset.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

}
