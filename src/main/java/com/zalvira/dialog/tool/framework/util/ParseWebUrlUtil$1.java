package com.zalvira.dialog.tool.framework.util;

import java.util.TimerTask;

class ParseWebUrlUtil$1 extends TimerTask {
    ParseWebUrlUtil$1() {
        throw null;
    }

    @Override
    public final void run() {
        throw null;
    }
}
