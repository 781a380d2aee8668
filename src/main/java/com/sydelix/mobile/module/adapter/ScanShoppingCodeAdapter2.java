/*
 * Shows each scanned shopping code as a RecyclerView row with the receiver name, the code, an icon
 * picked from the result type and a delete button. The adapter keeps the caller's list by
 * reference. insert, deleteI and deleteAll change that same list and then notify the view, while
 * updateAll swaps in another list. Delete taps are not handled here but passed to the listener set
 * through setListItemListener, and the button does nothing until one is set.
 */
package com.sydelix.mobile.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.interfaces.OnListItemClickListener;
import com.sydelix.mobile.module.shoppingcode.ScanShoppingCode;

import java.util.List;

public class ScanShoppingCodeAdapter2 extends RecyclerView.Adapter<ScanShoppingCodeAdapter2.MyViewHolder> {
    private Context context;
    private List<ScanShoppingCode> list;
    private OnListItemClickListener listItemListener;

    public ScanShoppingCodeAdapter2(Context context, List<ScanShoppingCode> data) {
        this.context = context;
        this.list = data;
    }


    // 创建新View，被LayoutManager所调用
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it, since RecyclerView attaches it itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.activity_scan_shopping_code, viewGroup, false));
        return holder;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (list != null) {
            final ScanShoppingCode mScanShoppingCode = list.get(position);
            if (mScanShoppingCode != null) {
                // Empty values still set an empty string because holders are recycled, and a row
                // would otherwise keep text from the item it showed before.
                if (StringUtil.isEmpty(mScanShoppingCode.getReceverName())) {
                    holder.mScanShoppingCodeTextView.setText("");
                } else {
                    holder.mScanShoppingCodeTextView.setText(mScanShoppingCode
                            .getReceverName());
                }
                if (StringUtil.isEmpty(mScanShoppingCode.getShoppingCode())) {
                    holder.mScanShoppingCodeView.setText("");
                } else {
                    holder.mScanShoppingCodeView.setText(mScanShoppingCode
                            .getShoppingCode());
                }
                // The item is captured on each bind, so a tap reports the item this row currently
                // shows. listItemListener is read at tap time, so a listener set after binding
                // still receives the tap.
                holder.mScanShoppingCodeDelete.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listItemListener != null) {
                            listItemListener.onCheckShoppingCodeDelete(mScanShoppingCode);
                        }
                    }
                });
                // 判断面单类型
                if (!StringUtil.isEmpty(mScanShoppingCode.getResultType().toString())) {
                    // DELIVERY_CODE gets the shopping_code_binded icon, MAIL_NO and NORMAL_WAYBILL
                    // share the express_htky icon, and any other type leaves the image view as it
                    // was.
                    if (mScanShoppingCode.getResultType().toString().equals("DELIVERY_CODE")) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shopping_code_binded);
                        holder.mScanShoppingCodeImageView.setImageBitmap(bitmap);
                    } else if (mScanShoppingCode.getResultType().toString()
                            .equals("MAIL_NO")
                            || mScanShoppingCode.getResultType().toString()
                            .equals("NORMAL_WAYBILL")) {
                        Bitmap bitmap = BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.express_htky);
                        holder.mScanShoppingCodeImageView.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 添加一个条目
    public void insert(ScanShoppingCode item) {
        if (item != null) { // 非空处理
            if (list.size() == 0) {
                list.add(item);
                notifyItemChanged(0);
                notifyItemRangeChanged(0, list.size());
            } else {
                // Duplicates are found by reference (==), so an equal but distinct object is still
                // added, while the same instance added twice is ignored.
                for (ScanShoppingCode info : list) {
                    if (item == info) {
                        return;
                    }
                }
                // The item goes to the end of the list, and every row from 0 to the new size is
                // rebound.
                list.add(item);
                notifyItemInserted(0);
                notifyItemRangeChanged(0, list.size());
            }
        }
    }

    // 删除所有的条目
    public void deleteAll() {
        list.clear();
        // The list is already cleared, so list.size() is 0 here and the range notice covers no
        // rows; notifyDataSetChanged is what redraws the view.
        notifyItemRangeRemoved(0, list.size());
        notifyDataSetChanged();
    }

    // 删除单个条目
    public void deleteI(int position) {
        // position must be between 0 and size - 1, or List.remove throws. With 5 items and
        // position 1, the list drops to 4 and rows 1 to 3 are rebound so their positions are
        // current.
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size() - position);
    }
    public void updateAll(List<ScanShoppingCode> data) {
        // Only the reference is replaced, so later insert and delete calls change this new list,
        // not the old one.
        this.list = data;
        notifyDataSetChanged();
    }

    public void setListItemListener(OnListItemClickListener listItemListener) {
        this.listItemListener = listItemListener;
    }

    // 设置ViewHolder的布局
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mScanShoppingCodeTextView;
        TextView mScanShoppingCodeView;
        ImageView mScanShoppingCodeDelete;
        ImageView mScanShoppingCodeImageView;

        /**
         * Views are looked up once per holder, so each bind only sets values.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mScanShoppingCodeTextView = (TextView) itemView.findViewById(R.id.scan_shopping_code_text_view);
            mScanShoppingCodeView = (TextView) itemView.findViewById(R.id.scan_shopping_code_view);
            mScanShoppingCodeDelete = (ImageView) itemView.findViewById(R.id.scan_shopping_code_delete);
            mScanShoppingCodeImageView = (ImageView) itemView.findViewById(R.id.scan_shopping_code_ImageView);
        }
    }
}
