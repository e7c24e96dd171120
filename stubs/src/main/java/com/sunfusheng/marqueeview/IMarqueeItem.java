/** Stand-in for the unserved MarqueeView library: only the members the app calls. */
package com.sunfusheng.marqueeview;

/** An item that gives the text a {@link MarqueeView} shows for it. */
public interface IMarqueeItem {

    CharSequence marqueeMessage();
}
