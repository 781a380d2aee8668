/*
 * Binds a list of ShippingRequest orders to rows built from a caller-supplied layout. Each order's
 * selection is kept on the order itself through setSelected, so row taps, long presses, selectAll
 * and the getSelected helpers all read and write the same flags. append, delete and removeAll
 * change the shared list in place and then refresh the view, while getBottomId and
 * getNextPageNumer derive paging from the list size. Which row buttons appear depends on the
 * ShippingStatus given at construction and on a stored shopping-code preference. Call and scan
 * actions first check runtime permissions and ask the hosting activity for them when they are
 * missing.
 */
package com.sydelix.mobile.module.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.enume.ExpCompanyEnum;
import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.app.ModuleApplication;
import com.sydelix.mobile.module.common.DateUtil;
import com.sydelix.mobile.module.common.Util;
import com.sydelix.mobile.module.interfaces.OnListItemClickListener;
import com.sydelix.mobile.module.ui.BaseActivity;
import com.sydelix.mobile.module.ui.OrderDetailActivity;
import com.sydelix.mobile.module.ui.ZxingCaptureBindActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单适配器
 */
public class OrderApproveAdapter extends BaseAdapter {
    // 上下文
    private BaseActivity context;
    // 布局装载器对象
    private LayoutInflater listContainer;
    /**
     * Application-wide object; the long-press handler stores the pressed row's position in it
     * before opening the detail screen.
     */
    private ModuleApplication app;
    // 条目控件集
    public final class ViewHolder {
        public TextView expCompany;//快递公司
        public TextView createTime;
        public TextView senderMan;//寄件人姓名电话
        public TextView senderManAddress;//寄件人地址
        public TextView receiverMan;//收件人姓名电话
        public TextView receiverManAddress;//收件人地址
        public View remarkLayout;
        public TextView remark;//备注
        public TextView accountType; //母子账户类型
        public TextView accountName; //用户名称

        public TextView shoppingCodeText;// 购物码的值
        public TextView shoppingCodeTextView;// 购物码
        public TextView expressNumberText;
        public TextView boundShoppingCodeTextView; // 绑定购物码的按钮
        public TextView statusText;//运单状态
        public CheckBox checked;//是否被选中
        public TextView textView3; //打电话按钮或者图标或者文字
    }
    //条目布局文件ID
    private int itemViewResource;
    // 列表数据
    private List<ShippingRequest> listItems;
    /**
     * 页码
     */
    private Integer pageNumber = 1;
    /**
     *  子项点击回调
     */
    private OnListItemClickListener listItemListener;

    /**
     * Returns the list the adapter holds, so changes made through it show up after
     * notifyDataSetChanged.
     */
    public List<ShippingRequest> getListItems() {
        return listItems;
    }

    /**
     * The list is kept by reference and later changed in place; resource is the row layout
     * inflated in getView, and st decides which buttons each row shows.
     */
    public OrderApproveAdapter(BaseActivity context, List<ShippingRequest> items,
                               int resource,ShippingStatus st) {
        listItems = items;
        this.context = context;
        listContainer = LayoutInflater.from(context);    //创建视图容器并设置上下文
        itemViewResource = resource;
        // Fixed at construction; getView reads it for every row.
        status = st;
        app = ModuleApplication.getInstance(context);
    }

