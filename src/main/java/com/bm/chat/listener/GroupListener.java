/*
 * Merges eighteen group-manager listener interfaces into one type. A single object, such as
 * GroupListenerAdapter, can then be handed to every group operation as its completion listener,
 * and the caller does not need a separate listener class per call. It declares no methods of its
 * own.
 */
package com.bm.chat.listener;

import com.yuntongxun.ecsdk.ECGroupManager;

public interface GroupListener extends ECGroupManager.OnCreateGroupListener, ECGroupManager.OnDeleteGroupListener,
        ECGroupManager.OnQueryOwnGroupsListener,
        ECGroupManager.OnSearchPublicGroupsListener, ECGroupManager.OnGetAllPublicGroupsListener,
        ECGroupManager.OnGetGroupDetailListener, ECGroupManager.OnJoinGroupListener
        ,ECGroupManager.OnInviteJoinGroupListener , ECGroupManager.OnQuitGroupListener,
        ECGroupManager.OnQueryMemberCardListener
        ,ECGroupManager.OnModifyMemberCardListener, ECGroupManager.OnQueryGroupMembersListener,
        ECGroupManager.OnModifyGroupListener,
        ECGroupManager.OnAckInviteJoinGroupRequestListener , ECGroupManager.OnAckJoinGroupRequestListener  ,
        ECGroupManager.OnForbidMemberSpeakStatusListener ,
        ECGroupManager.OnSetGroupMessageOptionListener, ECGroupManager.OnDeleteGroupMembersListener {

}
