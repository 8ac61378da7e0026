/*
 * Front-end news model with eight String fields, each exposed as an RxProperty for observing and
 * binding plus a setter; NewsItemConverter fills one from a CogNews entity.
 */
package com.bm.model;

import com.ogaclejapan.rx.binding.RxProperty;

// 前端新闻模型
public interface NewsItem {

    RxProperty<String> idProperty();

    RxProperty<String> titleProperty();

    RxProperty<String> authorProperty();

    RxProperty<String> urlImageProperty();

    RxProperty<String> summaryProperty();

    RxProperty<String> contentProperty();

    RxProperty<String> publishTimeProperty();

    RxProperty<String> urlContentProperty();

    void setId(String value);

    void setTitle(String value);

    void setAuthor(String value);

    void setUrlImage(String value);

    void setSummary(String value);

    void setContent(String value);

    void setPublishTime(String value);

    void setUrlContent(String value);

}
