/*
 * Adds spacing around RecyclerView items by adapter position. Positions in the given list get an
 * even margin on all four sides. Of the other items, the first gets none, the next two get a
 * doubled top margin, and every other item gets the even margin.
 */
package com.telbenix.hsf20.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Adapter positions that take the plain even margin; this check runs before the position 0 and
     * positions 1–2 rules, so listing 0 gives the first item margins too.
     */
    private List<Integer> list = new ArrayList<>();
    public  SpaceBaseItemDecoration(int space){
        this.space=space;
    }
    private int space;
    public  SpaceBaseItemDecoration(int space, List<Integer> list){
        this.space=space;
        this.list=list;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        parent.getLayoutManager();

        int itemposition=parent.getChildAdapterPosition(view);
        if(list.contains(itemposition)){
            outRect.top=space;
            outRect.left=space;
            outRect.right=space;
            outRect.bottom=space;
        }else{
            // Returning leaves outRect as it was passed in, so no spacing is added around the
            // first item.
            if(itemposition==0){
                return;
            }

            else if(itemposition==1||itemposition==2){
                // With space 10, positions 1 and 2 get top 20 and 10 on the other three sides.
                outRect.top=space*2;
                outRect.left=space;
                outRect.right=space;
                outRect.bottom=space;
            }else{
                outRect.top=space;
                outRect.left=space;
                outRect.right=space;
                outRect.bottom=space;
            }
        }



    }
}