    /**
     * Adds only orders whose id is not already in the list. New orders are collected first, so
     * each one is checked against the list as it was before this call, and duplicates inside the
     * incoming batch are not filtered against each other. If the adapter holds no list, nothing is
     * added, but the view is still refreshed. Example: existing ids 1 and 2 with incoming 2 and 3
     * add only 3.
     */
    public void append(List<ShippingRequest> items){
        if(items != null){
            if(listItems != null){
                List<ShippingRequest> lists = new ArrayList<ShippingRequest>();
                for(ShippingRequest delivery : items){
                    Boolean flag = true;
                    for (ShippingRequest del : getListItems()) {
                        // longValue is compared because == on two Long objects would compare
                        // references.
                        if (delivery.getId().longValue() == del.getId().longValue()) {
                            flag = false;
                            break;
                        }
                    }
                    if(flag){
                        lists.add(delivery);
                    }
                }
                listItems.addAll(lists);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first order with a matching id and then stops; a null id or missing list
     * leaves the data unchanged but still refreshes.
     */
    public void delete(Long deliveryId){
        if(deliveryId != null){
            if(listItems != null){
                for (int i=0;i<listItems.size();i++) {
                    ShippingRequest delivery = listItems.get(i);
                    if(delivery.getId().longValue() == deliveryId.longValue()){
                        listItems.remove(i);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void removeAll(List<ShippingRequest> deliveries){
        if(deliveries != null){
            if(listItems != null){
                // Matching relies on ShippingRequest's equals, so this removes by equality rather
                // than by id as delete does.
                listItems.removeAll(deliveries);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every order; the redraw then makes each row's checkbox follow it in
     * getView.
     */
    public void selectAll(boolean bool){
        if(listItems != null){
            for(ShippingRequest delivery : listItems){
                delivery.setSelected(bool);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Id of the last order, used as the bottom marker; null when the list is empty or absent.
     */
    public Long getBottomId(){
        Long bottomId = null;
        if(listItems != null && listItems.size() > 0){
            ShippingRequest deliveryPrintInfo = listItems.get(listItems.size()-1);
            bottomId = deliveryPrintInfo.getId();
        }

        return bottomId;
    }

    /**
     * Assumes pages of 10 orders. With 20 loaded it returns page 3, with 25 loaded it returns -1
     * because the last page came back short, and an empty list starts at page 1.
     */
    public int getNextPageNumer(){
        if(listItems != null && listItems.size() > 0){
            if(listItems.size() % 10 != 0){
                return -1;
            }else{
                return listItems.size()/10 + 1;
            }
        }else{
            return 1;
        }
    }

    /**
     * Ids of selected orders in list order; the result is empty, not null, when nothing is
     * selected.
     */
    public List<Long> getSelectedIds(){
        List<Long> ids = new ArrayList<>();
        if(listItems != null ){
            for(ShippingRequest delivery : listItems){
                if(delivery.isSelected()){
                    ids.add(delivery.getId());
                }
            }
        }

        return ids;
    }

    /**
     * Provider code of the first selected order only; null when none is selected.
     */
    public String getSelectedLogisticsProviderCode(){
        String code = null;
        if(listItems != null ){
            for(ShippingRequest delivery : listItems){
                if(delivery.isSelected()){
                    code = delivery.getLogisticsProviderCode();
                    break;
                }
            }
        }

        return code;
    }

    /**
     * First selected order in list order, or null.
     */
    public ShippingRequest getSelectedFirstItem(){
        ShippingRequest deliveryPrintInfo = null;
        if(listItems != null){
            for(ShippingRequest delivery : listItems){
                if(delivery.isSelected()){
                    deliveryPrintInfo = delivery;
                    break;
                }
            }
        }

        return deliveryPrintInfo;
    }

    @Override
    public int getCount() {
        if(listItems != null){
            return listItems.size();
        }

        return 0;
    }

    //获取数据集中与指定索引对应的数据项
    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if(listItems == null || position < 0 || position >= listItems.size()){
            return null;
        }
        return listItems.get(position);
    }

    //行id固定返回0
    @Override
    public long getItemId(int position) {
        if(listItems != null && position >= 0 && position < listItems.size()){
            listItems.get(position).getId();
        }

        return 0L;
    }
    //当前列表对应的运单状态
    private  ShippingStatus status;

    // 获取显示指定索引对应的行视图
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 记录指定索引对应的行布局对象的单个项视图
        ViewHolder listItemView = null;
        // Holds the row to return, whether newly inflated or recycled.
        View convertViews = null;
        //如果适配器的ID行没有缓存，则创建
        if (convertView == null) {
            //初始化listItemView对象
            listItemView = new ViewHolder();
            // Inflated without a parent, so the root's layout_ attributes are not applied here.
            convertViews = listContainer.inflate(this.itemViewResource,null);
            listItemView.expCompany = (TextView)convertViews.findViewById(R.id.expCompany);
            listItemView.shoppingCodeText = (TextView)convertViews.findViewById(R.id.shopping_code_text);
            listItemView.shoppingCodeTextView = (TextView)convertViews.findViewById(R.id.shopping_code_textview);
            listItemView.expressNumberText = (TextView)convertViews.findViewById(R.id.express_number_text);
            listItemView.createTime = (TextView)convertViews.findViewById(R.id.createTime);
            listItemView.senderMan = (TextView)convertViews.findViewById(R.id.senderMan);
            listItemView.textView3 = (TextView)convertViews.findViewById(R.id.textView3);
            listItemView.senderManAddress = (TextView)convertViews.findViewById(R.id.senderManAddress);
            listItemView.receiverMan = (TextView)convertViews.findViewById(R.id.receiverMan);
            listItemView.receiverManAddress = (TextView)convertViews.findViewById(R.id.receiverManAddress);
            listItemView.remarkLayout = convertViews.findViewById(R.id.remarkLayout);
            listItemView.remark = (TextView)convertViews.findViewById(R.id.remark);
            listItemView.accountType = (TextView)convertViews.findViewById(R.id.accountType);
            listItemView.accountName = (TextView)convertViews.findViewById(R.id.accountName);
            listItemView.checked = (CheckBox)convertViews.findViewById(R.id.checked);
            listItemView.boundShoppingCodeTextView = (TextView)convertViews.findViewById(R.id.bound_shopping_code_text_view);
            listItemView.statusText = (TextView)convertViews.findViewById(R.id.status);
            // 设置控件集到convertView
            convertViews.setTag(listItemView);
        }else {
            //获取listItemView对象
            listItemView = (ViewHolder)convertView.getTag();
            // Recycled rows get the default selector back because the long-press handler puts a
            // highlight background on the row; freshly inflated rows keep the layout's own
            // background.
            convertView.setBackgroundResource(R.drawable.order_white_selector);
            convertViews = convertView;
        }
        //设置文字和图片
        final ShippingRequest item = listItems.get(position);

        // An unknown or missing provider code falls back to HTKY, so a company name is always
        // shown.
        ExpCompanyEnum logisticsProviderCode = ExpCompanyEnum.getEnum(item.getLogisticsProviderCode());
        if (logisticsProviderCode == null) {
            logisticsProviderCode = ExpCompanyEnum.HTKY;
        }

        // Both branches set visibility and text because a recycled row may still show another
        // order's code.
        if(!StringUtil.isEmpty(item.getDeliveryCode())){
            listItemView.shoppingCodeTextView.setVisibility(View.VISIBLE);
            listItemView.shoppingCodeText.setText(item.getDeliveryCode());
        }else{
            listItemView.shoppingCodeTextView.setVisibility(View.GONE);
            listItemView.shoppingCodeText.setText("");
        }
        listItemView.expCompany.setText(logisticsProviderCode.getName());
        listItemView.createTime.setText(DateUtil.toString(item.getCreateTime()));

        String sendName = "";
        if (item.getSenderMan() != null) {
            sendName = item.getSenderMan();
        }
        // The call handler is attached only when a sender phone exists. Otherwise the listener is
        // removed, so a recycled row cannot dial a previous order's sender.
        if (item.getSenderManPhone() != null) {
            sendName += "  " + item.getSenderManPhone();
            listItemView.textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打电话
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 is shared with the camera request below; this handler
                        // places no call on the tap that asks for permission.
                        ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        // The phone string is handed to Uri.parse as it is, and the call intent is
                        // started from the hosting activity.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + item.getSenderManPhone()));
                        context.startActivity(intent);
                    }

                }
            });

        } else {
            listItemView.textView3.setOnClickListener(null);
            listItemView.textView3.setClickable(false);
        }
        listItemView.senderMan.setText(sendName);
        String sendAddress = "";
        // Province, city, area and street are joined with no separator, and any null part is
        // skipped; the receiver address below is built the same way.
        if (item.getSenderProvince() != null) {
            sendAddress = item.getSenderProvince();
        }
        if (item.getSenderCity() != null) {
            sendAddress += item.getSenderCity();
        }
        if (item.getSenderArea() != null) {
            sendAddress += item.getSenderArea();
        }
        if (item.getSenderManAddress() != null) {
            sendAddress += item.getSenderManAddress();
        }
        listItemView.senderManAddress.setText(sendAddress);

        String name = "";
        if (item.getReceiverMan() != null) {
            name = item.getReceiverMan();
        }
        if (item.getReceiverManPhone() != null) {
            name += "  " + item.getReceiverManPhone();
        }
        listItemView.receiverMan.setText(name);
        String address = "";
        if (item.getReceiverProvince() != null) {
            address = item.getReceiverProvince();
        }
        if (item.getReceiverCity() != null) {
            address += item.getReceiverCity();
        }
        if (item.getReceiverArea() != null) {
            address += item.getReceiverArea();
        }
        if (item.getReceiverManAddress() != null) {
            address += item.getReceiverManAddress();
        }
        listItemView.receiverManAddress.setText(address);
        // An empty remark hides the whole remark block rather than showing blank text.
        if (StringUtil.isEmpty(item.getRemark())) {
            listItemView.remarkLayout.setVisibility(View.GONE);
        } else {
            listItemView.remark.setText(item.getRemark());
            listItemView.remarkLayout.setVisibility(View.VISIBLE);
        }
        if (item.getUserId() == null || item.getUserId() == 0
                || item.getMainId() == null || item.getUserId().longValue() == item.getMainId().longValue()) {
            listItemView.accountType.setText("");
        } else {
            listItemView.accountType.setText("");
        }
        // Prefers udf5, then the username, and clears the field when both are empty, so a recycled
        // row shows no stale name.
        if (!StringUtil.isEmpty(item.getUdf5())) {
            listItemView.accountName.setText(item.getUdf5());
        } else if (!StringUtil.isEmpty(item.getUsername())) {
            listItemView.accountName.setText(item.getUsername());
        } else {
            listItemView.accountName.setText("");
        }
        // Final copies let the listeners below reach the holder and row of this bind.
        final ViewHolder finalListItemView = listItemView;
        final View finalConvertViews = convertViews;
        // Rows reflect the order's stored flag, so selection survives scrolling and recycling.
        listItemView.checked.setChecked(item.isSelected());
        // A long press selects the order, tints the row, records the position in the application
        // object and opens OrderDetailActivity with the order as the ShippingRequestVO extra.
        // Returning true consumes the press, so the click handler below does not also toggle it.
        convertViews.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                finalListItemView.checked.setChecked(true);
                item.setSelected(finalListItemView.checked.isChecked());
                finalConvertViews.setBackgroundResource(R.drawable.select_b5e9bc_87c38f);
                app.setPosition(position);
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("ShippingRequestVO", item);

                context.startActivity(intent);
                return true;
            }
        });
        //点击切换选中状态
        convertViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips both the checkbox and the order's flag so they stay in step.
                boolean isChecked =! finalListItemView.checked.isChecked();
                finalListItemView.checked.setChecked(isChecked);
                item.setSelected(isChecked);

            }
        });
        //是否启用购物码功能
        final boolean isShoppingCodeEnabled = Util.getBooleanPreferences("isShoppingCodeEnabled",convertViews.getContext());

        // With shopping codes on, only NEWDRAFT lists show the bind button and the status label.
        // With them off, NEEDDELIVERYCODE and DRAFT lists show the button, and the status label
        // keeps whatever visibility the layout or an earlier bind gave it.
        if(isShoppingCodeEnabled){
            //已启用购物码功能
            if(status == ShippingStatus.NEWDRAFT){
                listItemView.boundShoppingCodeTextView.setVisibility(View.VISIBLE);
                listItemView.statusText.setVisibility(View.VISIBLE);
                // Assumes each order in a NEWDRAFT list has a shipping status, since its name is
                // read without a null check.
                listItemView.statusText.setText(item.getShippingStatus().getName());
            }else{
                listItemView.boundShoppingCodeTextView.setVisibility(View.GONE);
                listItemView.statusText.setVisibility(View.GONE);
            }
        }else{
            if(status == ShippingStatus.NEEDDELIVERYCODE || status == ShippingStatus.DRAFT){
                listItemView.boundShoppingCodeTextView.setVisibility(View.VISIBLE);
            }else{
                listItemView.boundShoppingCodeTextView.setVisibility(View.GONE);
            }
        }
        //绑定条码监听器
        listItemView.boundShoppingCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission this tap only requests it; with permission, the
                // scanner screen opens with the order as the shippingRequest extra, and the empty
                // bundle adds no further extras.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.CAMERA}, 1);
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.putExtra("shippingRequest", item);
                    intent.putExtras(bundle);
                    intent.setClass(context, ZxingCaptureBindActivity.class);
                    // If the scanner screen is already in the task, the activities above it are
                    // closed and it receives this intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                }
            }
        });

        //显示运单号
        if(status == ShippingStatus.BOUND){
            // The waybill number shows only in BOUND lists.
            listItemView.expressNumberText.setVisibility(View.VISIBLE);
        }else{
            listItemView.expressNumberText.setVisibility(View.GONE);
        }


        // An empty mail number skips setText, leaving whatever text the view already holds.
        if(!StringUtil.isEmpty(item.getMailNo())){
            listItemView.expressNumberText.setText(item.getMailNo());
        }

        listItemView.expressNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //得到剪切板管理器
                ClipboardManager clip = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                // Copies the mail number to the system clipboard as plain text labelled "danhao".
                clip.setPrimaryClip(ClipData.newPlainText("danhao", item.getMailNo()));
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }
        });

        return convertViews;
    }


    public OnListItemClickListener getListItemListener() {
        return listItemListener;
    }

    public void setListItemListener(OnListItemClickListener listItemListener) {
        this.listItemListener = listItemListener;
    }

    /**
     * Page number kept for the caller, starting at 1; getNextPageNumer computes its own value from
     * the list size and does not read it.
     */
    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }


}
