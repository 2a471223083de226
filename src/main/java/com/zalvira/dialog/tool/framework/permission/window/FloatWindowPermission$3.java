package com.zalvira.dialog.tool.framework.permission.window;

class FloatWindowPermission$3 implements FloatWindowPermission.OnConfirmResult {
}
