/*
 * Gives named, typed access to the views of a dashboard layout. Sixteen ids in viewIds map to
 * slots 1 to 16, mapBindings returns those views with the root layout in slot 0, and the
 * constructor casts each slot into a field. Nothing is bound from data, so setVariable and
 * onFieldChange always return false and executeBindings only resets dirtyFlags. invalidateAll,
 * hasPendingBindings and executeBindings read and write that flag word under the instance lock.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.co.elrovo.R;

public class DashboardBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.layoutComplaintReport, 1);
		viewIds.put(R.id.btnViewCompliant, 2);
		viewIds.put(R.id.btnSearchNumber, 3);
		viewIds.put(R.id.btnStockReport, 4);
		viewIds.put(R.id.layoutBalanceReverseRequest, 5);
		viewIds.put(R.id.btnBalanceReverse, 6);
		viewIds.put(R.id.btnBalanceReport, 7);
		viewIds.put(R.id.btnChangeMobileNo, 8);
		viewIds.put(R.id.txtChangeMobNo, 9);
		viewIds.put(R.id.btnChangePassword, 10);
		viewIds.put(R.id.txtChangePass, 11);
		viewIds.put(R.id.btnCommiStructure, 12);
		viewIds.put(R.id.btnDownlineList, 13);
		viewIds.put(R.id.btnUserProfile, 14);
		viewIds.put(R.id.btnHelp, 15);
		viewIds.put(R.id.btnLogout, 16);
	}
	// views
	public final ImageView balanceReportIcon;
	public final ImageView balanceReverseIcon;
	public final LinearLayout balanceReverseLayout;
	public final ImageView changeMobileIcon;
	public final TextView changeMobileText;
	public final ImageView changePasswordIcon;
	public final TextView changePasswordText;
	public final LinearLayout complaintLayout;
	public final ImageView commissionIcon;
	public final ImageView downlineIcon;
	public final ImageView helpIcon;
	public final ImageView logoutIcon;
	private final LinearLayout rootLayout;
	public final ImageView searchNumberIcon;
	public final ImageView stockReportIcon;
	public final ImageView userProfileIcon;
	public final ImageView viewComplaintIcon;

	public DashboardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 17 slots cover the root plus sixteen ids. The fields below are not assigned in slot
		// order, so each cast must match its id in viewIds: for example, R.id.btnBalanceReport
		// maps to 7 and lands in balanceReportIcon.
		final Object[] bindings = mapBindings(bindingComponent, root, 17, includes, viewIds);
		this.balanceReportIcon = (ImageView) bindings[7];
		this.balanceReverseIcon = (ImageView) bindings[6];
		this.balanceReverseLayout = (LinearLayout) bindings[5];
		this.changeMobileIcon = (ImageView) bindings[8];
		this.changeMobileText = (TextView) bindings[9];
		this.changePasswordIcon = (ImageView) bindings[10];
		this.changePasswordText = (TextView) bindings[11];
		this.complaintLayout = (LinearLayout) bindings[1];
		this.commissionIcon = (ImageView) bindings[12];
		this.downlineIcon = (ImageView) bindings[13];
		this.helpIcon = (ImageView) bindings[15];
		this.logoutIcon = (ImageView) bindings[16];
		this.rootLayout = (LinearLayout) bindings[0];
		// Clears the root layout's tag before setRootTag records this binding on root.
		this.rootLayout.setTag(null);
		this.searchNumberIcon = (ImageView) bindings[3];
		this.stockReportIcon = (ImageView) bindings[4];
		this.userProfileIcon = (ImageView) bindings[14];
		this.viewComplaintIcon = (ImageView) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value counts as pending. Outside the initialiser, 1 is the only value
			// set.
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
		// Returns false for every id, so no variable is ever accepted.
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
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

}
