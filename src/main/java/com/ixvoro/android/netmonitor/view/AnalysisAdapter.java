/*
 * Shows one row per NetAnalysisModel in a RecyclerView, each row listing max, min and average cost
 * time, request length and response length, plus url, success rate, size and host. setItems swaps
 * in the whole list and redraws. getItemCount treats a null list as empty, so the view can be
 * attached before any data arrives. Each bind writes the numbers as plain decimal text, colors the
 * three cost times by a 500 threshold and installs a click handler that forwards the bound
 * position and model to the optional OnItemClickListener.
 */
package com.ixvoro.android.netmonitor.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.netmonitor.model.NetAnalysisModel;

import java.util.List;

public class AnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to look up color resources during bind.
     */
    private Context context;

    /**
     * Held by reference, since assignment does not copy the list. It is null until setItems is
     * called, and later edits to the list only show after another notify call.
     */
    private List<NetAnalysisModel> items;
    /**
     * Optional. Rows check it for null at click time, so it can be set or replaced after rows are
     * already bound.
     */
    private OnItemClickListener itemClickListener;

    public AnalysisAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NetAnalysisModel> items) {
        this.items = items;
        // Full refresh with no per-item diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's own size params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.view_netmonitor_analysis, parent, false);
        return new AnalysisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AnalysisViewHolder) holder).bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached before setItems.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * RecordAdapter also uses this listener, so the model arrives as Object. The listener must
     * cast it to NetAnalysisModel or NetMonitorModel depending on which adapter sent it.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Object model);
    }


    /**
     * Non-static inner class, so bind can reach the adapter's context and its current
     * itemClickListener.
     */
    class AnalysisViewHolder extends RecyclerView.ViewHolder {
        TextView maxCostTime;
        TextView minCostTime;
        TextView aveCostTime;
        TextView maxResponseLength;
        TextView minResponseLength;
        TextView aveResponseLength;
        TextView maxRequestLength;
        TextView minRequestLength;
        TextView aveRequestLength;
        TextView url;
        TextView successRate;
        TextView size;
        TextView host;

        AnalysisViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and then reused across every bind.
            maxCostTime = (TextView) itemView.findViewById(R.id.tv_max_costTime);
            minCostTime = (TextView) itemView.findViewById(R.id.tv_min_costTime);
            aveCostTime = (TextView) itemView.findViewById(R.id.tv_ave_costTime);

            maxResponseLength = (TextView) itemView.findViewById(R.id.tv_max_response_length);
            minResponseLength = (TextView) itemView.findViewById(R.id.tv_min_response_length);
            aveResponseLength = (TextView) itemView.findViewById(R.id.tv_ave_response_length);

            maxRequestLength = (TextView) itemView.findViewById(R.id.tv_max_request_length);
            minRequestLength = (TextView) itemView.findViewById(R.id.tv_min_request_length);
            aveRequestLength = (TextView) itemView.findViewById(R.id.tv_ave_request_length);

            url = (TextView) itemView.findViewById(R.id.tv_url);
            successRate = (TextView) itemView.findViewById(R.id.tv_success_rate);
            size = (TextView) itemView.findViewById(R.id.tv_size);
            host = (TextView) itemView.findViewById(R.id.tv_host);

        }

        public void bind(final int position, final NetAnalysisModel model) {
            // Only values strictly greater than 500 get color_f25b62, so 501 is flagged while 500
            // gets color_55c15b. The color is set on every bind because a recycled row keeps the
            // previous row's color.
            if (model.maxCostTime > 500) {
                maxCostTime.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            } else {
                maxCostTime.setTextColor(context.getResources().getColor(R.color.color_55c15b));
            }
            maxCostTime.setText(Long.toString(model.maxCostTime));
            if (model.minCostTime > 500) {
                minCostTime.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            } else {
                minCostTime.setTextColor(context.getResources().getColor(R.color.color_55c15b));
            }
            minCostTime.setText(Long.toString(model.minCostTime));
            if (model.aveCostTime > 500) {
                aveCostTime.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            } else {
                aveCostTime.setTextColor(context.getResources().getColor(R.color.color_55c15b));
            }
            aveCostTime.setText(Long.toString(model.aveCostTime));

            // Lengths have no threshold and keep the layout's default color.
            maxResponseLength.setText(Long.toString(model.maxResponseLength));
            minResponseLength.setText(Long.toString(model.minResponseLength));
            aveResponseLength.setText(Long.toString(model.aveResponseLength));

            maxRequestLength.setText(Long.toString(model.maxRequestLength));
            minRequestLength.setText(Long.toString(model.minRequestLength));
            aveRequestLength.setText(Long.toString(model.aveRequestLength));

            url.setText(model.url);
            // successRate and size are shown as raw numbers; no unit or percent sign is added
            // here.
            successRate.setText(Long.toString(model.successRate));
            size.setText(Long.toString(model.size));
            host.setText(model.host);

            // The new listener replaces the one from the holder's previous binding, so a recycled
            // row reports its current position and model.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, model);
                    }
                }
            });
        }
    }
}
