/*
 * Dialog button listener that passes the clicked dialog, the button index and a Rationale captured
 * at construction to a static method of ModifiedDataActivity.
 */
package com.solnovex.wei.mframe.activity;

import android.content.DialogInterface;

import com.yanzhenjie.permission.Rationale;

final class RationaleCancelClickListener  implements DialogInterface.OnClickListener{
	 /**
	  * Stored untyped and cast to Rationale at click time, so a wrong argument fails on click, not
	  * at construction.
	  */
	 private final Object rationale;

	    private final void handleClick(DialogInterface dialog, int which) {
	        ModifiedDataActivity._lambda$_com_solnovex_wei_mframe_activity_ModifiedDataActivity_lambda$3((Rationale) this.rationale, dialog, which);
	    }

	    public RationaleCancelClickListener(Object obj) {
	        this.rationale = obj;
	    }

	    @Override
	    public final void onClick(DialogInterface dialog, int which) {
	        handleClick(dialog, which);
	    }
}
