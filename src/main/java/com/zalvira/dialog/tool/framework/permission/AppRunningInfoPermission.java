package com.zalvira.dialog.tool.framework.permission;

class AppRunningInfoPermission implements IPermission {
}
