package com.zalvira.dialog.tool.framework.permission.window;

class FloatWindowPermission$1 implements FloatWindowPermission.OnConfirmResult {
}
