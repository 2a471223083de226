package com.zalvira.dialog.tool.framework.permission.window;

class FloatWindowPermission$2 implements FloatWindowPermission.OnConfirmResult {
}
