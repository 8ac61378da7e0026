/*
 * Base for tasks that upload locally stored records not yet marked sent, then mark them sent.
 * hasPending loads the unsent records through the DAO from createDataSource and keeps them in a
 * field; runPending walks that stored list, so it only does work after a hasPending call that
 * found records. For each record the subclass sends it in shouldSend, and on true the record is
 * flagged sent and saved back locally. The local and remote managers are fetched on first use from
 * the given context.
 */
package com.bm.offline.sync;

import android.content.Context;

import com.bm.data.LocalDataManager;
import com.bm.data.dao.base.BaseDao;
import com.bm.data.entity.interfaces.HasSended;
import com.bm.offline.task.OfflineTask;
import com.bm.remote.RemoteDataManager;
import com.bm.util.Logger;

import java.util.List;

/**
 *  离线数据同步任务
 *
 * 离线数据同步任务执行流程是，首先到本地数据仓库获取状态未更新的数据，然后到远程数据
 * 仓库更新数据，如果远程数据仓库更新成功，则更新本地数据仓库的状态。
 */
public abstract class OfflineSyncTask<T extends HasSended> implements OfflineTask {

    private LocalDataManager dataStore;

    protected RemoteDataManager helper;

    /**
     * Set by hasPending and read by runPending; it holds whatever the last hasPending call loaded.
     */
    private List<T> pending;


    @Override
    public boolean hasPending(Context context) {
        this.ensureDependencies(context); // 确保依赖类实例注入成功

        try {
            this.pending = this.dataStore.getUnsentEntities(createDataSource(context));
            return this.pending != null && this.pending.size() > 0;
        } catch (Exception ex) {
            // Any failure while loading counts as no pending work, so the manager skips this task.
            return false;
        }
    }

    @Override
    public void runPending(Context context) {
        this.ensureDependencies(context); // 确保依赖类实例注入成功

        if (this.pending == null || this.pending.size() == 0)
            return;

        Logger.verbose("执行离线任务,离线任务数量:" + this.pending.size());
        for (T item : this.pending) {
            processItem(context,item);
        }
        Logger.verbose("执行离线任务完成");
    }

    protected void processItem(Context context, T item) {
        boolean success = shouldSend(item);

        // On false the record stays unsent and is loaded again by the next hasPending.
        if (success) {
            Logger.verbose("上传完成，更新记录状态");
            //如果远程数据仓库更新成功，就更新本地数据仓库中对应记录的状态
            item.setSended(true);
            dataStore.updateEntity(createDataSource(context),item);
        }
    }

    private void ensureDependencies(Context context) {
        if (this.dataStore == null) {
            this.dataStore = LocalDataManager.getInstance(context);
        }

        if (this.helper == null) {
            this.helper = RemoteDataManager.getInstance(context);
        }
    }

    /** 发送到远程数据仓库，返回是否更新成功 */
    protected abstract boolean shouldSend(T item);

    /** 创建数据访问对象 */
    protected abstract BaseDao<T> createDataSource(Context context);

}
