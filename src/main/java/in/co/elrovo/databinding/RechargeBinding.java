/*
 * Holds typed references to a recharge screen's views: balance, wallet and earnings texts, number
 * and amount inputs, an operator spinner, plan, info, last-five and recharge buttons, and a
 * swipe-refreshable result list. viewIds gives fourteen ids slots 1 to 14, mapBindings returns
 * them with the root layout at slot 0, and the constructor casts each slot. After construction
 * only dirtyFlags changes, and always under the instance lock.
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

public class RechargeBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.txtBalance, 1);
		viewIds.put(R.id.txtWalletBalance, 2);
		viewIds.put(R.id.txtRechargeWallet, 3);
		viewIds.put(R.id.txtEarning, 4);
		viewIds.put(R.id.imageView2, 5);
		viewIds.put(R.id.editNumber, 6);
		viewIds.put(R.id.spOperator, 7);
		viewIds.put(R.id.editAmonut, 8);
		viewIds.put(R.id.btnViewPlan, 9);
		viewIds.put(R.id.btnMyInfo, 10);
		viewIds.put(R.id.btnLastfive, 11);
		viewIds.put(R.id.btnRecharge, 12);
		viewIds.put(R.id.swipeRefresh, 13);
		viewIds.put(R.id.listView, 14);
	}
	// views
	public final TextView balanceText;
	public final Button lastFiveButton;
	public final Button myInfoButton;
	public final Button rechargeButton;
	public final Button viewPlanButton;
	public final EditText amountField;
	public final EditText numberField;
	public final TextView earningText;
	public final ImageView imageView;
	public final RecyclerView resultList;
	private final LinearLayout rootLayout;
	public final Spinner operatorSpinner;
	public final SwipeRefreshLayout swipeRefresh;
	public final TextView txtRechargeWallet;
	public final TextView txtWalletBalance;

	public RechargeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 15 slots are the root plus fourteen ids. Match casts by slot: R.id.btnLastfive is 11,
		// giving lastFiveButton, and R.id.imageView2 is 5, giving imageView.
		final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewIds);
		this.balanceText = (TextView) bindings[1];
		this.lastFiveButton = (Button) bindings[11];
		this.myInfoButton = (Button) bindings[10];
		this.rechargeButton = (Button) bindings[12];
		this.viewPlanButton = (Button) bindings[9];
		this.amountField = (EditText) bindings[8];
		this.numberField = (EditText) bindings[6];
		this.earningText = (TextView) bindings[4];
		this.imageView = (ImageView) bindings[5];
		this.resultList = (RecyclerView) bindings[14];
		this.rootLayout = (LinearLayout) bindings[0];
		// Clears the root layout's tag before setRootTag(root) records this binding.
		this.rootLayout.setTag(null);
		this.operatorSpinner = (Spinner) bindings[7];
		this.swipeRefresh = (SwipeRefreshLayout) bindings[13];
		this.txtRechargeWallet = (TextView) bindings[3];
		this.txtWalletBalance = (TextView) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Set before requestRebind is called, so any rebind it triggers sees the flag as
			// pending.
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// True while any flag is set; reads share the lock with invalidateAll and executeBindings().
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
	 * -1 from the initialiser, 1 after the constructor's invalidateAll, and 0 after
	 * executeBindings.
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
