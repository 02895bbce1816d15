/*
 * Adapts the permission library's rationale callback to ModifiedDataActivity: each request code
 * and Rationale it receives is handed straight to one of that activity's instance methods.
 */
package com.solnovex.wei.mframe.activity;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

final class ModifiedDataRationaleListener  implements RationaleListener{
	  /**
	   * Held as Object and cast on each call, so an argument that is not a ModifiedDataActivity
	   * fails with ClassCastException only when a rationale is first shown.
	   */
	  private final Object activity;

	    private final void handleRationale(int requestCode, Rationale rationale) {
	        ((ModifiedDataActivity) this.activity)._lambda$_com_solnovex_wei_mframe_activity_ModifiedDataActivity_lambda$1(requestCode, rationale);
	    }

	    public ModifiedDataRationaleListener(Object obj) {
	        this.activity = obj;
	    }

	    @Override
	    public final void showRequestPermissionRationale(int requestCode, Rationale rationale) {
	        handleRationale(requestCode, rationale);
	    }
}
