// Stand-in for the DK ad SDK's DialogUtil: a two-button dialog; the positive button hands its view
// to the listener, either button closes it.
package com.tencent.tmsecure.dksdk.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtil {

    public static Dialog showSelectDialog(Context context, String title, String message, String positive,
                                          String negative, final View.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) ->
                        listener.onClick(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)))
                .setNegativeButton(negative, null)
                .create();
    }
}
