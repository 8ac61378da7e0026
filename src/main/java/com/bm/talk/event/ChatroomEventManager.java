/*
 * Fans out group callbacks from the ECDevice SDK to registered GroupListeners. The structure
 * matches the other event managers: one eager instance, one static listener list locked on itself,
 * and a snapshot copy taken for each dispatch so callbacks run outside the lock. Each override
 * first logs a short summary at VERBOSE (error text plus a group id, name, member or list size),
 * then calls the same method on every non-null listener in registration order.
 */
package com.bm.talk.event;

import android.util.Log;

import com.bm.chat.adapter.GroupListenerAdapter;
import com.bm.chat.listener.GroupListener;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 群组事件监听分发
 */
public class ChatroomEventManager extends GroupListenerAdapter {
    private static final String TAG = "ChatroomEventManager";

    /**
     * Shared by all callers through static add and remove methods; the order here is the order
     * listeners are called in.
     */
    private static List<GroupListener> listeners = new ArrayList<GroupListener>();

    private static ChatroomEventManager instance = new ChatroomEventManager();

    private ChatroomEventManager() {
    }

    /**
     * Rebuilds the list only when it is null and always returns the same instance.
     */
    public static synchronized ChatroomEventManager getInstance() {
        if (listeners == null) {
            listeners = new ArrayList<GroupListener>();
        }
        return instance;
    }

    /**
     * 移除监听列表中的null项
     */
    static class ListCleanupThread extends Thread {
        /**
         * Removes null entries under the list lock; super.run does nothing extra, since this
         * thread has no Runnable target.
         */
        @Override
        public void run() {
            synchronized (listeners) {
                Iterator<GroupListener> i = listeners.iterator();
                while (i.hasNext()) {
                    GroupListener c = i.next();
                    if (c == null) {
                        i.remove();
                    }
                }
            }
            super.run();
        }
    }

    /**
     * Class lock plus list lock; equals-based contains keeps a listener from being added twice.
     */
    public static synchronized void addListener(GroupListener l) {
        synchronized (listeners) {
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        }
    }

    /**
     * A listener not in the list is ignored.
     */
    public static synchronized void removeListener(GroupListener l) {
        synchronized (listeners) {
            if (listeners.contains(l)) {
                listeners.remove(l);
            }
        }
    }

