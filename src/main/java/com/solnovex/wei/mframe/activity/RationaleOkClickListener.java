/*
 * Dialog button listener that forwards each click, together with the Rationale given at
 * construction, to a static method of ModifiedDataActivity.
 */
package com.solnovex.wei.mframe.activity;

import android.content.DialogInterface;

import com.yanzhenjie.permission.Rationale;

final class RationaleOkClickListener implements DialogInterface.OnClickListener{
	/**
	 * Cast to Rationale only when a click arrives, so the constructor accepts any object.
	 */
	private final Object rationale;

    private final void handleClick(DialogInterface dialog, int which) {
        ModifiedDataActivity._lambda$_com_solnovex_wei_mframe_activity_ModifiedDataActivity_lambda$2((Rationale) this.rationale, dialog, which);
    }

    public RationaleOkClickListener(Object obj) {
        this.rationale = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handleClick(dialog, which);
    }
}
