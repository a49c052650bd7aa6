/*
 * A ViewPager whose swiping can be switched off at run time; pagingEnabled starts true and changes
 * only through setPagingEnabled.
 */
package com.zalsaNex.Life.Lesson.Quotes.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super( context, attrs );
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        // When paging is off, && skips the parent call, so touches are neither intercepted from
        // child views nor used to change pages.
        return this.pagingEnabled && super.onInterceptTouchEvent( event );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        return this.pagingEnabled && super.onTouchEvent( event );
    }
    public void setPagingEnabled(boolean enabled){
        this.pagingEnabled = enabled;
    }
}
