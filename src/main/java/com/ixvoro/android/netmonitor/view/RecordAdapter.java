/*
 * Lists NetMonitorModel records in a RecyclerView, one row per request, showing request time as
 * yyyy-MM-dd HH:mm, host, cost time, request and response lengths, status code and method. It
 * follows AnalysisAdapter's setItems/notify pattern and null-safe count, and reuses that adapter's
 * OnItemClickListener type, so clicks deliver the bound position and the NetMonitorModel as an
 * Object. Requests slower than 500 and any status other than 200 are drawn in color_f25b62;
 * everything else uses color_515974.
 */
package com.ixvoro.android.netmonitor.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Null until setItems is called; stored by reference, not copied.
     */
    private List<NetMonitorModel> items;
    /**
     * Typed as AnalysisAdapter's listener, so one listener implementation can serve both adapters
     * if it checks the model's type.
     */
    private AnalysisAdapter.OnItemClickListener itemClickListener;

    public RecordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NetMonitorModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_netmonitor_recond, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecordViewHolder) holder).bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, which keeps bind from indexing into a missing list.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(AnalysisAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView requestTime;
        TextView post;
        TextView costTime;
        TextView requestLength;
        TextView responseLength;
        TextView code;
        TextView type;

        RecordViewHolder(View itemView) {
            super(itemView);
            requestTime = (TextView) itemView.findViewById(R.id.tv_requestTime_network);
            post = (TextView) itemView.findViewById(R.id.tv_post_network);
            costTime = (TextView) itemView.findViewById(R.id.tv_costTime_network);
            requestLength = (TextView) itemView.findViewById(R.id.tv_requestLength_network);

            responseLength = (TextView) itemView.findViewById(R.id.tv_responseLength_network);
            code = (TextView) itemView.findViewById(R.id.tv_code_network);
            type = (TextView) itemView.findViewById(R.id.tv_type_network);
        }

        public void bind(final int position, final NetMonitorModel model) {
            // requestTime goes straight to format, which accepts a Date or a Number of epoch
            // milliseconds. The pattern drops seconds, so requests within the same minute show the
            // same time.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            requestTime.setText(formatter.format(model.requestTime));
            // The view named post shows the host. Appending an empty string turns a null host into
            // the text null.
            post.setText(model.host + "");
            // Only values above 500 are highlighted, so 501 is flagged and 500 is not. Both
            // branches set a color because recycled rows keep their last one.
            if (model.costTime > 500) {
                costTime.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            } else {
                costTime.setTextColor(context.getResources().getColor(R.color.color_515974));
            }
            costTime.setText(Long.toString(model.costTime));
            requestLength.setText(Long.toString(model.requestLength));
            responseLength.setText(Long.toString(model.responseLength));
            // Any status except 200 is highlighted, including other codes such as 204 or 0.
            if (model.status != 200) {
                code.setTextColor(context.getResources().getColor(R.color.color_f25b62));
            } else {
                code.setTextColor(context.getResources().getColor(R.color.color_515974));
            }
            code.setText(Long.toString(model.status));
            // Uses the same concatenation as the host, so a null method shows as null.
            type.setText(model.method + "");

            // Rebinding replaces the click listener, so the reported position and model match the
            // current binding.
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
