package com.ixvoro.android.lqstation.event;

import com.ixvoro.android.lqstation.common.event.TagsChangedHolder;

/**
 * Posted by the tag manager when customers were added to or removed from a tag.
 */
public class PlaceholderAd extends TagsChangedHolder {
}
