/*
 * Sets spacing for a two-column grid by position parity: even positions form the left column and
 * odd positions the right. With edges included, outer sides get the full spacing, inner sides half
 * each, and only the first row gets top spacing. Without edges, each item gets spacing left, right
 * and below.
 */
package com.telbenix.hsf20.widget;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StaggeredGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG="StaggeredGridSpacingIte";
    private final int spacing;
    private final boolean includeEdge;

    public StaggeredGridSpacingItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); //获取view 的下标
        // Assumes exactly two columns; a view with no adapter position (-1) gives -1 and takes the
        // right-column branch.
        int column = position %2; //view 所在的列


        if (includeEdge) {

            Log.d(TAG, "getItemOffsets: "+position);

            outRect.top = spacing; // item top

            if (column == 0) { //left
                outRect.left = spacing;
                // With spacing 20 the left item gets 20 left and 10 right, and the right item 10
                // left and 20 right, so the gap between columns equals the outer margin.
                outRect.right = spacing / 2;
            } else { //right
                outRect.left = spacing / 2;
                outRect.right = spacing;
            }

            // Positions 0 and 1 form the first row; later rows are separated only by the bottom
            // spacing of the row above.
            if(position>=2){
                outRect.top = 0;
            }


            outRect.bottom = spacing; // item bottom

        } else {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }
}
