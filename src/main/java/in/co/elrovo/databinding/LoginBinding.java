/*
 * Binds the login screen's views to typed fields: mapBindings places each view named in viewIds
 * into its numbered slot, the constructor casts each slot to its field and then requests a first
 * binding pass. With no variables declared, setVariable and onFieldChange always return false, and
 * executeBindings only resets the dirty flag that invalidateAll set, which is what
 * hasPendingBindings reports.
 */
package in.co.elrovo.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.co.elrovo.R;

public class LoginBinding extends ViewDataBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	/**
	 * Slots 1 to 7; slot 0 is the root.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.edtUsername, 1);
		viewIds.put(R.id.edtPassword, 2);
		viewIds.put(R.id.btnShowPassword, 3);
		viewIds.put(R.id.chkRememberMe, 4);
		viewIds.put(R.id.btnLogin, 5);
		viewIds.put(R.id.txtForgotPassword, 6);
		viewIds.put(R.id.txtVersion, 7);
	}
	// views
	public final Button btnLogin;
	public final ImageView btnShowPassword;
	public final CheckBox chkRememberMe;
	public final EditText edtPassword;
	public final EditText edtUsername;
	private final LinearLayout rootLayout;
	public final TextView txtForgotPassword;
	public final TextView txtVersion;

	public LoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// 8 slots hold the root at 0 and the seven ids at 1 to 7; each cast below must name the
		// type of the view that has that id in the layout.
		final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
		this.btnLogin = (Button) bindings[5];
		this.btnShowPassword = (ImageView) bindings[3];
		this.chkRememberMe = (CheckBox) bindings[4];
		this.edtPassword = (EditText) bindings[2];
		this.edtUsername = (EditText) bindings[1];
		this.rootLayout = (LinearLayout) bindings[0];
		// The root's tag is cleared once the views are mapped; setRootTag then links the root view
		// to this binding.
		this.rootLayout.setTag(null);
		this.txtForgotPassword = (TextView) bindings[6];
		this.txtVersion = (TextView) bindings[7];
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

	private long dirtyFlags = -1;
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and resetting under the same lock as invalidateAll means a request made while
		// this runs is either seen here or stays set for the next pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

}
