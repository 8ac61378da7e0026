package com.bm.data.typetoken;

import com.bm.data.entity.UserInfo;

/**
 * 用户列表 (登录, 用户信息, 亲友), 或一个用户 (ContactInfo.extra)
 */
public class FriendParser extends TypeProvider<UserInfo> {
}
