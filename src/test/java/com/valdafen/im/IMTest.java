/*
 * Drives the IM service and the message history through an agent connected to a newly published
 * container, checking both the calls the app makes and the callbacks the server side pushes back.
 * Before each test, setUp publishes a new container, connects an agent from the application
 * context and fetches the container's IM manager stub as `server`. Tests can then play the remote
 * side (incoming messages, friend presence, requests, device changes) and read back what the app
 * sent. Listeners record what they receive as strings in `events`, and each test compares that
 * list in order.
 */
package com.valdafen.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.valdafen.im.aidl.JRMMessage;
import com.valdafen.im.binder.JRMIMMsgManager;
import com.valdafen.im.binder.JRMIMService;
import com.valdafen.im.constants.JRMIMConstants;
import com.valdafen.im.listener.OnAddFriendListener;
import com.valdafen.im.listener.OnDeviceChangeListener;
import com.valdafen.im.listener.OnMessageListener;
import com.valdafen.service.JRMHost;
import com.valdafen.service.JRMServiceAgent;
import com.valdafen.stubs.IMManagerStub;
import com.valdafen.stubs.ServiceContainerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The IM service and the message history through the agent. */
@RunWith(RobolectricTestRunner.class)
public class IMTest {
    /**
     * The app's own id: connect uses it, the profile's bb number is asserted against it, and sent
     * messages carry it as sender.
     */
    private static final int ME = 80012345;
    /**
     * The peer used in the chat, presence and device tests; other 8002xxxx ids act as further
     * peers.
     */
    private static final int FANG = 80020001;

    private JRMServiceAgent agent;
    private JRMIMService im;
    private IMManagerStub server;
    /**
     * JUnit 4 creates a new test instance for every test method, so this list starts empty in each
     * test.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // Publishing must come before connect so that the agent binds to this container; keeping
        // the returned container is what lets setUp look up its stubs.
        ServiceContainerStub container = JRMHost.publish();
        agent = JRMHost.connect(RuntimeEnvironment.getApplication(), null);
        im = agent.getIMService();
        // The stub is found under the binder class name the agent asks the container for; the
        // generic return is typed by the assignment.
        server = container.getStandIn("com.valdafen.im.binder.JRMIMManagerService");
    }

    /**
     * connectLoginAndDisconnect shows that an empty password ends in LOGIN_FAILE, so a non-empty
     * password followed by login(1) is the pairing the tests treat as a working session.
     */
    private void logIn() {
        im.connect(ME, "secret");
        im.login(1);
    }

    @Test
    public void connectLoginAndDisconnect() {
        List<Integer> codes = new ArrayList<Integer>();
        // The handler runs on the main looper, so codes are only added once the looper is drained
        // at the idle call below.
        im.bindHander(new Handler(Looper.getMainLooper(), msg -> codes.add(msg.what)));
        im.setDomain("im.tv.local");
        im.setHostAndPort("im.tv.local", 5222);
        // Expected trace: empty password gives CONNECT_BEGINT, LOGIN_BEGIN, LOGIN_FAILE; logIn
        // gives CONNECT_BEGINT, LOGIN_BEGIN, LOGIN_SUCCESS; disConnect posts nothing; login after
        // it gives LOGIN_BEGIN, LOGIN_FAILE.
        im.connect(ME, "");
        im.login(1);
        logIn();
        im.disConnect();
        im.login(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(JRMIMConstants.CONNECT_BEGINT, JRMIMConstants.LOGIN_BEGIN,
                JRMIMConstants.LOGIN_FAILE, JRMIMConstants.CONNECT_BEGINT, JRMIMConstants.LOGIN_BEGIN,
                JRMIMConstants.LOGIN_SUCCESS, JRMIMConstants.LOGIN_BEGIN, JRMIMConstants.LOGIN_FAILE), codes);
        // Both setDomain and setHostAndPort reach the server, which records them as "domain
        // host:port".
        assertEquals("im.tv.local im.tv.local:5222", server.getServer());
    }

