package com.zalvira.dialog.tool.framework.permission.window;

class FloatWindowPermission$5 implements FloatWindowPermission.OnConfirmResult {
}
