package com.zalvira.dialog.tool.framework.permission.window;

import com.zalvira.dialog.tool.framework.permission.IPermission;

public class FloatWindowPermission implements IPermission {
    interface OnConfirmResult {
    }
}
