package com.bm.data.typetoken;

import com.bm.data.entity.UserInfo;

/**
 * 妈妈列表
 */
public class FriendTypeProvider extends TypeProvider<UserInfo> {
}
