/*
 * Maps between layout tags, layout resource ids and binding objects. getLayoutId turns a tag read
 * from an inflated view, such as "layout/activity_login_0", into its layout id. getDataBinder
 * turns that id plus the inflated root view into the matching binding, so a tag can become a
 * binding in two steps. Both methods cover the same seventeen layouts. An unknown tag or id yields
 * 0 or null, not an exception. convertBrIdToString resolves binding-variable ids through a
 * one-entry table.
 */
package android.databinding;

import android.view.View;

import in.co.elrovo.R;
import in.co.elrovo.databinding.DayReportBinding;
import in.co.elrovo.databinding.ActivitySearchNumberBinding;
import in.co.elrovo.databinding.ActivityBalanceReportBinding;
import in.co.elrovo.databinding.SearchNumberBinding;
import in.co.elrovo.databinding.ActivityAddBenefiaryBinding;
import in.co.elrovo.databinding.ActivityTransferBinding;
import in.co.elrovo.databinding.ActivityMoneyTxReportBinding;
import in.co.elrovo.databinding.ActivityReportReceiptBinding;
import in.co.elrovo.databinding.BalanceBinding;
import in.co.elrovo.databinding.LoginBinding;
import in.co.elrovo.databinding.DashboardBinding;
import in.co.elrovo.databinding.ListBinding;
import in.co.elrovo.databinding.PrepaidRechargeBinding;
import in.co.elrovo.databinding.ProprietorFormBinding;
import in.co.elrovo.databinding.BalanceTransferBinding;
import in.co.elrovo.databinding.ActivityStockRequestBinding;
import in.co.elrovo.databinding.RechargeBinding;

/**
 * Layout id to binding class, the class the data-binding build normally generates, written by hand.
 * R ids are not constants here (aapt --non-constant-id), so layouts are matched with if/else.
 */
class DataBinderMapper {

	final static int TARGET_MIN_SDK = 19;

	public DataBinderMapper() {
	}

	/**
	 * Compares layoutId against each layout in turn and builds a new binding over view with
	 * bindingComponent; the first match wins. Binding class names do not follow layout names, e.g.
	 * fragment_home gives BalanceBinding and fragment_dth gives RechargeBinding. An id that
	 * matches nothing falls through to null, so callers must handle null.
	 */
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
		if (layoutId == R.layout.fragment_home) {
			return new BalanceBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_login) {
			return new LoginBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_day_report) {
			return new DayReportBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_search_number) {
			return new ActivitySearchNumberBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_balance_report) {
			return new ActivityBalanceReportBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_search_number2) {
			return new SearchNumberBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_add_benefiary) {
			return new ActivityAddBenefiaryBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_transfer) {
			return new ActivityTransferBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_money_tx_report) {
			return new ActivityMoneyTxReportBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_report_receipt) {
			return new ActivityReportReceiptBinding(bindingComponent, view);
		} else if (layoutId == R.layout.fragment_distributor) {
			return new DashboardBinding(bindingComponent, view);
		} else if (layoutId == R.layout.fragment_more) {
			return new ListBinding(bindingComponent, view);
		} else if (layoutId == R.layout.fragment_prepaid) {
			return new PrepaidRechargeBinding(bindingComponent, view);
		} else if (layoutId == R.layout.fragment_dth) {
			return new RechargeBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_activation) {
			return new ProprietorFormBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_balance_transfer) {
			return new BalanceTransferBinding(bindingComponent, view);
		} else if (layoutId == R.layout.activity_stock_request) {
			return new ActivityStockRequestBinding(bindingComponent, view);
		}
		return null;
	}

	/**
	 * The variant for several root views returns null for every layout id, so no layout here is
	 * bound from an array of roots.
	 */
	ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
		return null;
	}

	/**
	 * Turns a view tag into a layout id. The tag must match exactly, including the "layout/"
	 * prefix and "_0" suffix, and equals is case-sensitive, so "layout/Activity_login_0" gives 0.
	 */
	int getLayoutId(String tag) {
		// A null tag returns 0 here, because the tag.equals calls below would throw
		// NullPointerException on it.
		if (tag == null) {
			return 0;
		}
		if (tag.equals("layout/fragment_home_0")) {
			return R.layout.fragment_home;
		} else if (tag.equals("layout/activity_login_0")) {
			return R.layout.activity_login;
		} else if (tag.equals("layout/activity_day_report_0")) {
			return R.layout.activity_day_report;
		} else if (tag.equals("layout/activity_search_number_0")) {
			return R.layout.activity_search_number;
		} else if (tag.equals("layout/activity_balance_report_0")) {
			return R.layout.activity_balance_report;
		} else if (tag.equals("layout/activity_search_number2_0")) {
			return R.layout.activity_search_number2;
		} else if (tag.equals("layout/activity_add_benefiary_0")) {
			return R.layout.activity_add_benefiary;
		} else if (tag.equals("layout/activity_transfer_0")) {
			return R.layout.activity_transfer;
		} else if (tag.equals("layout/activity_money_tx_report_0")) {
			return R.layout.activity_money_tx_report;
		} else if (tag.equals("layout/activity_report_receipt_0")) {
			return R.layout.activity_report_receipt;
		} else if (tag.equals("layout/fragment_distributor_0")) {
			return R.layout.fragment_distributor;
		} else if (tag.equals("layout/fragment_more_0")) {
			return R.layout.fragment_more;
		} else if (tag.equals("layout/fragment_prepaid_0")) {
			return R.layout.fragment_prepaid;
		} else if (tag.equals("layout/fragment_dth_0")) {
			return R.layout.fragment_dth;
		} else if (tag.equals("layout/activity_activation_0")) {
			return R.layout.activity_activation;
		} else if (tag.equals("layout/activity_balance_transfer_0")) {
			return R.layout.activity_balance_transfer;
		} else if (tag.equals("layout/activity_stock_request_0")) {
			return R.layout.activity_stock_request;
		}
		// 0 is the no-match result, since Android resource ids are never 0.
		return 0;
	}

	/**
	 * The bounds check keeps the array access in range. With the single entry, only id 0 returns
	 * "_all"; -1 or 1 return null instead of throwing ArrayIndexOutOfBoundsException.
	 */
	String convertBrIdToString(int id) {
		if (id < 0 || id >= InnerBrLookup.sKeys.length) {
			return null;
		}
		return InnerBrLookup.sKeys[id];
	}

	/**
	 * Nested holder for the variable-name table, indexed by binding-variable id; as a static
	 * nested class it is loaded only on first use.
	 */
	private static class InnerBrLookup {
		static String[] sKeys = new String[]{
			"_all"};
	}
}
