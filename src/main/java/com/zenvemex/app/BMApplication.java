/*
 * Boots the app's services in onCreate and then holds the signed-in user and the user's settings
 * for the rest of the process. Startup starts the apkplug plugin framework, push, Umeng analytics,
 * the chat SDK, the database, the image loader and eight services, and registers with EventBus
 * last. The current user lives in a static field backed by a serialized object file in the files
 * directory. Phone, password and flags live in the "USERSHARE" preferences, which onCreate must
 * open before any getter or setter touches them. A RefreshUserEvent logs in again on a worker
 * thread, merges the reply over the cached user, persists it and posts UserRefreshedEvent.
 */
package com.zenvemex.app;

import android.util.Log;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.b.JPushInterface;

import com.apkplug.AdsPlug.ApkplugAdsPlugAgent;
import com.apkplug.CloudService.ApkplugCloudAgent;
import com.bm.data.DatabaseHelper;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.event.KickedOffEvent;
import com.bm.data.entity.event.PluginRefreshEvent;
import com.bm.data.entity.event.RefreshUserEvent;
import com.bm.data.entity.event.UpdateEvent;
import com.bm.data.entity.event.UserRefreshedEvent;
import com.bm.data.typetoken.FriendParser;
import com.bm.offline.OfflineTaskService;
import com.bm.remote.RemoteDataManager;
import com.bm.service.CommunicationService;
import com.bm.service.ContactSyncService_;
import com.bm.service.HeartBeatService;
import com.bm.service.HeartBeatService_;
import com.bm.service.MessageService_;
import com.bm.service.NotificationService;
import com.bm.service.PlugUpdateService_;
import com.bm.service.UpdateService;
import com.bm.ui.bluetooth.cache.DeviceCache;
import com.bm.ui.longin.LoginAndRegActivity_;
import com.bm.ui.util.emoji.EmojiHelper;
import com.bm.ui.util.player.PlayerSelector;
import com.bm.util.AppConstants;
import com.bm.util.FieldCopier;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.belralio.mechatlibrary.MCClient;
import com.belralio.mechatlibrary.MCUserConfig;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.res.StringArrayRes;
import org.apkplug.Bundle.InstallBundler;
import org.apkplug.app.FrameworkFactory;
import org.apkplug.app.FrameworkInstance;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@EApplication
public class BMApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static BMApplication instance;

    /**
     * Static so every caller shares one user; it is filled lazily from the account file by
     * getCurrentUser.
     */
    private static UserInfo currentUser;

    private static final String EMPTY_VALUE = "";

    public static final String TAG = "BMApplication";

    public FrameworkInstance frameworkInstance;

    /**
     * Keeps the last BMI that parsed, so a later parse failure returns the previous value; -1
     * until the first success.
     */
    private double bmi = -1;

    DatabaseHelper databaseHelper;

    private FeedbackAgent feedbackAgent;

    private PlayerSelector playerSelector;

    private File accountFile;

    private final static String EMPTY_TEXT = "";

    /**
     * 86,400,000 ms; the factors are multiplied as int, which fits, and then widened to long.
     */
    private final static long ONE_DAY_MILLIS = 60 * 60 * 24 * 1000;

    private final static long DAYS_PER_WEEK = 7;

    /**
     * 604,800,000 ms, still inside int range before widening.
     */
    private final static long ONE_WEEK_MILLIS = 60 * 60 * 24 * 7 * 1000;

    /**
     * Upper bound on weeks used by both pregnancy helpers.
     */
    private final static long PREGNANCY_WEEKS = 40;

    /**
     * Injected from a string-array resource and indexed by the user's sex value when building chat
     * profile data.
     */
    @StringArrayRes
    protected String[] stringArray;

    /**
     * Joined under getFilesDir() by ensureAccountFile.
     */
    private String accountFileName = "/account.txt";
    protected SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private RemoteDataManager apiClient;
    /**
     * Set by UpdateEvent and read by other code, since it is public.
     */
    public boolean updatePending = false;
    @Bean
    protected DeviceCache bluetoothHelper;

    /**
     * Gate against overlapping refreshes: set in onEvent(RefreshUserEvent) and cleared by
     * refreshUserInfo once the login call returns.
     */
    private boolean userRefreshing = false;

    /**
     * The order matters: preferences are opened before services and user lookups can read them,
     * and EventBus registration comes last so no event handler runs against half-built state.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logWithLevel(TAG, "Application init start:"
                + new Date().getTime(), Log.DEBUG);

        initPlugins();
        initPushService();

        initAnalytics();
        initMeChat();
        instance = this;
        apiClient = RemoteDataManager.getInstance(BMApplication.this);
        // Mode 0 is MODE_PRIVATE; the editor is kept and reused by every setter.
        if (preferences == null) {
            preferences = getSharedPreferences("USERSHARE", 0);
            preferencesEditor = preferences.edit();
        }

        initDataAndFeedback();
        initBluetooth();
        startServices();
        playerSelector = PlayerSelector.getInstance(this);
        clearImageCache();
        clearCaches();
        initImageLoader();
        scheduleRefreshPlugins();
        EventBus.getDefault().register(this);
        Logger.logWithLevel(TAG, "Application init end:"
                + new Date().getTime(), Log.DEBUG);
    }


    /**
     * Emits one message after a 10 second delay on the io scheduler and then posts
     * PluginRefreshEvent; the subscription is not kept, so it cannot be cancelled.
     */
    private void scheduleRefreshPlugins() {
        Observable.just("开始刷新插件列表------------------")
                  .delay(10, TimeUnit.SECONDS)

                  .doOnSubscribe(new Action0() {
                      @Override
                      public void call() { Logger.verbose("");}
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(Schedulers.io())
                  .subscribe(new Action1<String>() {
                      @Override
                      public void call(String s) {
                          Logger.verbose(s);
                          EventBus.getDefault().post(new PluginRefreshEvent());
                      }
                  });
    }

    /**
     * Starts the plugin framework, installs the bundled asset plugin as version "1.0", and sets up
     * the cloud and ads agents, with ads downloading only on Wi-Fi. Any exception is printed and
     * swallowed so startup continues.
     */
    @UiThread
    protected void initPlugins() {
        try {
            Logger.verbose("初始化插件开始---------");
            frameworkInstance =  FrameworkFactory.getInstance().start(null,BMApplication.this);
            BundleContext ctx =frameworkInstance.getSystemBundleContext();
            Logger.verbose("安装本地插件[forufamily_bt_plugin]");
            InstallBundler installBundler = new InstallBundler(ctx);
            installBundler.installForAssets("forufamily_bt_plugin.apk", "1.0", null, null);
            ApkplugCloudAgent.getInstance(ctx).init();
            ApkplugAdsPlugAgent.getInstance(frameworkInstance.getSystemBundleContext()).setAdsDownloadWifi(true);
            ApkplugAdsPlugAgent.getInstance(frameworkInstance.getSystemBundleContext()).setAdsShowAuto(3);

            startPluginBundle(frameworkInstance);

            Logger.verbose("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the named bundle only when it is not already ACTIVE, so repeated calls do not restart
     * it; a missing bundle just logs and returns.
     */
    @Background
    protected void startPluginBundle(FrameworkInstance frameworkInstance) {
        Bundle bundle = findBundle(frameworkInstance.getSystemBundleContext(), "");
        if (bundle == null) {
            Logger.verbose(String.format("", ""));
            return;
        }

        try {
            Logger.verbose(String.format("开始启动插件[%s]", ""));

            if (Bundle.ACTIVE != bundle.getState()) {
                bundle.start();
            }

            Logger.verbose(String.format("", bundle.getName(), bundle.getState()));
        } catch (BundleException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan that returns the first bundle whose name matches, or null; pluginName must be
     * non-null because equals is called on it.
     */
    private Bundle findBundle(BundleContext context, String pluginName) {
        Bundle bundle = null;
        for (Bundle b : context.getBundles()) {
            if (pluginName.equals(b.getName())) {
                bundle = b;
                break;
            }
        }

        return bundle;
    }

    /**
     * Creates the five media and log directories from AppConstants on a worker thread.
     */
    @Background
    protected void clearCaches() {
        Util.createDirectory(AppConstants.AUDIO_DIR);
        Util.createDirectory(AppConstants.IMAGE_DIR);
        Util.createDirectory(AppConstants.LOG_DIR);
        Util.createDirectory(AppConstants.VIDEO_DIR);
        Util.createDirectory(AppConstants.FHR_SOUND_DIR);
    }

    @Background
    protected void initBluetooth() {
        EmojiHelper.load();
    }

    /**
     * Debug logging is switched off before init so it applies from the first call.
     */
    @Background
    protected void initPushService() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    /**
     * The callback only logs the outcome.
     */
    protected void initMeChat() {
        MCClient.init(this, "", new MeChatInitCallback(this));
    }

    /**
     * Builds a base map and an extended map from the user, with null strings turned into "" by
     * nullToEmpty, and hands both to the SDK. The result is only logged by MeChatUpdateCallback.
     * The user must be non-null.
     */
    @UiThread
    public void setMeChatUserInfo(UserInfo user) {
        Logger.verbose("设置MeChat用户信息--------------------------开始");
        Logger.verbose("" + Util.toJson(user));
        MCUserConfig userConfig = new MCUserConfig();
        Map<String, String> userInfo = new HashMap<String, String>();

        userInfo.put("realName", Util.nullToEmpty(user.getUsername()));// 用户昵称
        // The sex value picks an entry of stringArray, for example sex 1 picks stringArray[1].
        userInfo.put("gender", Util.nullToEmpty(Util.getArrayItem(stringArray, user.getSex())));
        userInfo.put("birthday", Util.nullToEmpty(user.getUserbirthday()));
        // The age is derived from the birthday string by Util and is not passed through
        // nullToEmpty.
        userInfo.put("age", Util.getAgeFromBirthday(user.getUserbirthday()));

        userInfo.put("job", "雅典娜的圣斗士");
        userInfo.put("avatar", Util.getAvatarUrl(user)); // 头像
        userInfo.put("comment", "");//用户备注
        userInfo.put("appUserId", user.getId());// app 用户id
        userInfo.put("appUserName", Util.nullToEmpty(user.getUsermobile()));// 设置 Appuser name
        userInfo.put("appNickName", Util.nullToEmpty(user.getUsername()));// 设置昵称name
        userInfo.put("tel", Util.nullToEmpty(user.getUsermobile()));
        userInfo.put("email", Util.nullToEmpty(user.getEmail()));// 邮箱
        userInfo.put("address", Util.nullToEmpty(user.getAddress()));// 地址
        userInfo.put("QQ", "");// QQ 号码
        userInfo.put("weibo", "");// 微博
        userInfo.put("weixin", "");// 微信
        /*设置扩展信息*/
        Map<String, String> extendedField = new HashMap<String, String>();
        extendedField.put("height", Util.nullToEmpty(user.getHeight()));
        extendedField.put("weight", Util.nullToEmpty(user.getWeight()));
        extendedField.put("childbirthday", Util.nullToEmpty(user.getChildbirthday()));
        Logger.verbose("设置MeChat用户信息--------------------------结束");
        userConfig.setUserInfo(this, userInfo, extendedField, new MeChatUpdateCallback(BMApplication.this));
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * Runs on the posting thread and only records that an update is waiting.
     */
    public void onEvent(UpdateEvent event) {
        updatePending = true;
    }

    /**
     * Delivered on the main thread because it shows a toast and starts an activity. It skips the
     * redirect when the login screen is already on top, so repeated kick-offs do not stack login
     * screens.
     */
    public void onEventMainThread(KickedOffEvent event) {
        if (!isLoginActivityTop()) {
            Util.showToast(this, "账号在其他位置登陆，云服务器断开链接");
            Intent i = new Intent(this, LoginAndRegActivity_.class);
            // Required when starting an activity from the application context rather than from an
            // activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            sendBroadcast(new Intent("com.forufamily.bm.action.restart"));
        }
    }

    /**
     * Compares the top activity of the first running task with the generated login activity class.
     */
    private boolean isLoginActivityTop() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ComponentName topActivity = manager.getRunningTasks(Integer.MAX_VALUE).get(0).topActivity;

        return topActivity.getClassName().equals(LoginAndRegActivity_.class.getName());
    }

    /**
     * Logs in again with the stored phone and password. Only a parsed result whose code is 601 and
     * whose list is non-empty replaces the user, and then only with the first item. Parse errors
     * are printed and leave the cached user unchanged.
     */
    @Background
    public void refreshUserInfo() {
        Logger.logWithLevel(TAG, "开始刷新用户信息", Log.DEBUG);
        String response = apiClient.login(getUserPhone(), getUserPwd());
        // Cleared before the empty-response return, so a failed call never leaves refreshes
        // blocked.
        userRefreshing = false;
        if (Util.isNullString(response)) return;

        try {
            UniResult<UserInfo> result = new FriendParser()
                    .parse(response);
            if (null != result && 601 == result.code) {
                List<UserInfo> list = result.getData();
                if (!Util.isCollectionEmpty(list)) {
                    UserInfo newUser = list.get(0);
                    UserInfo tempUser = new UserInfo();

                    // The cached user is copied first and newUser second, so newUser's values are
                    // applied last to a fresh object that then replaces the cache and the file.
                    FieldCopier.copyFields(getCurrentUser(), tempUser);
                    FieldCopier.copyFields(newUser, tempUser);
                    setCurrentUser(tempUser);
                    // The heartbeat service is given the new session key.
                    HeartBeatService.setUserId(newUser.getSessionKey());
                    EventBus.getDefault().post(new UserRefreshedEvent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logWithLevel(TAG, "刷新用户信息结束", Log.DEBUG);
    }

    /**
     * Check-then-set on the posting thread; a second event while a refresh is running is dropped.
     */
    public void onEvent(RefreshUserEvent event) {
        Logger.logWithLevel(TAG, "接受到刷新用户信息事件", Log.DEBUG);

        if (userRefreshing) {
            return;
        } else {
            userRefreshing = true;
            refreshUserInfo();
        }
    }

    /**
     * 10 MB memory cache, 100 MB disk cache with MD5 file names, and LIFO order so the newest
     * requests load first. Thread priority is NORM_PRIORITY - 2, that is 3.
     */
    @Background
    protected void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                BMApplication.this).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().memoryCacheSize(
                        10 * 1024 * 1024).diskCacheFileNameGenerator(
                        new Md5FileNameGenerator()).diskCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);


    }

    /**
     * Writes a no-media marker into CACHE_DIR and deletes the MediaStore image rows whose DATA
     * path contains CACHE_DIR. The pattern "%"+dir+"%" matches the directory anywhere in the path.
     * The file list is unchanged; only the index entries go.
     */
    @Background
    protected void clearImageCache() {
        Logger.verbose("开始清理缓存数据---------");

        Util.createNoMediaFile(AppConstants.CACHE_DIR);
        try {
            int count = getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " LIKE ?",
                    new String[]{"%" + AppConstants.CACHE_DIR + "%"});
            Logger.verbose(count + "------------------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayerSelector getPlayerSelector() {
        return playerSelector;
    }

    /**
     * UpdateService is made non-cancelable before it starts. The classes ending in "_" are the
     * generated subclasses, which carry the annotation wiring.
     */
    private void startServices() {
        Logger.verbose("启动升级服务---------");
        UpdateService.setCancelable(false);
        Intent updateIntent = new Intent(this, UpdateService.class);
        startService(updateIntent);

        Logger.verbose("启动提醒服务---------");
        startService(new Intent(this, NotificationService.class));

        Logger.verbose("启动消息服务---------");
        startService(new Intent(this, MessageService_.class));

        Logger.verbose("启动通讯服务---------");
        startService(new Intent(this, CommunicationService.class));

        Logger.verbose("启动联系人同步服务---------");
        startService(new Intent(this, ContactSyncService_.class));

        Logger.verbose("启动心跳服务---------");
        startService(new Intent(this, HeartBeatService_.class));

        Logger.verbose("启动插件更新服务---------");
        startService(new Intent(this, PlugUpdateService_.class));

        Logger.verbose("启动离线任务服务---------");
        startService(new Intent(this, OfflineTaskService.class));
    }

    /**
     * Debug mode is turned off and uncaught exceptions are captured for crash reporting.
     */
    private void initAnalytics() {
        MobclickAgent.setDebugMode(false);

        // 崩溃捕捉
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * Opens and at once closes the readable database on a separate thread, so the first open does
     * not happen on the main thread.
     */
    private void initDataAndFeedback() {
        databaseHelper = new DatabaseHelper(this);
        new DatabaseCloseThread().start();


    }

    private String getAddFriendText() {
        return "请求加我为好友";
    }

    /**
     * Returns null until setPhone has stored a value; refreshUserInfo logs in with it.
     */
    public String getUserPhone() {
        return preferences.getString("USERPHONE", null);
    }

    public String getUserPwd() {
        return preferences.getString("USERPWD", null);
    }

    public String getStoredValue() {
        return preferences.getString("", null);

    }

    public String getVoipAccount() {
        return preferences.getString("voip_account", null);
    }

    /**
     * Reads the account file only while the cache is null, so an empty or unreadable file is tried
     * again on the next call.
     */
    public UserInfo getCurrentUser() {
        if (null == currentUser) {
            currentUser = readAccountFile();



        }

        return currentUser;
    }

    /**
     * A freshly created, empty file makes readObject throw, which is caught and yields null, the
     * "no user" result.
     */
    private UserInfo readAccountFile() {
        UserInfo user = null;
        ObjectInputStream inputStream = null;
        Logger.verbose("Get account from file");

        if (null == accountFile) {
            ensureAccountFile();
        }

        try {
            inputStream = new ObjectInputStream(new FileInputStream(
                    accountFile));
            user = (UserInfo) inputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();

            user = null;
        } finally {
            Util.closeQuietly(inputStream);
        }

        return user;
    }

    /**
     * File(parent, child) joins the leading-slash name under the files directory; a missing file
     * is created empty. On failure accountFile may still be set while the file does not exist.
     */
    private void ensureAccountFile() {
        try {
            File filesDir = getFilesDir();
            accountFile = new File(filesDir, accountFileName);

            if (!accountFile.exists()) {
                accountFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored. A non-null user replaces the cache and is persisted to the file and
     * preferences. The VoIP account is written only when it is non-empty, so an earlier value
     * survives an empty one.
     */
    public void setCurrentUser(UserInfo user) {
        if (null != user) {
            this.currentUser = user;
            writeAccountFile(currentUser);
            saveUserId(currentUser.getId());

            if (!TextUtils.isEmpty(currentUser.getVoipAccount())) {
                preferencesEditor.putString("voip_account",
                        currentUser.getVoipAccount());
                preferencesEditor.commit();
            }



        }
    }

    /**
     * Empty ids are ignored, so a stored id is never replaced by an empty one.
     */
    public void saveUserId(String id) {
        if (!TextUtils.isEmpty(id)) {
            preferencesEditor.putString(EMPTY_VALUE, id);
            preferencesEditor.commit();
        }
    }

    /**
     * The stream is opened with append false, so each write replaces the whole file. UserInfo must
     * be Serializable for writeObject to succeed.
     */
    private void writeAccountFile(final UserInfo user) {
        if (null == accountFile) {
            ensureAccountFile();
        }

        ObjectOutputStream outputStream = null;
        try {
            outputStream = new ObjectOutputStream(new FileOutputStream(accountFile, false));
            outputStream.writeObject(user);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Util.closeQuietly(outputStream);
        }

        logAccountFile();
    }

    /**
     * Logs the raw serialized bytes read back as a string; read errors are ignored.
     */
    private void logAccountFile() {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(accountFile);
            Logger.verbose("Account Debug:" + Util.readString(stream));
        } catch (Exception e) {
        }
    }

    /**
     * Height is in centimetres. Weight 60 and height 165 give 60 / (165 * 165 / 10000) = 60 /
     * 2.7225 ≈ 22.04. The user must exist, because the fields are read before the try block.
     */
    public double computeBmi() {
        String sheight = getCurrentUser().getHeight();
        String sweight = getCurrentUser().getWeight();
        try {
            double weight = Double.parseDouble(sweight);
            double height = Double.parseDouble(sheight);
            bmi = weight / (height * height / 10000);
            Logger.verbose(bmi + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmi;
    }


    /**
     * 计算剩余孕周
     */
    public long getPregnancyWeeksLeft() {
        long pregnancyWeeksLeft = 0;

        try {
            if (currentUser != null && !TextUtils.isEmpty(currentUser.getChildbirthday())) {
                String childBirthday = currentUser.getChildbirthday();
                Logger.verbose("childBirthday:" + childBirthday);

                long dueTime = TimeUtils.parseDate(childBirthday).getTime();
                long currentTime = new Date().getTime();

                if (currentTime <= dueTime) { //还没生
                    // Whole weeks until the due date. With 10 weeks and 3 days left this is 10,
                    // giving 40 - 10 - 1 = 29. The result is 0 once the due date has passed, when
                    // no user or date is set, or when the date fails to parse.
                    long weeksPast = Math.abs(currentTime - dueTime) / ONE_WEEK_MILLIS;
                    if (weeksPast < PREGNANCY_WEEKS) {
                        pregnancyWeeksLeft = PREGNANCY_WEEKS - weeksPast - 1;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return pregnancyWeeksLeft;
    }

    /**
     * 计算当前周剩余天数
     */
    public long getRemainingDaysOfWeek() {
        long remainingDaysOfWeek = 0;

        try {
            if (currentUser != null && !TextUtils.isEmpty(currentUser.getChildbirthday())) {
                String childBirthday = currentUser.getChildbirthday();
                Logger.verbose("childBirthday:" + childBirthday);

                long dueTime = TimeUtils.parseDate(childBirthday).getTime();
                long currentTime = new Date().getTime();

                if (currentTime <= dueTime) { //还没生
                    long daysPast = Math.abs(currentTime - dueTime);
                    if (daysPast < ONE_DAY_MILLIS * 7 * 40) {
                        // With 10 weeks and 3 days to go, the remainder mod one week is 3 days, so
                        // the result is 7 - 3 = 4. With an exact whole number of weeks left the
                        // result is 7.
                        remainingDaysOfWeek = DAYS_PER_WEEK - daysPast % ONE_WEEK_MILLIS / ONE_DAY_MILLIS;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return remainingDaysOfWeek;
    }

    /**
     * Empty passwords are ignored. The in-memory user is updated but the account file is not
     * rewritten.
     */
    public void setPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            preferencesEditor.putString("USERPWD", password);
            preferencesEditor.commit();

            if (null != currentUser) {
                currentUser.setPassword(password);
            }
        }
    }

    /**
     * Same pattern as setPassword; the account file keeps the old mobile number until
     * setCurrentUser runs again.
     */
    public void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            preferencesEditor.putString("USERPHONE", phone);
            preferencesEditor.commit();

            if (null != currentUser) {
                currentUser.setUsermobile(phone);
            }
        }
    }

    /**
     * 是否通知
     *
     * @return true 通知 false 不通知
     */
    public boolean isNotificationEnabled() {
        // Defaults to false, unlike the push and new-message flags, which default to true.
        return preferences.getBoolean("notification", false);
    }

    /**
     * 是否通知
     *
     * @param b true 通知 false 不通知
     */
    public void setNotificationEnabled(boolean b) {
        preferencesEditor.putBoolean("notification", b);
        preferencesEditor.commit();

    }

    public boolean isPushNotificationEnabled() {
        return preferences.getBoolean("push_notification", true);
    }

    public void setPushNotificationEnabled(boolean enabled) {
        preferencesEditor.putBoolean("push_notification", enabled);
        preferencesEditor.commit();
    }

    public boolean isNewMessageNotificationEnabled() {
        return preferences.getBoolean("new_message_notification", true);
    }

    public void setNewMessageNotificationEnabled(boolean enabled) {
        preferencesEditor.putBoolean("new_message_notification", enabled);
        preferencesEditor.commit();
    }

    public void setShowBabyPlan(boolean b) {
        preferencesEditor.putBoolean("showbabyplan", b);
        preferencesEditor.commit();
    }

    public boolean isShowBabyPlan() {
        return preferences.getBoolean("showbabyplan", true);
    }

    public FeedbackAgent getFeedbackAgent() {
        return feedbackAgent;
    }

    public void setFeedbackAgent(FeedbackAgent feedbackAgent) {
        this.feedbackAgent = feedbackAgent;
    }

    /**
     * Returns -1 when there is no user or the weight is missing or not a number; the null-user
     * NullPointerException is caught here because the lookup is inside the try.
     */
    public double getUserWeight() {
        double result = -1;

        try {
            String sweight = getCurrentUser().getWeight();
            result = Double.parseDouble(sweight);
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Same fallback of -1 as getUserWeight, applied to height.
     */
    public double getUserHeight() {
        double result = -1;

        try {
            String sheight = getCurrentUser().getHeight();
            result = Double.parseDouble(sheight);
        } catch (Exception ex) {
        }

        return result;
    }

    public static BMApplication getInstance() {
        return instance;
    }

    public DeviceCache getBluetoothHelper() {
        return bluetoothHelper;
    }

    /**
     * Used only by initDataAndFeedback to open and close the database off the main thread.
     */
    private final class DatabaseCloseThread extends Thread {
        @Override
        public void run() {
            databaseHelper.getReadableDatabase().close();
        }


    }
}
