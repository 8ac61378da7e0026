/*
 * Forms the chat input row and the tool area beneath it. AndroidAnnotations builds it from a
 * layout and calls initViews, which links the image picker, audio recorder and emoji panel back to
 * this panel. Those helpers place their views into toolContainer through onViewClick, and they
 * hand results back as text paths or a recording. Each result is forwarded to messageCallback as a
 * MessageType-tagged send. switchPanel and updatePanelState keep the tool area, the two toggles,
 * the input row and the soft keyboard consistent. setOnMessageListener must be called before
 * anything can be sent, and initViews must have run before setOnFunctionClickListener.
 */
package com.zenvemex.ui.components;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.callback2.MessageSender;
import com.bm.callback2.MessageSender.MessageType;
import com.bm.callback2.ItemClickListener;
import com.bm.callback2.TextSink;
import com.bm.callback2.ViewClickListener;
import com.bm.ui.util.ImagePicker;
import com.bm.ui.util.ImagePicker.ImageMode;
import com.bm.ui.util.ImagePicker.ShowMode;
import com.bm.ui.util.recording.AmrRecorder2;
import com.bm.ui.util.recording.AudioRecordPanel;
import com.bm.ui.util.recording.RecordingFile;
import com.bm.ui.util.emoji.EmojiPageView;
import com.bm.ui.util.emoji.EmojiPanel;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

/**
 * 聊天界面底部输入框面板
 */
