// Replacement for LRecyclerView (com.github.jdsjlzx, not served by the Maven registry): a RecyclerView
// that takes the pull-refresh and load-more switches; it draws no refresh header or load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LRecyclerView extends RecyclerView {
    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
    }

    public void setNoMore(boolean noMore) {
    }
}
