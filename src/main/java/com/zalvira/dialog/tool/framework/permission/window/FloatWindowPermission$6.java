package com.zalvira.dialog.tool.framework.permission.window;

class FloatWindowPermission$6 implements FloatWindowPermission.OnConfirmResult {
}
