package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    ErrorDialogDismissListener(ErrorDialogTask errordialogtask) {
        super();
        outer = errordialogtask;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        outer.owner.numPadA.dismiss();
    }

    final ErrorDialogTask outer;
}