    @Test
    public void ownProfileAndState() {
        // Without a login there is no profile, and modifyUser answers false.
        assertNull(im.getUserInfo());
        assertFalse(im.modifyUser(new String[] {JRMIMConstants.USER_SIGNUATURE}, new String[] {"hi"}));
        logIn();
        assertEquals(ME, im.getUserInfo().getBbNo());
        assertEquals("客厅电视", im.getUserInfo().getValue(JRMIMConstants.USER_NIKE_NAME));
        // Keys and values are parallel arrays; a known key list is accepted, while an unknown key
        // such as "zz" below makes the call false without undoing the earlier edit.
        assertTrue(im.modifyUser(new String[] {JRMIMConstants.USER_SIGNUATURE, JRMIMConstants.USER_CITY},
                new String[] {"看电视", "杭州"}));
        assertFalse(im.modifyUser(new String[] {"zz"}, new String[] {"x"}));
        assertEquals("看电视 杭州", im.getUserInfo().getValue(JRMIMConstants.USER_SIGNUATURE) + " "
                + im.getUserInfo().getValue(JRMIMConstants.USER_CITY));
        // The new state is passed through to the server unchanged.
        assertTrue(im.changeUserState(2));
        assertEquals(2, server.getUserState());
    }

    @Test
    public void chatOpenedAndUnopenedMessages() throws Exception {
        im.setMessageListener(new OnMessageListener() {
            public void OnUnopenMessageCome(int senderId, String nikeName, long timestamp) {
                events.add("unopened " + senderId + " " + nikeName);
            }

            public void OnOpenMessageCome(int senderId, String message, long timestamp) {
                events.add("opened " + senderId + " " + message);
            }
        });
        logIn();
        // While a chat is open, incoming messages reach OnOpenMessageCome with their body. Once it
        // is paused or closed, they reach OnUnopenMessageCome with the sender's nickname instead.
        im.openChat(FANG);
        server.receiveMessage(FANG, "你好");
        im.pauseChat(FANG);
        assertEquals(IMManagerStub.CHAT_PAUSED, server.getChatState(FANG));
        server.receiveMessage(FANG, "在吗");
        im.closeChat(FANG);
        server.receiveMessage(FANG, "晚安");
        assertEquals(IMManagerStub.CHAT_CLOSED, server.getChatState(FANG));
        // Expected: one opened event for the first message, then two unopened events, for the
        // message while paused and the one after closing.
        assertEquals(Arrays.asList("opened 80020001 你好", "unopened 80020001 芳芳", "unopened 80020001 芳芳"), events);

        // The history holds the three received messages plus this sent one, last at index 3, so
        // the IM service records both directions into the message manager.
        im.sendMessage(FANG, "我在");
        List<JRMMessage> history = agent.getIMMsgManager().getMessages(FANG);
        assertEquals(4, history.size());
        JRMMessage sent = history.get(3);
        assertEquals(ME + "->" + FANG + " 我在", sent.sender + "->" + sent.to + " " + sent.messageBody);
    }

