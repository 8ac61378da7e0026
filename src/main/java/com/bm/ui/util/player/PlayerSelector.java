/*
 * Finds every player implementation in the app at runtime and picks one per URL. The first
 * getInstance call starts a background thread that reads the APK's dex class list, keeps classes
 * in the IPlayer package that directly implement IPlayer, and adds the instance returned by each
 * one's static getInstance(Context). Until that thread ends, getSurpportPlayer may find no player
 * and return null.
 */
package com.bm.ui.util.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bm.util.Logger;

import dalvik.system.DexFile;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class PlayerSelector {
	private PlayerSelector() {
		

	}

	private static boolean inited = false;
	private static List<IPlayer> players = new ArrayList<IPlayer>();

	private static PlayerSelector me = new PlayerSelector();

	/**
	 * Overwritten on every getInstance call; the scan thread uses whichever context is set when it
	 * reads the field.
	 */
	static Context mContext;

	public synchronized static PlayerSelector getInstance(Context context) {
		mContext = context;
		// The inited flag under the class lock makes the scan start only once per process.
		if (!inited) {
			inited = true;
			init();
		}
		return me;
	}

	private static void init() {
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				long begin = System.currentTimeMillis();
				instanceAllPlayer(mContext.getPackageName());
				long end = System.currentTimeMillis();
				Logger.verbose(String.format("PlayerSelector load cost:%dms",
						end - begin));
			}
		});
		th.start();

	}

	// Scans the app's dex for classes in this package implementing IPlayer
	static void instanceAllPlayer(String packageName) {
		Logger.verbose("初始化播放器列表开始------------");
		try {
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(packageName, 0);
			String sourceDir = appInfo.sourceDir;
			// Only classes whose names start with this package prefix are loaded.
			String playerPackage = IPlayer.class.getPackage().getName();
			DexFile dexFile = new DexFile(sourceDir);
			Enumeration<String> classNames = dexFile.entries();
			while (classNames.hasMoreElements()) {
				String className = classNames.nextElement();
				// Names with "$" are nested or anonymous classes and are skipped.
				if (className.startsWith(playerPackage)&&!className.contains("$")) {
					Logger.verbose("类：" + className);
					Class<?> clazz = Class.forName(className);
					Class<?>[] clazzInterfaces = clazz.getInterfaces();
					if (clazzInterfaces != null && clazzInterfaces.length != 0) {
						for (Class<?> itface : clazzInterfaces) {
							// getInterfaces lists only the interfaces declared on the class
							// itself, so a class that inherits IPlayer from a superclass is not
							// picked up.
							if (IPlayer.class == itface) {
								Logger.verbose("发现" + className
										+ " 实现了IPlayer接口。");
								// Each implementation must declare a public static
								// getInstance(Context); the receiver passed to invoke is ignored
								// for a static method.
								Method m = clazz.getMethod("getInstance",
										Context.class);
								IPlayer player = (IPlayer) m.invoke(clazz,
										mContext);
								players.add(player);
							}
						}
					}
				}
			}

		} catch (Exception ex) {
			// Any failure ends the whole scan; players added before it stay in the list.
			ex.printStackTrace();
		}
		Logger.verbose("初始化播放器列表结束------------");
	}

	public IPlayer getSurpportPlayer(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (players == null || players.size() == 0) {
			return null;
		}
		// Dex enumeration order decides precedence when several players accept the same URL.
		for (IPlayer p : players) {
			if (p.canPlay(url)) {
				return p;
			}
		}
		return null;
	}
}
