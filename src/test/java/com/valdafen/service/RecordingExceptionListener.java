package com.valdafen.service;

import java.util.ArrayList;
import java.util.List;

/** An app's JRMExceptionListener that keeps what it is told, as "code pkg version name". */
public class RecordingExceptionListener implements JRMExceptionListener {
    public final List<String> events = new ArrayList<String>();

    @Override
    public synchronized void onServiceBindException(int code, String pkgName, String version,
            String className) {
        events.add(code + " " + pkgName + " " + version + " " + className);
    }

    @Override
    public synchronized void onContainerDead() {
        events.add("dead");
    }
}