    @Test
    public void friendPresenceIsCachedAndReplayed() throws Exception {
        // This report arrives before any listener exists. The expected FANG:1 shows that it is
        // cached and replayed when the listener registers.
        server.friendStateChanged(FANG, 1);
        im.setFriendStateChangeListener((id, state) -> events.add(id + ":" + state));
        server.friendStateChanged(FANG, 2);
        // Repeating the same state is not delivered a second time; only the change to 2 appears.
        server.friendStateChanged(FANG, 2);
        assertEquals(Arrays.asList(FANG + ":1", FANG + ":2"), events);
        assertEquals(2, im.getFriendState(FANG));
        // A friend with no report answers 100. After disConnect the cache is cleared, so FANG
        // answers 100 too.
        assertEquals(100, im.getFriendState(80020004));
        im.disConnect();
        assertEquals(100, im.getFriendState(FANG));

        // the app registers a listener on its own thread while a report is being delivered
        events.clear();
        // join only returns if a listener can be registered from another thread while a delivery
        // is running. The expected list shows that the new listener gets only the later report,
        // not the one being delivered.
        im.setFriendStateChangeListener((id, state) -> {
            Thread app = new Thread(() -> im.setFriendStateChangeListener((i, s) -> events.add("late " + i + ":" + s)));
            app.start();
            try {
                app.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        server.friendStateChanged(FANG, 1);
        server.friendStateChanged(FANG, 3);
        assertEquals(Arrays.asList("late " + FANG + ":3"), events);
    }

    @Test
    public void addFriendRequestsBothWays() throws Exception {
        im.setAddFriendListener(new OnAddFriendListener() {
            public void requestComing(int id, String nikename) {
                events.add("coming " + id + " " + nikename);
            }

            public void requestAgree(int id) {
                events.add("agree " + id);
            }

            public void requestRefuse(int id) {
                events.add("refuse " + id);
            }
        });
        logIn();
        // Outgoing requests are answered by the server: true reaches requestAgree and false
        // reaches requestRefuse. A second answer for an id already answered returns false.
        im.sendAddFriendMessage(80020003);
        im.sendAddFriendMessage(80020004);
        assertTrue(server.answerAddFriend(80020003, true));
        assertTrue(server.answerAddFriend(80020004, false));
        assertFalse(server.answerAddFriend(80020004, true));
        // Incoming requests reach requestComing with the request text. The app's accept and refuse
        // are stored on the server as TRUE and FALSE answers.
        server.requestFriend(80020002, "我是雷子");
        im.acceptFriendMessage(80020002);
        server.requestFriend(80020004, "加我");
        im.refuseFriendMessage(80020004);
        assertEquals(Arrays.asList("agree 80020003", "refuse 80020004", "coming 80020002 我是雷子",
                "coming 80020004 加我"), events);
        assertEquals(Boolean.TRUE, server.getAnswer(80020002));
        assertEquals(Boolean.FALSE, server.getAnswer(80020004));
    }

    @Test
    public void ownAndFriendsDeviceChanges() throws Exception {
        im.setDeviceStateChangeListener(new OnDeviceChangeListener() {
            public void onMicDeviceChange(boolean enable) {
                events.add("mic " + enable);
            }

            public void onCameraDeviceChange(boolean enable) {
                events.add("camera " + enable);
            }
        });
        // The friend listener receives the friend id, a device number and an on flag.
        im.setFriendDeviceStateChangeListener((id, device, on) -> events.add(id + " device " + device + " " + on));
        server.cameraChanged(true);
        server.micChanged(false);
        server.friendDeviceChanged(FANG, 1, true);
        // After removal, the camera change below is absent from the expected list.
        im.removeDeviceStateChangeListener();
        server.cameraChanged(false);
        assertEquals(Arrays.asList("camera true", "mic false", FANG + " device 1 true"), events);
    }

    @Test
    public void messageHistoryAddDeleteExport() throws Exception {
        JRMIMMsgManager history = agent.getIMMsgManager();
        // The manager comes from the agent and must be initialised before messages are added.
        assertTrue(history.JRMIMMsgManagerInit());
        // Arguments are peer, sender, receiver, timestamp and body, as the export below shows. The
        // messages are added out of time order, yet getMessages returns them by ascending
        // timestamp.
        history.addMessage(FANG, FANG, ME, 3000L, "three");
        history.addMessage(FANG, ME, FANG, 1000L, "one");
        history.addMessage(FANG, FANG, ME, 2000L, "two");
        history.addMessage(80020002, ME, 80020002, 1500L, "other");
        List<JRMMessage> messages = history.getMessages(FANG);
        assertEquals("one two three", messages.get(0).messageBody + " " + messages.get(1).messageBody
                + " " + messages.get(2).messageBody);

        // Only "two" (2000) lies in 1500..2500 for FANG. The other peer's message at 1500 stays,
        // so deletion is limited to the given peer.
        history.deleteMessages(FANG, 1500L, 2500L);
        assertEquals(2, history.getMessages(FANG).size());
        assertEquals(1, history.getMessages(80020002).size());

        File file = File.createTempFile("history", ".txt");
        // One line per message, formatted "timestamp sender->receiver: body", in time order.
        assertTrue(history.exportMessages(FANG, file.getPath()));
        assertEquals(Arrays.asList("1000 80012345->80020001: one", "3000 80020001->80012345: three"),
                Files.readAllLines(file.toPath()));
        // A path beneath a regular file cannot be created; export reports false rather than
        // throwing.
        assertFalse(history.exportMessages(FANG, new File(file, "no/such/dir").getPath()));
        file.delete();
        history.destroyManager();
    }
}
