package com.allevan.android.goevent.modules.rssfeed;

/**
 * The source of the feed that RssListFragment shows: an RSS 2.0 feed or the news of the event.
 */
public enum FeedType {
    RSS_2,
    GO_MANAGER_NEWS
}