@EViewGroup(R.layout.component_talk_panel)
public class TalkInputPanel extends LinearLayout implements View.OnClickListener,
    ItemClickListener, TextSink, ViewClickListener,
    ResizeableCheckBox.OnCheckedChangeListener, EmojiPageView.EmojiSelectListener {

  public static final int REALTIME_VOICE_ID = R.id.realtime_voice;
  public static final int REALTIME_VIDEO_ID = R.id.realtime_video;

  @ViewById(R.id.add_file)
  protected ResizeableCheckBox addFileCheckBox;
  @ViewById(R.id.input)
  protected EditText inputEditText;
  @ViewById(R.id.modechange)
  protected CheckableButton modeChangeButton;
  @ViewById(R.id.send)
  protected Button sendButton;
  /**
   * Holds at most one tool view, because onViewClick empties it before adding. Emptying it is how
   * the tools are hidden.
   */
  @ViewById
  protected RelativeLayout toolContainer;
  @ViewById(R.id.input_emoji)
  protected Button emojiButton;
  @ViewById(R.id.container_input)
  protected View inputContainer;

  @SystemService
  protected InputMethodManager inputMethodManager;
  private Context context;
  /**
   * Stays null until setOnMessageListener is called. Every send path checks it, so earlier sends
   * are dropped silently.
   */
  private MessageSender messageCallback;
  private ImagePicker mediaSelector;
  /**
   * Holds the audio recording panel, not a sender. Outgoing messages go through messageCallback.
   */
  private AudioRecordPanel messageSender;
  private EmojiPanel emojiPanel;
  private LayoutTransition layoutTransition;

  public TalkInputPanel(Context context) {
    this(context, null);
  }

  public TalkInputPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Kept because initViews casts it to Activity for ImagePicker. The panel must be created with
    // an Activity context, or that cast throws.
    this.context = context;
  }

  /**
   * Takes effect only when the recorder is an AmrRecorder2. Otherwise the call does nothing.
   */
  public void setOtherAccount(String otherAccount) {
    if (messageSender instanceof AmrRecorder2) {
      ((AmrRecorder2) messageSender).setSessionId(otherAccount);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // prevent falling through to views under the panel
    return true;
  }

  /**
   * Runs after view injection, because it touches injected views. The null checks make a repeat
   * call reuse the existing helpers rather than create new ones.
   */
  @TargetApi(11)
  @AfterViews
  protected void initViews() {
    if (mediaSelector == null) {
      mediaSelector = new ImagePicker((Activity) context);
    }
    if (messageSender == null) {
      messageSender = AmrRecorder2.getInstance(context);
    }
    if (emojiPanel == null) {
      emojiPanel = EmojiPanel.getInstance(context);
    }

    // LayoutTransition exists only from API 11. Setting the start delay of transition type 1
    // (CHANGE_DISAPPEARING) to 0 makes the remaining views move as soon as a tool view is removed.
    if (Build.VERSION.SDK_INT >= 11) {
      layoutTransition = new LayoutTransition();
      layoutTransition.setStartDelay(1, 0);
      toolContainer.setLayoutTransition(layoutTransition);
    }

    // The picker shows its chooser inside this panel. It passes its view to onViewClick and its
    // picked paths to the TextSink methods, because this panel registers as both.
    mediaSelector.setImageMode(ImageMode.IMAGE_NORMAL);
    mediaSelector.setShowMode(ShowMode.INNERVIEW);
    mediaSelector.setInnerViewListener(this);
    mediaSelector.setPathCallback(this);
    messageSender.setCallback(this);
    messageSender.setListener(this);
    emojiPanel.setCallback(this);
    emojiPanel.setOnEmojiItemClickListener(this);

    addFileCheckBox.setOnCheckedChangeListener(this);
    modeChangeButton.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    emojiButton.setOnClickListener(this);
    inputEditText.addTextChangedListener(new InputTextWatcher(this));
    inputEditText.setOnTouchListener(new InputTouchListener(this));
  }

  /**
   * The host Activity must forward its onActivityResult here, or picker results never reach the
   * picker.
   */
  public void forwardActivityResult(int requestCode, int resultCode,
      Intent data) {
    mediaSelector.handleActivityResult(requestCode, resultCode, data);
  }

  /**
   * Replaces any tool view already shown. The 10 px top and bottom margins are in pixels, because
   * setMargins takes pixels.
   */
  @Override
  public void onViewClick(View v) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, 10, 0, 10);
    if (toolContainer.getChildCount() > 0) {
      toolContainer.removeAllViews();
    }
    toolContainer.addView(v, params);
  }

  /**
   * setLabel, setHint and setSubtitle send the picker's path as an image, a video or a plain file
   * message, in that order. Each does nothing for empty or null text or when no messageCallback is
   * set.
   */
  @Override
  public void setLabel(String label) {
    if (messageCallback != null && !TextUtils.isEmpty(label)) {
      messageCallback.send(label, MessageType.file_image, null);
    }
  }

  @Override
  public void setHint(String hint) {
    Logger.verbose("发送视频:" + hint);
    if (messageCallback != null && !TextUtils.isEmpty(hint)) {
      messageCallback.send(hint, MessageType.file_video, null);
    }
  }

  @Override
  public void setSubtitle(String subtitle) {
    Logger.verbose("发送文件:" + subtitle);
    if (messageCallback != null && !TextUtils.isEmpty(subtitle)) {
      messageCallback.send(subtitle, MessageType.file, null);
    }
  }

  /**
   * The recording's path becomes the message content, and its duration goes in the params map
   * under the "duration" key.
   */
  @Override
  public void onRecordingComplete(RecordingFile result) {
    Logger.verbose("录制完成----------------" + result.getDuration());
    if (messageCallback != null) {
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("duration", result.getDuration());
      messageCallback.send(result.getPath(), MessageType.file_audio, params);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.modechange:
        // When toggled on, the recorder opens with the input row hidden. When toggled off, the
        // tool area closes and the input row returns.
        if (modeChangeButton.isToggled()) {
          switchPanel(VISIBLE, true);
          messageSender.show();
        } else {
          switchPanel(GONE, true);
        }
        break;
      case R.id.send:
        // The text stays in the field after sending. Callers clear it with clearInput.
        String input = inputEditText.getText().toString();
        if (validateInput(input) && messageCallback != null) {
          messageCallback.send(input, MessageType.text, null);
        }
        break;
      case R.id.input_emoji:
        if (isEmojiShowing()) {
          switchPanel(GONE, true);
        } else {
          // First closes any open tool, which resets the toggles and shows the input row. It then
          // reopens with hideInput false, so the text field stays visible while emoji are picked.
          switchPanel(GONE, true);
          switchPanel(VISIBLE, false);
          emojiPanel.show();
        }
        break;
      default:
        break;
    }
  }

  /**
   * The emoji panel is recognised by the tag "EMOJI" on the first child. A null tag becomes the
   * string "null" through the concatenation, so it just compares unequal.
   */
  private boolean isEmojiShowing() {
    boolean showing = false;
    if (toolContainer.getChildCount() > 0) {
      String emojiTag = "EMOJI";
      String currTag = toolContainer.getChildAt(0).getTag() + "";
      showing = emojiTag.equals(currTag);
    }

    return showing;
  }

  /**
   * Hiding empties the tool area. Showing leaves the area to be filled by the show() call that
   * follows at each call site.
   */
  protected void switchPanel(int visibility, boolean hideInput) {
    if (visibility != VISIBLE) {
      toolContainer.removeAllViews();
    }
    updatePanelState(visibility, hideInput);
  }

  private boolean validateInput(String input) {
    boolean valid = true;
    if (TextUtils.isEmpty(input)) {
      Util.showToast(context, "请输入消息内容！");
      valid = false;
    }
    return valid;
  }

  @Override
  public void onCheckedChanged(View v, boolean isChecked) {
    switch (v.getId()) {
      case R.id.add_file:
        if (isChecked) {
          switchPanel(VISIBLE, true);
          mediaSelector.show();
        } else {
          switchPanel(GONE, true);
        }
        break;
      default:
        break;
    }
  }

  public void hidePanel() {
    switchPanel(GONE, true);
  }

  /**
   * Both toggles are cleared on hide, so one tool's state never lingers while another is closed.
   * The listener is detached while unchecking addFileCheckBox so that onCheckedChanged does not
   * re-enter switchPanel.
   */
  private void updatePanelState(int visibility, boolean hideInput) {
    if (visibility != VISIBLE) {
      if (addFileCheckBox.isChecked()) {
        addFileCheckBox.setOnCheckedChangeListener(null);
        addFileCheckBox.setChecked(false);
        addFileCheckBox.setOnCheckedChangeListener(this);
      }
      if (modeChangeButton.isToggled()) {
        modeChangeButton.setChecked(false);
      }
      if (hideInput) {
        inputContainer.setVisibility(VISIBLE);
      }
    } else {
      // INVISIBLE keeps the input row's space in the layout. The keyboard is hidden on every show,
      // whatever hideInput is.
      if (hideInput) {
        inputContainer.setVisibility(INVISIBLE);
      }
      Util.hideSoftInput(inputMethodManager, getWindowToken());
    }
  }

  public void clearInput() {
    inputEditText.setText("");
  }

  public void setOnMessageListener(MessageSender callback) {
    messageCallback = callback;
  }

  /**
   * Needs initViews to have run first, because mediaSelector is null before that.
   */
  public void setOnFunctionClickListener(OnClickListener listener) {
    mediaSelector.setInnerClickListener(listener);
  }

  @Override
  @UiThread
  public void setCaption(String caption) {
    Util.showToast(getContext(), caption);
  }

  @Override
  public void onEmojiItemClick(int index, String emoji) {
    Logger.verbose("onEmoji:" + index + "/" + emoji);
    // Emoji are inserted only when the field is an EmojiableEditText. Otherwise the click is only
    // logged.
    if (inputEditText instanceof EmojiableEditText) {
      ((EmojiableEditText) inputEditText).setEmojiText(emoji);
    }
  }

  /**
   * Acts as the emoji delete key. It sends a DEL key down and up through the field's input
   * connection, just as a keyboard backspace would. It does nothing when no connection exists.
   */
  @Override
  public void onDismiss() {
    Logger.verbose("onDeleteEmoji---------------------");
    if (inputEditText instanceof EmojiableEditText) {
      InputConnection ic = ((EmojiableEditText) inputEditText).getInputConnection();
      if (ic != null) {
        KeyEvent downEvent = new KeyEvent(
            KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        ic.sendKeyEvent(downEvent);
        KeyEvent upEvent = new KeyEvent(
            KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        ic.sendKeyEvent(upEvent);
      }
    }
  }

}
