// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) group manager: only its callback types are used.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

public final class ECGroupManager {
	/**
	 * With a private constructor and no methods, no group call can be made here, so this stub
	 * never invokes any of these listeners.
	 */
	private ECGroupManager() {
	}

	public interface OnCreateGroupListener {
		void onCreateGroupComplete(ECError error, ECGroup group);
	}

	public interface OnDeleteGroupListener {
		void onDeleteGroupComplete(ECError error, String groupId);
	}

	public interface OnQueryOwnGroupsListener {
		void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups);
	}

	public interface OnSearchPublicGroupsListener {
		void onSearchPublicGroupsComplete(ECError error, List<ECGroup> groups);
	}

	public interface OnGetAllPublicGroupsListener {
		void onGetAllPublicGroupsComplete(ECError error, List<ECGroup> groups);
	}

	public interface OnGetGroupDetailListener {
		void onGetGroupDetailComplete(ECError error, ECGroup group);
	}

	public interface OnJoinGroupListener {
		void onJoinGroupComplete(ECError error, String groupId);
	}

	public interface OnInviteJoinGroupListener {
		void onInviteJoinGroupComplete(ECError error, String groupId, String[] invitedMembers);
	}

	public interface OnQuitGroupListener {
		void onQuitGroupComplete(ECError error, String groupId);
	}

	public interface OnQueryMemberCardListener {
		void onQueryMemberCardComplete(ECError error, ECGroupMember card);
	}

	public interface OnModifyMemberCardListener {
		void onModifyMemberCardComplete(ECError error, ECGroupMember card);
	}

	public interface OnQueryGroupMembersListener {
		void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members);
	}

	public interface OnModifyGroupListener {
		void onModifyGroupComplete(ECError error, ECGroup group);
	}

	public interface OnAckInviteJoinGroupRequestListener {
		void onAckInviteJoinGroupRequestComplete(ECError error, String groupId);
	}

	public interface OnAckJoinGroupRequestListener {
		void onAckJoinGroupRequestComplete(ECError error, String groupId, String permission);
	}

	public interface OnForbidMemberSpeakStatusListener {
		void onForbidMemberSpeakStatusComplete(ECError error, String groupId, String result);
	}

	public interface OnSetGroupMessageOptionListener {
		void onSetGroupMessageOptionComplete(ECError error, String groupId);
	}

	public interface OnDeleteGroupMembersListener {
		void onDeleteGroupMembersComplete(ECError error, String groupId, String delGroups);
	}
}
