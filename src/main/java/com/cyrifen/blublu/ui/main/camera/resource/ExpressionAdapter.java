/*
 * Recycler adapter for a grid of expression images in which each bound item is a GridPosition.
 * Every item inflates item_expression, shows its column value as the image resource and reports
 * its row and column to the OnExpressionListener when tapped.
 */
package com.cyrifen.blublu.ui.main.camera.resource;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.ui.main.camera.model.GridPosition;

public class ExpressionAdapter extends BaseRecyclerAdapter {

    private OnExpressionListener listener;

    @Override
    protected void onBindItem(BaseRecyclerAdapter.BaseViewHolder viewHolder, Object data, int position) {
        ExpressionAdapter.ExpressionViewHolder holder = (ExpressionAdapter.ExpressionViewHolder) viewHolder;
        GridPosition grid = (GridPosition) data;
        bindExpression(holder, grid, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected void bindExpression(ExpressionAdapter.ExpressionViewHolder holder, final GridPosition position, int index) {
        // The column value is passed where an image resource id is expected, so GridPosition
        // columns must hold drawable ids.
        holder.setImageResource(R.id.img_expression, position.getColumn());
        holder.setOnClickListener(R.id.img_expression, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
                if(listener!=null) listener.onExpressionClick(position.getRow(), position.getColumn());
            }
        });
    }


    protected ExpressionAdapter() {
        super(null);
    }


    /**
     * viewType is ignored; every item uses the same layout.
     */
    public ExpressionAdapter.ExpressionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, R.layout.item_expression);
        ExpressionAdapter.ExpressionViewHolder holder = new ExpressionAdapter.ExpressionViewHolder(view);
        return holder;
    }

    public class ExpressionViewHolder extends BaseRecyclerAdapter.BaseViewHolder{
        public ExpressionViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for expression picking; FaceAdapter calls onExpressionSelected, passing 0 as the
     * type.
     */
    public interface OnExpressionListener{
        public void onExpressionSelected(int type, String url, int display, String xy, String align1, String align2);
        public void onExpressionClick(int row, int column);
        public void onSelectionChanged(int row);
        public void onClose();
    }
}
