/*
 * Contract for equality queries on "_"-prefixed columns and whole-entity updates, implemented by
 * the abstract BaseDao.
 */
package com.bm.data.dao.base;

import java.util.List;
import java.util.Map;

/**
 * 按列条件查询和更新实体的数据访问接口
 */
public interface EntityDao<T> {

    /**
     * @param params 列名（带 "_" 前缀）到值的等值条件，全部满足
     */
    List<T> query(Map<String, String> params);

    void update(T instance);
}
