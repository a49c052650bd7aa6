package com.zalsaNex.Life.Lesson.Quotes.Utils;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior(){
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attributeSet){
        super( context, attributeSet );
    }

    private void stopNestedScrollAtEdge(int deltaY, AppBarLayout layout, View view, int type){
        int offset;

        // Only type 1 acts. A negative delta triggers when the offset is 0, a positive one when it
        // equals minus the total scroll range, for example -200 for a range of 200.
        if(type == ViewCompat.TYPE_NON_TOUCH){
            offset = getTopAndBottomOffset();

            if((deltaY < 0 && offset == 0) || (deltaY > 0 && offset == -layout.getTotalScrollRange())){
                ViewCompat.stopNestedScroll( view, ViewCompat.TYPE_NON_TOUCH );
            }
        }
    }

    @Override
    public void onNestedPreScroll(
        CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed,
        int type){
        // The parent runs first, so the offset is read after it has handled this scroll.
        super.onNestedPreScroll( coordinatorLayout, child, target, dx, dy, consumed, type );
        stopNestedScrollAtEdge( dy, child, target, type );
    }

    @Override
    public void onNestedScroll(
        CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed,
        int dxUnconsumed, int dyUnconsumed, int type){
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type );
        // Uses the unconsumed delta, so a scroll fully consumed upstream, with dyUnconsumed 0,
        // never triggers the update.
        stopNestedScrollAtEdge( dyUnconsumed, child, target, type );
    }
}
