/*
 * Runs small console checks against app utilities: it sorts image URIs by scheme, builds six-digit
 * codes, flips and sets int bits, pulls a code out of an SMS text, and assembles plan and
 * pregnancy entries that are printed as JSON. main runs only the URI scheme check, and the other
 * private demos call the public helpers. Output goes through Logger.verbose or System.out.
 * generateUuid and printAsJson are shared by the list builders. The one piece of shared state is
 * the static mm:ss formatter behind formatDate.
 */
package com.bm.test;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.bm.data.entity.BabyPlanNotification;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.pay.PayResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PlanDemo {
    public static void main(String[] args) {
        runUriSchemeDemo();
    }

    private static void runUriSchemeDemo() {
        // ofUri comes from the Universal Image Loader library and maps the URI prefix to a Scheme
        // constant, so an http address yields HTTP here.
        ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri("http://www.baidu.com");
        System.out.println("scheme:" +scheme);
        System.out.println("method:" +describeScheme("http://www.baidu.com"));
    }
    /**
     * Maps a URI's scheme to a coarse label. HTTP and HTTPS fall through to the same "network"
     * label. Any scheme without a case, such as the library's unknown value, keeps the initial
     * "unkown" string.
     */
    private static String describeScheme(String imageUri) {
        String scheme = "unkown";
        switch (ImageDownloader.Scheme.ofUri(imageUri)) {
            case HTTP:
            case HTTPS:
                scheme = "network";
                break;
            case FILE:
                scheme = "file";
                break;
            case CONTENT:
                scheme = "content";
                break;
            case ASSETS:
                scheme = "assert";
                break;
            case DRAWABLE:
                scheme = "drawable";
                break;
        }
        return scheme;
    }

    /**
     * This is an inner class, so creating an instance needs an enclosing PlanDemo. Only its Class
     * object is used below.
     */
    class PlayerImpl implements IPlayer2 {
        @Override
        public void play() {
        }
    }

    interface IPlayer2 {
        void play();
    }

    private static void printPlayerInterfaces() {
        // getInterfaces lists only the interfaces PlayerImpl declares directly, which is just
        // IPlayer2, so the loop runs once and the identity comparison logs true.
        for (Class clazz : PlayerImpl.class.getInterfaces()) {
            Logger.verbose("clazz name:" + clazz.getSimpleName());
            Logger.verbose("是不是实现了IPlayer:" + (IPlayer2.class == clazz));
        }
    }

    /**
     * Math.random() * 999999 truncates to 0..999998, which has at most six digits, so diffLength
     * is never negative. Shorter values are left-padded with zeros; for example, 4217 gives
     * diffLength 2 and returns "004217".
     */
    public static String randomCode() {
        String s = "" + (int) (Math.random() * 999999);
        int diffLength = 6 - s.length();
        if (diffLength != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < diffLength; i++) {
                sb.append("0");
            }
            s = sb.append(s).toString();
        }
        return s;
    }

    private static void logPaymentResult() {
        String result = "resultStatus={9000};memo={};result={partner=\"PARTNER_ID\"&out_trade_no=\"20141117022145\"&subject=\"充值支付宝\"&body=\"2287_9b303b91005938b736a7ba4262a2385c_3578_recharge\"&total_fee=\"0.1\"&notify_url=\"http%3A%2F%2Fwww.shop.example%2Fnotify_url%2Fnotify_url.php\"&service=\"mobile.securitypay.pay\"&_input_charset=\"UTF-8\"&return_url=\"http%3A%2F%2Fm.alipay.com\"&payment_type=\"1\"&seller_id=\"seller@shop.example\"&it_b_pay=\"1m\"&success=\"true\"&sign_type=\"RSA\"&sign=\"GXm5tNpstTIYR6N+0s8r6T0bmYCNWdqMeuyFFmxJRZlziMvrtAqpOLU6ktOsthJUkkk2ea8nGCEj9WRiM/P6ddY7yU6ua3FeQ/tuER/qELIhpo0bEjEzE9dt/KCiGz7rmvP/wetsMuOY2lnlWA4FedIin07M7GSR8Nf3qNTVfgs=\"}";
        // PayResult parses the sample result string, and printAsJson then shows the fields it
        // picked out.
        PayResult payResult = new PayResult(result);
        printAsJson(payResult);
        // The 25 calls that follow each log a fresh code, which shows the zero padding and the
        // spread of values.
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
        Logger.verbose("" + randomCode());
    }

    private static void runBitDemo() throws Exception {
        // The demo starts with all 32 bits set. The three toggles clear bits 6, 7 and 1, and the
        // three setBit calls turn them back on, so the last printed value is all ones again.
        int a = 0xffffffff;
        a = toggleBit(a, 6);
        Logger.verbose(Integer.toBinaryString(a));
        a = toggleBit(a, 7);
        Logger.verbose(Integer.toBinaryString(a));
        a = toggleBit(a, 1);
        Logger.verbose(Integer.toBinaryString(a));
        a = setBit(a, 6);
        Logger.verbose(Integer.toBinaryString(a));
        a = setBit(a, 7);
        Logger.verbose(Integer.toBinaryString(a));
        a = setBit(a, 1);
        Logger.verbose(Integer.toBinaryString(a));
        // Index 35 is outside 0..31, so setBit throws IndexOutOfBoundsException here.
        a = setBit(a, 35);
    }

    /**
     * Flips one bit with XOR against a single-bit mask. The mask is built as a long and then
     * narrowed, so index 31 gives Integer.MIN_VALUE. The mask with 0xffffffff leaves src
     * unchanged. For example, all ones with index 6 gives ...10111111.
     */
    public static int toggleBit(int src, int index) throws Exception {
        if (index >= 32 || index < 0) throw new IndexOutOfBoundsException("0 < index < 32");
        return ((int) (1L << index) ^ (src & 0xffffffff));
    }

    /**
     * Turns one bit on with OR, so the result is the same if that bit is already set. Indexes
     * outside 0..31 throw before any shift happens.
     */
    public static int setBit(int src, int index) {
        if (index >= 32 || index < 0) throw new IndexOutOfBoundsException("0 < index < 32");
        return (1 << index) | src;
    }

    private static void runSmsCodeDemo() throws IOException {
        String template = "欢迎您使用好孕宝客户端，该验证码仅用于注册和找回密码，您的验证码是%1$s，请于%2$s分钟内正确输入";
        String content = String.format(template, "123456", "2");
        Logger.verbose(content);
        String ah = "您的验证码是";
        // start points just past the marker text. The substring runs up to "请于", so with code
        // "123456" it yields "123456，", including the full-width comma.
        int start = content.indexOf(ah) + ah.length();
        String s = content.substring(start, content.indexOf("请于", start));
        Logger.verbose(s);

        // Dropping the last character removes that comma and leaves the bare code "123456". This
        // relies on exactly one character sitting between the code and "请于" in the template.
        String code = s.substring(0, s.length() - 1);
        Logger.verbose(code);

        Date startDate = new Date();
        try {
            Thread.sleep(1000 * 10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The elapsed milliseconds are wrapped in a Date as if they were an instant. The mm:ss
        // pattern then prints only the minute and second fields of that value.
        long diff = new Date().getTime() - startDate.getTime();
        Logger.verbose("时间差:" + diff);
        Logger.verbose("" + formatDate(new Date(diff)));
    }

    /**
     * A single static formatter is reused by every formatDate call.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    public static String formatDate(Date date) {
        // A null date gives null rather than a formatted string.
        if (date == null) return null;
        return timeFormat.format(date);
    }

    private static void logNumbers() {
        int b = 3;
        Logger.verbose("b:" + b);
        b = 6;
        Logger.verbose("b:" + b);
        long bb = 0x100000000l;
        Logger.verbose(bb + "");
    }

    private static void runPlanNotificationDemo() {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTimeInMillis(System.currentTimeMillis());
        // Moves the calendar forward seven days from now. The formatted result is only logged.
        c.add(Calendar.DAY_OF_YEAR, 7);
        Logger.verbose("" + TimeUtils.formatDateTime(c.getTime()));
        BabyPlanNotification notification = new BabyPlanNotification();
        notification.setId(generateUuid());
        notification.setFlag(1);
        notification.setCircleType(2);
        notification.setName("aaaa");
        notification.setPhone("12464847888");
        notification.setStage(0);
        notification.setTime("05:26");
        try {
            // clone is declared to throw CloneNotSupportedException, hence the catch. Both objects
            // are logged so their toString output can be compared.
            BabyPlanNotification tmp = (BabyPlanNotification) notification.clone();
            Logger.verbose("tmp:" + tmp);
            Logger.verbose("data:" + notification);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    private static void runHashDemo() {
        Logger.verbose("" + sumCharCodes("fdsafdsa32fdsf223214321fdsdfewfewfewfeweweeeeee"));
    }

    /**
     * Adds the UTF-16 code units of s and logs each one; for example, "ab" gives 97 + 98 = 195. A
     * null or empty string instead returns the current time in milliseconds narrowed to int. The
     * sum overflows silently for very long strings.
     */
    public static int sumCharCodes(String s) {
        int sum = 0;
        if (s == null || s.equals("")) {
            return (int) System.currentTimeMillis();
        }
        char[] chars = s.toCharArray();
        for (char c : chars) {
            Logger.verbose("" + (c + 0));
            sum += c;
        }
        return sum;
    }

    /**
     * 生成计划提醒
     */
    private static void createBabyPlanNotifications() {
        String[] stage1Titles = {"补充叶酸", "跟心爱的人散步吧", "多喝开水", "怀孕自测", "喝点柠檬水吧", "睡觉刷牙", "该睡觉了"};

        String[] stage2Titles = {"补铁补血", "坚持补钙",
                "做好清洁护理", "第二次产检", "坚持听胎心", "坚持数胎动", "第三次产检", "坚持午睡"};

        String[] stage3Titles = {
                "坚持产前每周检查", "坚持听胎心", "坚持数胎动", "选择分娩医院", "坚持产检散步", "坚持喝牛奶"
        };

        // All three stages go into one list: 7, 8 and 6 titles, for 21 entries. Each entry has
        // circle type 2, a fresh id, and stage 0, 1 or 2 according to its title array.
        List<BabyPlanNotification> notifications = new ArrayList<BabyPlanNotification>();

        BabyPlanNotification tmp = null;

        for (String stage1Title : stage1Titles) {
            tmp = new BabyPlanNotification();
            tmp.setCircleType(2);
            tmp.setId(generateUuid());
            tmp.setName(stage1Title);
            tmp.setStage(0);
            notifications.add(tmp);
        }

        for (String stage2Title : stage2Titles) {
            tmp = new BabyPlanNotification();
            tmp.setCircleType(2);
            tmp.setId(generateUuid());
            tmp.setName(stage2Title);
            tmp.setStage(1);

            notifications.add(tmp);
        }

        for (String stage3Title : stage3Titles) {
            tmp = new BabyPlanNotification();
            tmp.setCircleType(2);
            tmp.setId(generateUuid());
            tmp.setName(stage3Title);
            tmp.setStage(2);

            notifications.add(tmp);
        }

        printAsJson(notifications);
    }

    protected static void createPregnancyItems() {
        String[] stage1Titles = {"产前健康检查", "注射疫苗", "购买孕妇维他命和叶酸", "戒烟戒酒", "常备体温计和排卵试纸", "准备一些小零食", "计算预产期",
                "买孕妇防辐射服", "买孕妇文胸", "慎用化妆品", "少食多餐", "第一次正式产检"};
        String[] stage1Contents = {"产前检查是为了保证你和你宝宝的健康，如今，产前护理和产前检查显著降低了生育风险。产前检查的目的是为了查出并且诊断任何可能存在危害妈妈和宝宝健康的病症，当这些病症出现时，医生可以通过产前检查来告诉孕妇。",
                "孕前最好能注射两种疫苗，风疹疫苗", "没有什么规定的孕妇维他命药品，只要你购买的维他命是孕妇可用并且不是复合维他命就可以，孕妇维他命是对你日常饮食所缺少的维他命进行补充，并不可以用来取代健康饮食。如果你需要购买指定品牌的维他命，你可以直接告诉医生并且问清楚你购买的维他命是否需要遵守医嘱进行服用，叶酸是B族维生素的一种，曾被叫做维生素,维生素bc。", "戒烟戒酒", "常备体温计和排卵试纸", "准备一些小零食", "使用预产期计算小工具", "买孕妇防辐射服", "买孕妇文胸", "慎用化妆品", "少食多餐", "第一次正式产检"};
        String[] stage2Titles = {"第二次产检", "饮食多样化", "经常测体重，防止水肿", "少吃的食物，饮料",
                "有病及时就医", "安排好工作，睡眠，休息", "用药应在医生指导下用药",
                "性生活要节制", "每月定时产检", "防止便秘", "准备几件宽松漂亮的孕妇装", "可以参加一些孕期护理课程", "第三次产检",
                "做好产后育儿计划", "罗列新生儿物品清单"};
        String[] stage2Contents = {"产检（血压、体重、宫高、腹围、多普勒胎心）、唐氏筛查、血常量+血型（ABO+RH）、尿常规、肝功+两对半、血糖、血钙、血脂、丙肝抗体、梅毒反应素、HIV抗体。。。"
                , "多吃肉、虾、鱼、蛋白、以补充蛋白质，多吃新鲜蔬菜、水果、以补充维生素、每日吃50-100克坚果类小食品", "正常情况下，孕期体重增长10-12kg，每周平均增长不超过0.5kg，怀孕七个月前，每月测1次体重。"
                , "油条、糖精、罐头食品、热性香料", "有病及时就医", "安排好工作，睡眠，休息", "用药应在医生指导下用药",
                "性生活要节制", "每月定时产检", "防止便秘", "准备几件宽松漂亮的孕妇装", "可以参加一些孕期护理课程", "第三次产检",
                "做好产后育儿计划", "罗列新生儿物品清单"};
        String[] stage3Titles = {"注意休息，保证充足的睡眠时间", "准备婴儿用品", "准备待产包", "准备婴儿房间陈设", "第四次产检",
                "第五次产检", "第六次产检", "第七次产检", "第八次产检", "第九次产检", "第十次产检", "温习分娩", "了解新生儿护理常识",
                "了解坐月子常识"
        };
        String[] stage3Contents = {"注意休息，保证充足的睡眠时间", "准备婴儿用品", "准备待产包", "准备婴儿房间陈设", "第四次产检",
                "第五次产检", "第六次产检", "第七次产检", "第八次产检", "第九次产检", "第十次产检", "温习分娩", "了解新生儿护理常识",
                "了解坐月子常识"
        };

        List<PregnancyItem> pregnancyItems = new ArrayList<PregnancyItem>();

        PregnancyItem item = null;

        // Titles and contents are parallel arrays read by the same index, so each contents array
        // must be at least as long as its titles array, or this loop throws
        // ArrayIndexOutOfBoundsException. Stage lengths are 12, 15 and 14.
        for (int i = 0, length = stage1Titles.length; i < length; i++) {
            item = new PregnancyItem();
            item.id = generateUuid();
            item.title = stage1Titles[i];
            item.content = stage1Contents[i];
            // type records the stage: 0, 1 and 2 for the three loops.
            item.type = 0;
            pregnancyItems.add(item);
        }

        for (int i = 0, length = stage2Titles.length; i < length; i++) {
            item = new PregnancyItem();
            item.id = generateUuid();
            item.title = stage2Titles[i];
            item.content = stage2Contents[i];
            item.type = 1;
            pregnancyItems.add(item);
        }

        for (int i = 0, length = stage3Titles.length; i < length; i++) {
            item = new PregnancyItem();
            item.id = generateUuid();
            item.title = stage3Titles[i];
            item.content = stage3Contents[i];
            item.type = 2;
            pregnancyItems.add(item);
        }

        printAsJson(pregnancyItems);
    }

    public static String generateUuid() {
        // A random UUID with its four hyphens removed, which leaves 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A null argument logs a notice and returns without calling Gson. Otherwise a new Gson
     * instance serializes the object's fields.
     */
    public static void printAsJson(Object o) {
        if (o == null) {
            Logger.verbose("对象为空");
            return;
        }
        Logger.verbose(new Gson().toJson(o));
    }

    /**
     * The class is nested and static so the static builders can create it without a PlanDemo
     * instance. Gson reads its package-private fields directly when printing.
     */
    static class PregnancyItem {
        String id;
        String title;
        String content;
        int type;
    }
}
