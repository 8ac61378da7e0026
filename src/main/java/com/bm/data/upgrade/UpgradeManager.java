/*
 * Finds database upgrade strategies by scanning the app's own dex file for annotated classes under
 * a package prefix, then runs the ones whose version rule matches the old schema version.
 * getInstance stores the context in a static field and triggers the scan the first time it is
 * called; the found list then stays in static state. onUpgrade walks that list and, for each
 * strategy, compares its parsed start version with oldVersion using the parsed comparison kind.
 */
package com.bm.data.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bm.data.annotation.UpgradeVersion;
import com.bm.data.annotation.parser.VersionInfo;
import com.bm.data.annotation.parser.VersionParser;
import com.bm.data.upgrade.strategy.UpgradeStrategy;

import dalvik.system.DexFile;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class UpgradeManager {

    /**
     * Static, and replaced on every getInstance call; onUpgrade passes the most recent one to each
     * strategy.
     */
    private static Context mContext;
    /**
     * 策略类实现的包前缀
     */
    private static String sPackagePrefix = "com.bm.data.upgrade.strategy";

    private static UpgradeManager instance = new UpgradeManager();

    private static List<UpgradeStrategy> upgradeStrategies = null;

    public static UpgradeManager getInstance(Context context) {
        mContext = context;
        if (upgradeStrategies == null) {
            loadStrategies();
        }
        return instance;
    }

    /**
     * 设置策略类实现的包前缀
     */
    public static void setPackagePrefix(String prefix) {
        // Takes effect only if called before the first getInstance, since the scan runs once and
        // is not repeated.
        sPackagePrefix = prefix;
    }

    private static void loadStrategies() {
        try {
            // The list is assigned before scanning, so if the scan throws partway it stays
            // non-null with whatever was found, and getInstance will not retry.
            upgradeStrategies = new ArrayList<UpgradeStrategy>();
            String sourceDir = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), 0).sourceDir;
            DexFile dexFile = new DexFile(sourceDir);
            Enumeration<String> classNames = dexFile.entries();
            while (classNames.hasMoreElements()) {
                String className = classNames.nextElement();
                // This is a prefix match on the full class name, so subpackages such as the
                // versions package are included; classes without UpgradeVersion, such as the
                // UpgradeStrategy interface itself, are skipped.
                if (className.startsWith(sPackagePrefix)) {
                    Class<?> clazz = Class.forName(className);
                    // 获得注解
                    if (clazz.isAnnotationPresent(UpgradeVersion.class)) {
                        // Each match is built through its no-argument constructor and cast;
                        // strategies later run in the order the dex lists them, as nothing sorts
                        // them by version.
                        upgradeStrategies.add((UpgradeStrategy) clazz.newInstance());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (upgradeStrategies == null || upgradeStrategies.size() == 0) {
            return;
        }
        Iterator<UpgradeStrategy> iterator = upgradeStrategies.iterator();
        while (iterator.hasNext()) {
            UpgradeStrategy strategy = iterator.next();
            if (strategy == null) {
                continue;
            }
            // A failing strategy is logged and rethrown, which aborts the whole upgrade.
            try {
                VersionInfo version = new VersionParser().parse(strategy);
                // The test reads as start OP oldVersion: a start of 11 with LE runs for oldVersion
                // 11 or higher and is skipped for 10.
                switch (version.compare) {
                    case LT:
                        if (version.start < oldVersion) {
                            strategy.upgrade(mContext, db);
                        }
                        break;
                    case EQ:
                        if (version.start == oldVersion) {
                            strategy.upgrade(mContext, db);
                    }
                        break;
                    case GT:
                        if (version.start > oldVersion) {
                            strategy.upgrade(mContext, db);
                        }
                        break;
                    case NE:
                        if (version.start != oldVersion) {
                            strategy.upgrade(mContext, db);
                        }
                        break;
                    case LE:
                        if (version.start <= oldVersion) {
                            strategy.upgrade(mContext, db);
                        }
                        break;
                    case GE:
                        if (version.start >= oldVersion) {
                            strategy.upgrade(mContext, db);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

}
