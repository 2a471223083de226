package com.zalvira.dialog.tool.framework.permission.window;

class FloatWindowPermission$4 implements FloatWindowPermission.OnConfirmResult {
}
