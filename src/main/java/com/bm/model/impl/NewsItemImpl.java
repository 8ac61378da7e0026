/*
 * Concrete NewsItem in which each of the eight fields is an RxProperty created at construction and
 * never reassigned. Getters hand out those same property objects and setters call set on them, so
 * a view bound to titleProperty() sees every later setTitle.
 */
package com.bm.model.impl;

import com.bm.model.NewsItem;
import com.ogaclejapan.rx.binding.RxProperty;

// 前端新闻模型实现
public class NewsItemImpl implements NewsItem {
    /**
     * Created eagerly so no property getter returns null, even before any setter runs.
     */
    private RxProperty<String> author = RxProperty.create();
    private RxProperty<String> publishTime = RxProperty.create();
    private RxProperty<String> title = RxProperty.create();
    private RxProperty<String> id = RxProperty.create();
    private RxProperty<String> summary = RxProperty.create();
    private RxProperty<String> urlImage = RxProperty.create();
    private RxProperty<String> urlContent = RxProperty.create();
    private RxProperty<String> content = RxProperty.create();

    /**
     * Returns the live property, not a snapshot of its value.
     */
    @Override
    public RxProperty<String> idProperty() {
        return this.id;
    }

    @Override
    public RxProperty<String> titleProperty() {
        return title;
    }

    @Override
    public RxProperty<String> authorProperty() {
        return this.author;
    }

    @Override
    public RxProperty<String> urlImageProperty() {
        return this.urlImage;
    }

    @Override
    public RxProperty<String> summaryProperty() {
        return this.summary;
    }

    @Override
    public RxProperty<String> contentProperty() {
        return this.content;
    }

    @Override
    public RxProperty<String> publishTimeProperty() {
        return this.publishTime;
    }

    @Override
    public RxProperty<String> urlContentProperty() {
        return this.urlContent;
    }

    /**
     * Writes into the existing property instead of replacing it, which keeps earlier bindings
     * attached; the same holds for every setter below.
     */
    @Override
    public void setId(String value) {
        this.id.set(value);
    }

    @Override
    public void setTitle(String value) {
        this.title.set(value);
    }

    @Override
    public void setAuthor(String value) {
        this.author.set(value);
    }

    @Override
    public void setUrlImage(String value) {
        this.urlImage.set(value);
    }

    @Override
    public void setSummary(String value) {
        this.summary.set(value);
    }

    @Override
    public void setContent(String value) {
        this.content.set(value);
    }

    @Override
    public void setPublishTime(String value) {
        this.publishTime.set(value);
    }

    @Override
    public void setUrlContent(String value) {
        this.urlContent.set(value);
    }
}
