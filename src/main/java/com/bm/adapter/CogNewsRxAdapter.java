/*
 * Rx-based news list adapter. Each row's holder binds the title, summary, publish-time and
 * image-URL properties of a NewsItem to Rx-wrapped views. Title and summary are set directly. The
 * time goes through TextBindingAction into bindText, which runs a parse, format and join stream.
 * The image path goes through ImageBindingAction into bindImageUrl, which maps it to a full URL
 * and loads it with Universal Image Loader. The small Func1 and Action classes in this package
 * each forward one step back into the holder or to the static URL helper here.
 */
package com.bm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.bm.model.NewsItem;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.StringObservable;

public class CogNewsRxAdapter extends RxListAdapter<NewsItem> {

    public static final int picViewId = R.id.ivPic;
    private static final String TAG = "CogNewsAdapter";

    /**
     * Per-row holder kept in the view tag. bindItem fills its four Rx wrappers before it calls
     * bindNews.
     */
    class CogNewsRxHolder {
        public Rx<TextView> timeRx;
        public Rx<TextView> titleRx;
        public Rx<TextView> summaryRx;
        public Rx<ImageView> imageRx;

        /**
         * Runs on every bind, including binds of recycled rows, so each property of the new item
         * is bound to the same views again.
         */
        public void bindNews(NewsItem data) {

            titleRx.bind(data.titleProperty(), RxActions.setText());
            summaryRx.bind(data.summaryProperty(), RxActions.setText());
            timeRx.bind(data.publishTimeProperty(), TextBindingAction.create(this));

            imageRx.bind(data.urlImageProperty(), ImageBindingAction.create(this));
        }

        void bindText(TextView view, String text) {
            // The text is set by the subscriber, only after parsing and joining have finished. A
            // time that doesn't parse leaves the text empty.
            buildDateText(text).subscribeOn(AndroidSchedulers.mainThread()).subscribe(TextViewSetAction.create(view), error -> view.setText(""));
        }

        void bindImageUrl(ImageView imageView, String imageUrl) {

            // No scheduler is given, so the URL is mapped on the subscribing thread and then
            // passed straight to loadImage.
            buildImageUrlObservable(imageUrl).subscribe(ImageUrlAction.create(this, imageView));
        }

        final void loadImage(ImageView imageView, String url) {
            displayImage(url, imageView);
        }

        private void logUrlDebug(String url) {
            Log.wtf(TAG, "url:" + url);
            Log.wtf(TAG, "http:" + url.startsWith("http"));
            Log.wtf(TAG, "http:" + url.getBytes());
            Log.wtf(TAG, "Scheme:" + ImageDownloader.Scheme.ofUri(url));
        }

        // Parses the publish time and joins its weekday and time parts with a space
        private Observable<String> buildDateText(String dateTime) {

            // Steps: parse the string, turn the Date into [weekday, HH:mm], emit each part, then
            // join them with a space, e.g. "<weekday> 10:30". A parse failure ends the stream with
            // an error, which bindText turns into an empty text.
            return StringObservable.join(Observable.just(dateTime)
                            .map(ParseDateFunc.getInstance())
                            .map(FormatDateFunc.create(this))
                            .flatMap(ListToObservableFunc.getInstance())
                    , " ");
        }

        /**
         * Returns exactly two parts, in order: the weekday name, then the hour-minute text.
         * buildDateText joins them in that order.
         */
        List<String> formatDateParts(Date newsTime) {
            List<String> dateList = new ArrayList<>();
            dateList.add(TimeUtils.getWeekdayName(context, newsTime));
            dateList.add(TimeUtils.formatHourMinute(newsTime));
            return dateList;
        }

        /**
         * Emits one value, the full URL built by toFullImageUrl.
         */
        private Observable<String> buildImageUrlObservable(String url) {
            return Observable.just(url).map(BuildImageUrlFunc.getInstance());
        }

        private void displayImage(String url, final ImageView imageView) {
            // All rows share the one options instance, which has the memory cache on. The listener
            // sizes the view to the bitmap.
            ImageLoader.getInstance().displayImage(url, imageView, imageOptions, new CogNewsRxImageListener(this, context, imageView));
        }

    }

    /**
     * Package-visible so that BuildImageUrlFunc can call it. It joins the relative path onto the
     * fixed base host through Util.buildUrl.
     */
    static String toFullImageUrl(String url) {
        return Util.buildUrl("http://files.example", url);
    }

    @Override
    protected void bindItem(NewsItem data, int position, View view) {
        // The holder is created and tagged once per row view. Later binds reuse its Rx wrappers.
        CogNewsRxHolder holder = (CogNewsRxHolder) view.getTag();
        if (holder == null) {
            holder = new CogNewsRxHolder();
            holder.timeRx = RxView.of((TextView) view.findViewById(R.id.tvTime));
            holder.titleRx = RxView.of((TextView) view.findViewById(R.id.tvTitle));
            holder.summaryRx = RxView.of((TextView) view.findViewById(R.id.tvSummary));
            holder.imageRx = RxView.of((ImageView) view.findViewById(R.id.ivPic));

            view.setTag(holder);
        }

        holder.bindNews(data);
    }

    /**
     * Built once per adapter and reused by displayImage for every row.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();

    public CogNewsRxAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_cog;
    }

}
