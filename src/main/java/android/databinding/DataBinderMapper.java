package android.databinding;

import android.view.View;

import in.co.elrovo.R;
import in.co.elrovo.databinding.BalanceBinding;
import in.co.elrovo.databinding.DashboardBinding;
import in.co.elrovo.databinding.ListBinding;
import in.co.elrovo.databinding.PrepaidRechargeBinding;
import in.co.elrovo.databinding.ProprietorFormBinding;
import in.co.elrovo.databinding.RechargeBinding;

/**
 * Layout id to binding class, the class the data-binding build normally generates, written by hand.
 * R ids are not constants here (aapt --non-constant-id), so layouts are matched with if/else.
 */
class DataBinderMapper {

	final static int TARGET_MIN_SDK = 19;

	public DataBinderMapper() {
	}

	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
		if (layoutId == R.layout.fragment_home) {
			return new BalanceBinding(bindingComponent, view);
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
		}
		return null;
	}

	ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
		return null;
	}

	int getLayoutId(String tag) {
		if (tag == null) {
			return 0;
		}
		if (tag.equals("layout/fragment_home_0")) {
			return R.layout.fragment_home;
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
		}
		return 0;
	}

	String convertBrIdToString(int id) {
		if (id < 0 || id >= InnerBrLookup.sKeys.length) {
			return null;
		}
		return InnerBrLookup.sKeys[id];
	}

	private static class InnerBrLookup {
		static String[] sKeys = new String[]{
			"_all"};
	}
}
