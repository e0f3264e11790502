package com.valdafen.vvoip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdafen.service.JRMHost;
import com.valdafen.stubs.ServiceContainerStub;
import com.valdafen.stubs.VVoipStub;
import com.valdafen.vvoip.agent.VVoipAgent;
import com.valdafen.vvoip.service.DBListener;
import com.valdafen.vvoip.service.DeviceCheckListener;
import com.valdafen.vvoip.service.Records;
import com.valdafen.vvoip.service.VVoipRegisterListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** VVoip registration, devices, lists and call records through the agent. */
@RunWith(RobolectricTestRunner.class)
public class VVoipTest {
    private VVoipAgent vvoip;
    private VVoipStub server;
    /**
     * Callback log shared by the database listener and each test's own listeners; JUnit 4 makes a
     * new instance per test, so it starts empty every time.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * One listener serves every list and record call, so the order of entries in events is the
     * order of those calls' results.
     */
    private final DBListener db = new DBListener() {
        public void finished() {
            events.add("finished");
        }

        public void failed(int errorCode) {
            events.add("failed " + errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        ServiceContainerStub container = JRMHost.publish();
        vvoip = JRMHost.connect(RuntimeEnvironment.getApplication(), null).getVVoipService();
        server = container.getStandIn("com.valdafen.vvoip.service.VVoipService");
    }

    @Test
    public void registrationProfileAndDevices() {
        VVoipRegisterListener registration = new VVoipRegisterListener() {
            public void onRegistering(String userName) {
                events.add("registering " + userName);
            }

            public void onRegistrationDone(String userName, long userId) {
                events.add("done " + userName + " " + userId);
            }

            public void onRegistrationFailed(String userName, int code, String msg) {
                events.add("failed " + code);
            }
        };
        // No profile exists before registration, and unRegistSIPServer clears it again.
        assertNull(vvoip.getLocalProflie());
        vvoip.registerVVoip(registration);
        assertEquals(Arrays.asList("registering 80012345", "done 80012345 80012345"), events);
        assertEquals("80012345@" + VVoipStub.SIP_DOMAIN,
                vvoip.getLocalProflie().getUserName() + "@" + vvoip.getLocalProflie().getSipDomain());
        vvoip.unRegistSIPServer(registration);
        assertNull(vvoip.getLocalProflie());

        DeviceCheckListener devices = new DeviceCheckListener() {
            public void checkCamera(int res) {
                events.add("camera " + res);
            }

            public void checkMicphone(int res) {
                events.add("mic " + res);
            }
        };
        // Cleared so the later assertion sees only the device callbacks.
        events.clear();
        vvoip.checkDevice(devices);
        // Going by the expected events, the first argument is the camera and the second the
        // microphone, so after this only the camera is unusable.
        server.setDevices(false, true);
        vvoip.checkDevice(devices);
        vvoip.test();
        assertEquals(Arrays.asList("camera " + VVoipAgent.DEVICE_USABLE, "mic " + VVoipAgent.DEVICE_USABLE,
                "camera " + VVoipAgent.DEVICE_UNUSABLE, "mic " + VVoipAgent.DEVICE_USABLE), events);
    }

    @Test
    public void whiteAndBlackLists() {
        vvoip.add2WhiteList("1001", db);
        vvoip.add2WhiteList("1002", db);
        // Fails with ERROR_EXISTS, since 1001 is already on the white list.
        vvoip.add2BlackList("1001", db);
        vvoip.add2BlackList("2001", db);
        assertArrayEquals(new String[] {"1001", "1002"}, vvoip.getWhiteNames());
        assertArrayEquals(new String[] {"2001"}, vvoip.getBlackNames());
        // delName names no list; the second delete of 1001 fails with ERROR_NOT_FOUND.
        vvoip.delName("1001", db);
        vvoip.delName("1001", db);
        assertArrayEquals(new String[] {"1002"}, vvoip.getWhiteNames());
        assertEquals(Arrays.asList("finished", "finished", "failed " + VVoipStub.ERROR_EXISTS, "finished",
                "finished", "failed " + VVoipStub.ERROR_NOT_FOUND), events);
    }

    @Test
    public void callRecords() {
        // addRecords takes no listener, so only the delete calls add to events.
        vvoip.addRecords("1001", VVoipAgent.RECORDS_TYPE_OUTGOING);
        vvoip.addRecords("2002", VVoipAgent.RECORDS_TYPE_INCOMING);
        vvoip.addRecords("1001", VVoipAgent.RECORDS_TYPE_INCOMING);
        // Only the newer 1001 record changes: the older one stays at duration 0, type 1, and the
        // newer one becomes 65 and type 3, with records listed oldest first.
        vvoip.modifyDuration("1001", 65);
        vvoip.modifyCallType("1001", VVoipAgent.RECORDS_TYPE_MISSING);
        List<Records> calls = vvoip.getRecordsByNumber("1001");
        assertEquals(2, calls.size());
        assertEquals("0 1", calls.get(0).getDuration() + " " + calls.get(0).getType());
        assertEquals("65 3", calls.get(1).getDuration() + " " + calls.get(1).getType());
        assertEquals(3, vvoip.getAllRecords().size());

        // calls was fetched before the deletes, so the second delete reuses the same id and fails
        // with ERROR_NOT_FOUND.
        vvoip.delRecords(calls.get(0).getId(), db);
        vvoip.delRecords(calls.get(0).getId(), db);
        vvoip.delRecordsByNumber("2002", db);
        assertEquals(1, vvoip.getAllRecords().size());
        vvoip.delAllRecords(db);
        // Deleting everything from an empty log reports ERROR_NOT_FOUND, which is the last
        // expected event.
        vvoip.delAllRecords(db);
        assertTrue(vvoip.getAllRecords().isEmpty());
        assertEquals(Arrays.asList("finished", "failed " + VVoipStub.ERROR_NOT_FOUND, "finished", "finished",
                "failed " + VVoipStub.ERROR_NOT_FOUND), events);
    }
}
