// Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer), not served: grey placeholder rows while the real list loads.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    private static final int PLACEHOLDER_ROWS = 6;
    private Adapter realAdapter;
    private boolean shimmering;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    /**
     * Shimmer XML attributes are ignored here; the library reads the demo layout and child count
     * from them.
     */
    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showShimmerAdapter() {
        if (shimmering) return;
        realAdapter = getAdapter();
        shimmering = true;
        super.setAdapter(new PlaceholderAdapter());
    }

    public void hideShimmerAdapter() {
        if (!shimmering) return;
        shimmering = false;
        super.setAdapter(realAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (shimmering) realAdapter = adapter;
        else super.setAdapter(adapter);
    }

    /**
     * Rows are static light-grey boxes with no shimmer animation, unlike the library's animated
     * demo layout.
     */
    private static class PlaceholderAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            View row = new View(parent.getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * density));
            params.setMargins((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
            row.setLayoutParams(params);
            row.setBackgroundColor(Color.LTGRAY);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }
    }
}
