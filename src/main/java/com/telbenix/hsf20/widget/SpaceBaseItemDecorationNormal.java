/*
 * Gives every RecyclerView item the same spacing on all four sides. The optional position list is
 * checked, but both branches set identical offsets, so every item ends up with the same margin.
 */
package com.telbenix.hsf20.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpaceBaseItemDecorationNormal extends RecyclerView.ItemDecoration {
    private List<Integer> list = new ArrayList<>();
    public SpaceBaseItemDecorationNormal(int space){
        this.space=space;
    }
    private int space;
    public SpaceBaseItemDecorationNormal(int space, List<Integer> list){
        this.space=space;
        this.list=list;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        parent.getLayoutManager();

        int itemposition=parent.getChildAdapterPosition(view);
        // With space 8 each item gets 8 on every side, so neighbouring items sit 16 apart and
        // outer items 8 from the list edge.
        if(list.contains(itemposition)){
            outRect.top=space;
            outRect.left=space;
            outRect.right=space;
            outRect.bottom=space;
        }else {
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

        }
    }
}
