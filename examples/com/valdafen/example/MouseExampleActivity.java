package com.valdafen.example;

import android.app.Activity;
import android.os.Bundle;

import com.valdafen.mouse.service.MouseAgent;
import com.valdafen.service.IJRMConnectListener;
import com.valdafen.service.JRMServiceAgent;
import com.valdafen.service.JRMServiceManager;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * An app's screen that connects to the TV's service container, then prints the TV's bb number
 * and the apps that asked for mouse control after adding itself.
 */
public class MouseExampleActivity extends Activity implements IJRMConnectListener {
    final CountDownLatch done = new CountDownLatch(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JRMServiceManager.connectToJRM(this, this);
    }

    @Override
    public void onConnectedSuccess(JRMServiceAgent agent) {
        try {
            System.out.println("TV bb number: " + agent.getAuthorizeManager().getBBNumer());
            MouseAgent mouse = agent.getMouseAgent();
            mouse.addApk(getPackageName());
            System.out.println("apps with mouse control: " + Arrays.toString(mouse.getApkList()));
        } catch (Throwable e) {
            System.out.println("lookup failed: " + e);
        }
        done.countDown();
    }

    @Override
    public void onConnectedFailed(int errorCode) {
        System.out.println("connection failed: " + errorCode);
        done.countDown();
    }
}
