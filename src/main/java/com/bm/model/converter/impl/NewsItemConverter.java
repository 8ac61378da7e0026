/*
 * Converts CogNews entities to NewsItemImpl view models field by field, one at a time or as a
 * list; as an AndroidAnnotations bean it can be injected.
 */
package com.bm.model.converter.impl;

import com.bm.model.NewsItem;
import com.bm.model.impl.NewsItemImpl;
import com.bm.model.converter.Converter;
import com.bm.data.entity.CogNews;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

// 新闻转换实现，实体转view
@EBean
public class NewsItemConverter implements Converter<CogNews, NewsItem> {
    @Override
    public NewsItem convert(CogNews source) {

        NewsItem target = null;

        // A null entity yields null rather than an empty item.
        if (source != null) {
            target = new NewsItemImpl();
            target.setId(source.getId());
            target.setAuthor(source.getAuthor());
            target.setContent(source.getContent());
            target.setPublishTime(source.getPublishTime());
            target.setSummary(source.getSummary());
            target.setTitle(source.getTitle());
            target.setUrlContent(source.getUrlContent());
            target.setUrlImage(source.getUrlImage());
        }
        return target;
    }

    @Override
    public List<NewsItem> convertAll(List<CogNews> sources) {

        List<NewsItem> targets = new ArrayList<>();

        // A null list yields an empty list; a null element still adds a null entry, so for a
        // non-null input the output has the same size.
        if (sources != null) {
            for (CogNews source : sources) {
                targets.add(convert(source));
            }
        }
        return targets;
    }

}
