/*
 * Drives the friend and district services of a connected agent against the published container.
 * Asynchronous results reach the test either as Handler message codes or as listener calls, and
 * both land in one events list that awaitEvents fills by running the main looper. Synchronous
 * lookups are checked by flattening groups or friends into short id strings. One test builds a
 * friend service over a remote object that throws, to show that failures still reach the
 * listeners.
 */
package com.valdafen.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.valdafen.friend.aidl.Friend;
import com.valdafen.friend.aidl.FriendGroup;
import com.valdafen.friend.aidl.IFriendManagerService;
import com.valdafen.friend.binder.JRMDistrictService;
import com.valdafen.friend.binder.JRMFriendService;
import com.valdafen.friend.constants.DistrictConstant;
import com.valdafen.friend.constants.FriendConstant;
import com.valdafen.service.JRMHost;
import com.valdafen.service.JRMServiceAgent;
import com.valdafen.stubs.DistrictManagerStub;
import com.valdafen.stubs.FriendManagerStub;
import com.valdafen.stubs.ServiceContainerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Friends, friend groups and districts through the agent's services. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
    /**
     * Key arrays for the selection calls: each names one column, and a matching value array is
     * passed alongside it.
     */
    private static final String[] BBNO = {FriendConstant.FRIEND_FRIEND_BBNO};
    private static final String[] GROUP_NAME = {FriendConstant.FRIENDGROUP_NAME};

    private ServiceContainerStub container;
    private JRMServiceAgent agent;
    private final List<Object> events = new ArrayList<Object>();
    /**
     * The handler records only each message's what code, in arrival order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> events.add(msg.what));

    @Before
    public void setUp() throws Exception {
        container = JRMHost.publish();
        agent = JRMHost.connect(RuntimeEnvironment.getApplication(), null);
    }

    /** Lets the main looper run until n events have arrived, as an app's UI thread would. */
    private void awaitEvents(int n) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about two seconds in all, and idles the main looper each
        // round so posted messages get delivered; it stops early once n events are in.
        for (int i = 0; i < 200 && events.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the loop delivers anything already queued, so a test that waits for
        // more events than expected can prove no extra one arrived.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String names(List<FriendGroup> groups) {
        // Prints each group as id:name, for example 1:家人, separated by spaces.
        StringBuilder names = new StringBuilder();
        for (FriendGroup g : groups) {
            names.append(g.getGroupId()).append(':').append(g.getGroupName()).append(' ');
        }
        return names.toString().trim();
    }

    private static String bbs(List<Friend> friends) {
        // Prints each friend as bb:groupId, for example 80020001:1.
        StringBuilder bbs = new StringBuilder();
        for (Friend f : friends) {
            bbs.append(f.getFriendBb()).append(':').append(f.getFriendGroupId()).append(' ');
        }
        return bbs.toString().trim();
    }

    @Test
    public void bindUserReportsRefreshToTheHandler() throws Exception {
        JRMFriendService friends = agent.getFriendService();
        friends.bindHandler(handler);
        // bindUser returns true at once, while the refresh outcome arrives later as START and then
        // SUCCESS messages.
        assertTrue(friends.bindUser(80012345));
        awaitEvents(2);
        assertEquals(Arrays.asList(FriendConstant.FRIEND_DATA_REFRESH_START,
                FriendConstant.FRIEND_DATA_REFRESH_SUCCESS), events);
        events.clear();
        // Binding the unknown number 1 still sends START, then FAILED instead of SUCCESS.
        friends.bindUser(1);
        awaitEvents(2);
        assertEquals(Arrays.asList(FriendConstant.FRIEND_DATA_REFRESH_START,
                FriendConstant.FRIEND_DATA_REFRESH_FAILED), events);

        // The URL is checked on the server side, which reports the same URL it was given.
        friends.setURL("http://im.tv.local/request.jsp");
        FriendManagerStub server = container.getStandIn("com.valdafen.friend.binder.JRMFriendManagerService");
        assertEquals("http://im.tv.local/request.jsp", server.getRequestUrl());
    }

    @Test
    public void friendGroupsAddListRenameDelete() {
        JRMFriendService friends = agent.getFriendService();
        friends.bindUser(80012345);
        // Null keys and values return all groups.
        assertEquals("1:家人 2:同事", names(friends.getFriendGroup(null, null)));
        assertTrue(friends.addFriendGroup(GROUP_NAME, new String[] {"同学"}));
        // Empty key and value arrays add nothing and return false.
        assertFalse(friends.addFriendGroup(new String[0], new String[0]));
        // The new group gets the next id, 3, after the existing 1 and 2.
        assertEquals("3:同学", names(friends.getFriendGroup(new String[] {FriendConstant.FRIENDGROUP_ID}, new String[] {"3"})));

        assertTrue(friends.modifyFriendGroup(GROUP_NAME, new String[] {"同学"}, GROUP_NAME, new String[] {"老同学"}));
        // A second rename of 同学 fails because that name is now 老同学.
        assertFalse(friends.modifyFriendGroup(GROUP_NAME, new String[] {"同学"}, GROUP_NAME, new String[] {"x"}));
        assertEquals("1:家人 2:同事 3:老同学", names(friends.getFriendGroup(null, null)));

        // keys are matched together: a name with another group's id matches nothing
        assertEquals("", names(friends.getFriendGroup(new String[] {FriendConstant.FRIENDGROUP_ID,
                FriendConstant.FRIENDGROUP_NAME}, new String[] {"1", "同事"})));

        // Deleting a missing group returns false, as the repeat delete of 家人 shows.
        assertTrue(friends.deleteFriendGroup(GROUP_NAME, new String[] {"同事"}, false));
        assertTrue(friends.deleteFriendGroup(GROUP_NAME, new String[] {"家人"}, true));
        assertFalse(friends.deleteFriendGroup(GROUP_NAME, new String[] {"家人"}, true));
        assertEquals("3:老同学", names(friends.getFriendGroup(null, null)));
        // The boolean decides what happens to members: after group 2 is deleted with false its
        // friend 80020002 stays with group id 0, while deleting group 1 with true removes
        // 80020001.
        assertEquals("80020002:0", bbs(friends.getFriends(null, null)));
    }

    @Test
    public void friendsAddDeleteSearchAndMove() throws Exception {
        JRMFriendService friends = agent.getFriendService();
        // The add listener reports the ok flag plus the new friend's nickname, or null when no
        // friend came back.
        friends.setAddFriendListener((ok, friend) -> events.add(ok + " " + (friend == null ? null : friend.getFriendNickName())));
        friends.setDeleteFriendListener((ok, bbNo) -> events.add("deleted " + ok));
        friends.bindUser(80012345);
        assertEquals("80020001:1 80020002:2", bbs(friends.getFriends(null, null)));

        // Each add is awaited before the next so events keep call order: the first add of 80020003
        // succeeds, while the repeat add, the unknown bb 42 and the missing group 9 each report
        // false with no friend.
        friends.addFriend(80020003, 2);
        awaitEvents(1);
        friends.addFriend(80020003, 2);
        awaitEvents(2);
        friends.addFriend(42, 2);
        awaitEvents(3);
        friends.addFriend(80020004, 9);
        awaitEvents(4);
        assertEquals(Arrays.asList("true 静静", "false null", "false null", "false null"), events);

        // Searching with 0 and a text fragment returns the matching friend: 妈 gives 80020001, and
        // 静 gives the friend just added, whose nickname is 静静.
        assertEquals("80020001:1", bbs(friends.searchFriends(0, "妈")));
        assertEquals("80020003:2", bbs(friends.searchFriends(0, "静")));
        // Moving a friend succeeds into the existing group 1, but fails into the missing group 9
        // and for a bb that is not a friend.
        assertTrue(friends.removeFriendToGroup(BBNO, new String[] {"80020003"}, 1));
        assertFalse(friends.removeFriendToGroup(BBNO, new String[] {"80020003"}, 9));
        assertFalse(friends.removeFriendToGroup(BBNO, new String[] {"1"}, 1));
        Friend moved = friends.getFriends(BBNO, new String[] {"80020003"}).get(0);
        // After the move, the friend's group name follows the new group id.
        assertEquals("家人", moved.getFriendGroupName());

        events.clear();
        // Deletion reports through its listener, and the second delete of the same bb reports
        // false.
        friends.deleteFriend(BBNO, new String[] {"80020003"});
        awaitEvents(1);
        friends.deleteFriend(BBNO, new String[] {"80020003"});
        awaitEvents(2);
        assertEquals(Arrays.asList("deleted true", "deleted false"), events);
        // The list is back to the two original friends.
        assertEquals("80020001:1 80020002:2", bbs(friends.getFriends(null, null)));
    }

    @Test
    public void remoteFailuresOfAddAndDeleteReachTheirListeners() throws Exception {
        // IFriendManagerService.Default returns default values for every call, and only addFriend
        // and deleteFriend are overridden here to throw DeadObjectException.
        JRMFriendService friends = new JRMFriendService(new IFriendManagerService.Default() {
            @Override
            public Friend addFriend(int bbNo, int groupId) throws RemoteException {
                throw new DeadObjectException();
            }

            @Override
            public boolean deleteFriend(String[] key, String[] keyData) throws RemoteException {
                throw new DeadObjectException();
            }
        });
        friends.setAddFriendListener((ok, friend) -> events.add(ok + " " + friend));
        friends.setDeleteFriendListener((ok, bbNo) -> events.add("deleted " + ok));
        friends.addFriend(80020003, 2);
        awaitEvents(1);
        friends.deleteFriend(BBNO, new String[] {"80020003"});
        awaitEvents(2);
        // The remote exceptions do not reach the caller; both listeners receive false instead.
        assertEquals(Arrays.asList("false null", "deleted false"), events);
    }

    @Test
    public void destroyUnbindsAndDropsTheListeners() throws Exception {
        JRMFriendService friends = agent.getFriendService();
        friends.bindHandler(handler);
        friends.bindUser(80012345);
        // After destroyService, lookups return an empty list and a new bindUser sends no messages
        // to the handler.
        friends.destroyService();
        assertTrue(friends.getFriends(null, null).isEmpty());
        friends.bindUser(80012345);
        // Waiting for 3 lets the poll run to its limit, and the count staying at 2 shows the
        // handler was dropped.
        awaitEvents(3);
        assertEquals(2, events.size());
    }

    @Test
    public void districtsLookupsRefreshAndDestroy() throws Exception {
        JRMDistrictService districts = agent.getDistrictService();
        // Three provinces exist, id 44 finds one, and an unknown id gives null; for an unknown
        // province the district list is empty rather than null.
        assertEquals(3, districts.getProvinces().size());
        assertEquals("广东", districts.getProvincesById(44).getProvinceName());
        assertNull(districts.getProvincesById(99));
        assertEquals(3, districts.getDistricts(33).size());
        assertTrue(districts.getDistricts(99).isEmpty());
        assertEquals("西城区", districts.getDistrictById(1102).getDistrictName());
        // A district keeps its province id, so 1102 reports 11.
        assertEquals(11, districts.getDistrictById(1102).getProvinceId());
        assertNull(districts.getDistrictById(1));

        districts.bindHandler(handler);
        DistrictManagerStub server = container.getStandIn("com.valdafen.friend.binder.JRMDistrictManagerService");
        // A refresh started on the server sends BEGINE and then END to the bound handler.
        server.refresh();
        awaitEvents(2);
        assertEquals(Arrays.asList(DistrictConstant.DISTRICT_FRESHDATA_BEGINE, DistrictConstant.DISTRICT_FRESHDATA_END), events);

        districts.destroyService();
        // After destroyService a second refresh adds nothing, so the count stays at 2.
        server.refresh();
        awaitEvents(3);
        assertEquals(2, events.size());
    }
}
