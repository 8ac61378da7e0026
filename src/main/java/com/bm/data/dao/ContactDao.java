/*
 * Stores contacts through the reflective base DAO and adds lookups limited to one owning user
 * (_phone); insert works as replace-by-id.
 */
package com.bm.data.dao;

import android.content.Context;

import com.bm.data.entity.ContactInfo;

import java.util.List;

/**
 * 联系人表：_phone 为所属用户id，_username 为联系人的用户id
 */
public class ContactDao extends com.bm.data.dao.base.BaseDao<ContactInfo> {

    public ContactDao(Context context) {
        super(context, ContactInfo.class);
    }

    /**
     * 同一 id 的联系人已存在时先删除旧记录，同步时重复保存不会产生重复行
     */
    @Override
    public void insert(Object entity) {
        // idOf reads the entity's id field. With a null id the row is inserted directly, so only
        // contacts without a key can end up as duplicate rows.
        String id = idOf((ContactInfo) entity);
        if (id != null) {
            deleteById(id);
        }
        super.insert(entity);
    }

    /**
     * 所属用户 owner 的联系人 jid，没有时返回 null
     */
    public ContactInfo findByJid(String jid, String owner) {
        // Returns only the first match; when several rows match, SQLite decides which one comes
        // first.
        List<ContactInfo> list = queryPaged("_username=? AND _phone=?", new String[]{jid, owner}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<ContactInfo> findByOwner(String owner) {
        return queryPaged("_phone=?", new String[]{owner}, null);
    }

    public int countByOwner(String owner) {
        return count("_phone=?", new String[]{owner});
    }

    public int deleteFriend(String jid, String owner) {
        return deleteWhere("_username=? AND _phone=?", new String[]{jid, owner});
    }

    /**
     * 所属用户 owner 的已确认联系人中，名字或用户id包含 keyword 的
     */
    public List<ContactInfo> search(String owner, String keyword) {
        // A % or _ inside keyword also acts as a LIKE wildcard, and SQLite's LIKE ignores ASCII
        // case.
        String like = "%" + keyword + "%";
        return queryPaged("_phone=? AND _status=? AND (_realname LIKE ? OR _username LIKE ?)",
                new String[]{owner, "3", like, like}, null);
    }
}
