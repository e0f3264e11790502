package com.valdafen.example;

import static org.junit.Assert.assertTrue;

import com.valdafen.service.JRMHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** Runs the example on Robolectric, with the stand-in container published as the TV would. */
@RunWith(RobolectricTestRunner.class)
public class MouseExampleLauncher {

    @Test
    public void run() throws Exception {
        JRMHost.publish();
        MouseExampleActivity activity = Robolectric.buildActivity(MouseExampleActivity.class).setup().get();
        assertTrue(activity.done.await(15, TimeUnit.SECONDS));
    }
}
