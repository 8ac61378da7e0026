/*
 * Gives an empty body for each of the eighteen group callbacks that GroupListener inherits, so a
 * caller can pass one object to the group manager and override only the completions it needs.
 * Every method ignores its error and result arguments. An unhandled completion is therefore
 * silently dropped, and a failed group call reports nothing unless a subclass overrides its
 * method.
 */
package com.bm.chat.adapter;

import com.bm.chat.listener.GroupListener;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

/**
 * The class is not abstract, so an instance can be passed where a listener is required even if no
 * callback should react.
 */
public class GroupListenerAdapter implements GroupListener {

	@Override
	public void onCreateGroupComplete(ECError error, ECGroup group) {
	}

	@Override
	public void onDeleteGroupComplete(ECError error, String groupId) {
	}

	@Override
	public void onQueryOwnGroupsComplete(ECError error, List<ECGroup> groups) {
	}

	@Override
	public void onSearchPublicGroupsComplete(ECError error, List<ECGroup> groups) {
	}

	@Override
	public void onGetAllPublicGroupsComplete(ECError error, List<ECGroup> groups) {
	}

	@Override
	public void onGetGroupDetailComplete(ECError error, ECGroup group) {
	}

	@Override
	public void onJoinGroupComplete(ECError error, String groupId) {
	}

	@Override
	public void onInviteJoinGroupComplete(ECError error, String groupId, String[] invitedMembers) {
	}

	@Override
	public void onQuitGroupComplete(ECError error, String groupId) {
	}

	@Override
	public void onQueryMemberCardComplete(ECError error, ECGroupMember card) {
	}

	@Override
	public void onModifyMemberCardComplete(ECError error, ECGroupMember card) {
	}

	@Override
	public void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members) {
	}

	@Override
	public void onModifyGroupComplete(ECError error, ECGroup group) {
	}

	@Override
	public void onAckInviteJoinGroupRequestComplete(ECError error, String groupId) {
	}

	@Override
	public void onAckJoinGroupRequestComplete(ECError error, String groupId, String permission) {
	}

	@Override
	public void onForbidMemberSpeakStatusComplete(ECError error, String groupId, String result) {
	}

	@Override
	public void onSetGroupMessageOptionComplete(ECError error, String groupId) {
	}

	@Override
	public void onDeleteGroupMembersComplete(ECError error, String groupId, String delGroups) {
	}
}
