/*
 * Observable player state for binding: title, url, description, app, loading, name and state are
 * each exposed as an RxProperty, with setters for most of them plus setNote.
 */
package com.bm.callback2;

import com.apkplug.CloudService.Model.AppModel;
import com.ogaclejapan.rx.binding.RxProperty;

public interface PlayerViewModel {

    /**
     * Int codes for the player state; idle is 0 and the other four are distinct powers of two.
     */
    class PlayerStates {
        public static final int STATE_IDLE = 0;
        public static final int STATE_PLAYING = 1;
        public static final int STATE_PAUSED = 2;
        public static final int STATE_BUFFERING = 4;
        public static final int STATE_ERROR = 8;
    }

    RxProperty<String> titleProperty();

    void setTitle(String title);

    RxProperty<String> urlProperty();

    void setUrl(String value);

    RxProperty<String> descriptionProperty();

    RxProperty<AppModel> appProperty();

    void setApp(AppModel value);

    RxProperty<Boolean> loadingProperty();

    void setLoading(boolean value);

    RxProperty<String> nameProperty();

    void setName(String value);

    RxProperty<Integer> stateProperty();

    void setState(int value);

    void setNote(String value);
}
