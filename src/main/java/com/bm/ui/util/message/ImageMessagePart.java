/*
 * Renders IMAGE messages. The picture is loaded into talk_item_file through Universal Image
 * Loader, and a direction-specific frame goes on the cover image while the base bubble background
 * is suppressed. A sent message loads from the local file path parsed out of the message body; a
 * received one loads from the message content string. Tapping a bound view posts an
 * ImageClickEvent on the default EventBus, carrying the image view tagged with the message.
 */
package com.bm.ui.util.message;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.TalkMessage.MessageDirection;
import com.bm.data.entity.TalkMessage.MessageType;
import com.bm.data.typetoken.im.FileMessageTypeProvider;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ImageMessagePart extends BaseMessagePart implements View.OnClickListener {

    @Override
    protected MessageType getMessageType() {
        return MessageType.IMAGE;
    }

    @Override
    protected boolean needsNewView(ViewGroup convertView) {
        // A cached view is reused only if it contains both the picture id and the cover id; a text
        // or voice view fails this test, so a fresh image layout is inflated.
        return convertView == null || !hasChildView(convertView, R.id.talk_item_file)
                || !hasChildView(convertView, R.id.cover);
    }

    @Override
    protected void bindView(ViewGroup parent, View view, TalkMessage message) {
        ImageView imageView = (ImageView) view.findViewById(R.id.talk_item_file);
        ImageView cover = (ImageView) view.findViewById(R.id.cover);
        loadImage(imageView, message);
        applyImageBackground(cover, message);
        // onClick later copies this root tag onto the image view, which is how event subscribers
        // reach the message.
        view.setTag(message);
        view.setOnClickListener(this);
    }

    /**
     * Empty override: the cover drawable set in applyImageBackground shows the direction instead
     * of the base bubble background.
     */
    @Override
    protected void applyDirectionBackground(TalkMessage message, View view) {

    }

    private void applyImageBackground(ImageView cover, TalkMessage message) {
        if (message == null) {
            return;
        }
        MessageDirection direction = message.direction;
        switch (direction) {
            case RECEIVE:
                cover.setBackgroundResource(R.drawable.talk_left2_2x);
                break;
            case SEND:
                cover.setBackgroundResource(R.drawable.talk_right2_2x);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_message_part_image;
    }

    private void loadImage(final ImageView imageView, TalkMessage message) {
        String uri = null;
        // Any exception while parsing the body or building the file URI is swallowed and leaves
        // uri null, so displayImage is not called for this message.
        try {
            if (message.getDirection() == MessageDirection.SEND) {
                ECFileMessageBody fileBody = new FileMessageTypeProvider().parse(message.getBody(), true);
                uri = Uri.fromFile(new File(fileBody.getLocalUrl())).toString();
            } else {
                uri = message.getContent();
            }
        } catch (Exception e) {

        }
        if (Util.allNotEmpty(uri)) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The options only turn on memory caching; every other setting keeps the library
            // default.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .build();
            imageLoader.displayImage(uri, imageView, options, new ImageLoadListener(this, context, imageView));
        }
    }

    @Override
    public void onClick(View v) {
        // Copies the message tag from the clicked root onto the image view, so an ImageClickEvent
        // subscriber can get the message from the view it receives.
        ImageView imageView = (ImageView) v.findViewById(R.id.talk_item_file);
        imageView.setTag(v.getTag());
        EventBus.getDefault().post(new ImageClickEvent(imageView));
    }

    public static class ImageClickEvent {
        public View view;

        public ImageClickEvent(View view) {
            this.view = view;
        }
    }

}
