// Stand-in for the DK ad SDK's CustomDialog: a Dialog without a title that shows the view it is given.
package com.tencent.tmsecure.dksdk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
    }

    public void setView(View view) {
        setContentView(view);
    }
}