    /**
     * Copying under the lock lets callbacks add or remove listeners without a
     * ConcurrentModificationException in the dispatch loop.
     */
    private static List<GroupListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<GroupListener>(listeners);
        }
    }

    @Override
    public void onAckInviteJoinGroupRequestComplete(ECError error, String groupId) {
        // Logs the group id of the acknowledged invitation, then forwards the result.
        Logger.logWithLevel(TAG, "onAckInviteJoinGroupRequestComplete:" + error.errorMsg + "/" + groupId, Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onAckInviteJoinGroupRequestComplete(error, groupId);
            }
        }
    }

    @Override
    public void onCreateGroupComplete(ECError error, ECGroup ecGroup) {
        // Logs the new group's name; the ECGroup object itself goes to each listener.
        Logger.logWithLevel(TAG, "onCreateGroupComplete:" + error.errorMsg + "/" + ecGroup.getName(), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onCreateGroupComplete(error, ecGroup);
            }
        }
    }

    @Override
    public void onDeleteGroupMembersComplete(ECError error, String groupId, String member) {
        // Logs both the group id and the removed member before forwarding.
        Logger.logWithLevel(TAG, "onDeleteGroupMembersComplete:" + error.errorMsg + "/" + groupId + "/" + member, Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onDeleteGroupMembersComplete(error, groupId, member);
            }
        }
    }

    @Override
    public void onGetAllPublicGroupsComplete(ECError error, List<ECGroup> groups) {
        // Only the count of public groups is logged; listeners get the full list, the same object
        // for each of them.
        Logger.logWithLevel(TAG, "onGetAllPublicGroupsComplete:" + error.errorMsg + "/" + groups.size(), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onGetAllPublicGroupsComplete(error, groups);
            }
        }
    }

    @Override
    public void onAckJoinGroupRequestComplete(ECError error, String groupId, String member) {
        // Logs the group and the member whose join request was acknowledged.
        Logger.logWithLevel(TAG, "onAckJoinGroupRequestComplete:" + error.errorMsg + "/" + groupId + "/" + member, Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onAckJoinGroupRequestComplete(error, groupId, member);
            }
        }
    }

    @Override
    public void onDeleteGroupComplete(ECError error, String groupId) {
        // Forwards the deletion result with its group id.
        Logger.logWithLevel(TAG, "onDeleteGroupComplete:" + error.errorMsg + "/" + groupId, Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onDeleteGroupComplete(error, groupId);
            }
        }
    }

    @Override
    public void onForbidMemberSpeakStatusComplete(ECError error, String groupId, String member) {
        // Logs the group and the member whose speaking status changed.
        Logger.logWithLevel(TAG, "onForbidMemberSpeakStatusComplete:" + error.errorMsg + "/" + groupId + "/" + member, Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onForbidMemberSpeakStatusComplete(error, groupId, member);
            }
        }
    }

    @Override
    public void onGetGroupDetailComplete(ECError error, ECGroup ecGroup) {
        // Logs the group name from the returned details.
        Logger.logWithLevel(TAG, "onGetGroupDetailComplete:" + error.errorMsg + "/" + ecGroup.getName(), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onGetGroupDetailComplete(error, ecGroup);
            }
        }
    }

    @Override
    public void onInviteJoinGroupComplete(ECError error, String groupId, String[] strings) {
        // The invited ids are logged as a JSON array, while listeners receive the original array.
        Logger.logWithLevel(TAG, "onInviteJoinGroupComplete:" + error.errorMsg + "/" + groupId + "/" + Util.toJson(strings), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onInviteJoinGroupComplete(error, groupId, strings);
            }
        }
    }

    @Override
    public void onJoinGroupComplete(ECError error, String groupId) {
        // Forwards the join result for the given group.
        Logger.logWithLevel(TAG, "onJoinGroupComplete:" + error.errorMsg + "/" + groupId, Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onJoinGroupComplete(error, groupId);
            }
        }
    }

    @Override
    public void onModifyGroupComplete(ECError error, ECGroup ecGroup) {
        // Logs the modified group's name before forwarding.
        Logger.logWithLevel(TAG, "onModifyGroupComplete:" + error.errorMsg + "/" + ecGroup.getName(), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onModifyGroupComplete(error, ecGroup);
            }
        }
    }

    @Override
    public void onModifyMemberCardComplete(ECError error, ECGroupMember ecGroupMember) {
        // Logs the member's display name from the returned card.
        Logger.logWithLevel(TAG, "onModifyMemberCardComplete:" + error.errorMsg + "/" + ecGroupMember.getDisplayName(), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onModifyMemberCardComplete(error, ecGroupMember);
            }
        }
    }

    @Override
    public void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> groups) {
        // Logs only the member count; for example a group of 12 members logs 12.
        Logger.logWithLevel(TAG, "onQueryGroupMembersComplete:" + error.errorMsg + "/" + groups.size(), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onQueryGroupMembersComplete(error, groups);
            }
        }
    }

    @Override
    public void onQueryMemberCardComplete(ECError error, ECGroupMember ecGroupMember) {
        // This log writes the error object's string form rather than its errorMsg field.
        Logger.logWithLevel(TAG, "onQueryMemberCardComplete:" + error + "/" + ecGroupMember.getDisplayName(), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onQueryMemberCardComplete(error, ecGroupMember);
            }
        }
    }

    @Override
    public void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups) {
        // Logs the number of groups the user belongs to; the list itself is forwarded.
        Logger.logWithLevel(TAG, "onQueryOwnGroupsComplete:" + error.errorMsg + "/" + groups.size(), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onQueryOwnGroupsComplete(error, groups);
            }
        }
    }

    @Override
    public void onQuitGroupComplete(ECError error, String groupId) {
        // Forwards the quit result with its group id.
        Logger.logWithLevel(TAG, "onQuitGroupComplete:" + error.errorMsg + "/" + groupId, Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onQuitGroupComplete(error, groupId);
            }
        }
    }

    @Override
    public void onSearchPublicGroupsComplete(ECError error, List<ECGroup> groups) {
        // Logs the number of search hits before forwarding the list.
        Logger.logWithLevel(TAG, "onSearchPublicGroupsComplete:" + error.errorMsg + "/" + groups.size(), Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onSearchPublicGroupsComplete(error, groups);
            }
        }
    }

    @Override
    public void onSetGroupMessageOptionComplete(ECError error, String groupId) {
        // Forwards the result of changing a group's message option.
        Logger.logWithLevel(TAG, "onSetGroupMessageOptionComplete:" + error.errorMsg + "/" + groupId, Log.VERBOSE);
        for (GroupListener c : snapshot()) {
            if (c != null) {
                c.onSetGroupMessageOptionComplete(error, groupId);
            }
        }
    }
}
