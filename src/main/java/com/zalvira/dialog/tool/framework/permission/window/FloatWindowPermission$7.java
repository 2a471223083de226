package com.zalvira.dialog.tool.framework.permission.window;

import android.content.DialogInterface;

class FloatWindowPermission$7 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        throw null;
    }
}
