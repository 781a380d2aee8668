/*
 * Feeds a ListView with shipping orders and draws each row in one of two layouts. In the detail
 * layout, tapping a row opens the order's detail screen. In the manage layout, a row's checkbox
 * toggles the item's selected flag. The adapter works on the list handed to its constructor, so
 * delete, append and selectAll change the caller's list too, and then call notifyDataSetChanged to
 * redraw. Paging assumes pages of ten: getNextPageNumer and getBottomId read the current list to
 * tell the caller what to fetch next. Selection state lives on the ShippingRequest objects rather
 * than on the views, so getSelectedIds and canDeleteSelected read the same flags that manage rows
 * set.
 */
package com.sydelix.mobile.module.adapter;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自定义的适配相
 */
public class OrderListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so every mutator below edits the caller's list; may be null,
	 * in which case the row count is 0 and the mutators add or remove nothing but still redraw.
	 */
	private List<ShippingRequest> listItems; // 数据列表
	private BaseActivity context;
	private LayoutInflater listContainer;
	private OnListItemClickListener listItemListener;
	/**
	 * Picks which layout getView builds; false means the detail layout.
	 */
	private boolean manageMode = false; // 管理模式
	/**
	 * Filter the list was loaded for; only ShippingStatus.ALL makes rows show each item's own
	 * status text.
	 */
	private ShippingStatus status;
	/**
	 * Application object that records the tapped row's position before the detail screen opens.
	 */
	private ModuleApplication app;

	/**
	 * Leaves manageMode false and status null, so rows use the detail layout and never switch on
	 * the status text.
	 */
	public OrderListAdapter(BaseActivity context,
			List<ShippingRequest> listItems, int mode) {
		this.listItems = listItems;
		this.context = context;
		listContainer = LayoutInflater.from(context);
		app = ModuleApplication.getInstance(context);
	}

	/**
	 * Lets the caller choose the layout mode and the status filter up front.
	 */
	public OrderListAdapter(BaseActivity context,
			List<ShippingRequest> listItems, boolean manageMode,
			ShippingStatus status) {
		this.listItems = listItems;
		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.manageMode = manageMode;
		this.status = status;
		app = ModuleApplication.getInstance(context);
	}

	/**
	 * Removes only the first item whose id equals orderId. Ids are compared as unboxed longs, so
	 * two distinct Long objects holding the same number still match, and every item must have a
	 * non-null id. Redraws even when nothing matched or orderId is null.
	 */
	public void delete(Long orderId) {
		if (orderId != null && listItems != null) {
			for (int i = 0; i < listItems.size(); i++) {
				if (listItems.get(i).getId().longValue() == orderId
						.longValue()) {
					listItems.remove(i);
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	public List<ShippingRequest> getListItems() {
		return listItems;
	}

	/** 追加数据 */
	public void append(List<ShippingRequest> listItems) {
		if (listItems != null && this.listItems != null) {
			List<ShippingRequest> tmpList = new ArrayList<ShippingRequest>();
			for (ShippingRequest item : listItems) {
				Boolean add = true;
				for (ShippingRequest orig : this.getListItems()) {
					if (item.getId().longValue() == orig.getId()
							.longValue()) {
						add = false;
						break;
					}
				}
				if (add) {
					tmpList.add(item);
				}
			}

			this.listItems.addAll(tmpList);
		}

		notifyDataSetChanged();
	}

	/**
	 * Sets the same selected flag on every item; the redraw makes manage rows tick or clear their
	 * checkboxes from those flags.
	 */
	public void selectAll(boolean select) {
		if (listItems != null) {
			for (ShippingRequest item : listItems) {
				item.setSelected(select);
			}
		}
		notifyDataSetChanged();
	}

	/** 下一页的页码，-1表示没有下一页 */
	public int getNextPageNumer() {
		if (listItems != null && listItems.size() > 0) {
			if (listItems.size() % 10 == 0) {
				return listItems.size() / 10 + 1;
			}
			return -1;
		} else {
			return 1;
		}
	}

	/** 获取列表中的最后一个id */
	public Long getBottomId() {
		if (listItems != null && listItems.size() > 0) {
			return listItems.get(listItems.size() - 1).getId();
		} else {
			return null;
		}
	}

	/** 查询选中的id */
	public List<Long> getSelectedIds() {
		List<Long> ids = new ArrayList<Long>();
		if (listItems != null) {
			for (ShippingRequest item : listItems) {
				if (item.isSelected()) {
					ids.add(item.getId());
				}
			}
		}
		return ids;
	}

	/** 选中的订单中有不能删除的则返回false */
	public boolean canDeleteSelected() {
		if (listItems != null) {
			for (ShippingRequest item : listItems) {
				if (item.isSelected()) {
					if (!Util.canDelete(item)) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * A null list counts as empty, so the ListView never asks getView for a row.
	 */
	public int getCount() {
		if (listItems != null) {
			return listItems.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns null for out-of-range positions instead of throwing.
	 */
	public Object getItem(int position) {
		if (listItems == null || position < 0 || position >= listItems.size()) {
			return null;
		}
		return listItems.get(position);
	}

	public long getItemId(int position) {
		if (listItems != null && position >= 0 && position < listItems.size()) {
			listItems.get(position).getId();
		}
		return 0;
	}

	/**
	 * Reads manageMode on every call. A recycled row built for the other layout is detected and
	 * replaced inside each builder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (manageMode) {
			return manageMode(position, convertView, parent);
		} else {
			return singleMode(position, convertView, parent);
		}
	}

	/** 单体模式 */
	private View singleMode(final int position, View convertView,
			ViewGroup parent) {
		SingleModeViewHolder holder = null;
		// Captures the original recycled view, which is the one reset to the white selector below.
		final View viewContainer = convertView;
		if (convertView == null) {

			holder = new SingleModeViewHolder();

			convertView = listContainer
					.inflate(R.layout.order_list_item, null);
			holder.expCompany = (TextView) convertView
					.findViewById(R.id.expCompany);
			holder.expCompanyTag = (ImageView) convertView
					.findViewById(R.id.expCompanyTag);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.createTime);
			holder.mailNo = (TextView) convertView.findViewById(R.id.mailNo);
			holder.shoppingCodeText = (TextView)convertView.findViewById(R.id.shopping_code_text);
			holder.shoppingCodeTextView =(TextView)convertView.findViewById(R.id.shopping_code_textview);
			holder.mailNoTag = (TextView) convertView.findViewById(R.id.mailNoTag);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);

			holder.senderMan = (TextView) convertView
					.findViewById(R.id.senderMan);
			holder.senderManAddress = (TextView) convertView
					.findViewById(R.id.senderManAddress);
			holder.receiverMan = (TextView) convertView
					.findViewById(R.id.receiverMan);
			holder.receiverManAddress = (TextView) convertView
					.findViewById(R.id.receiverManAddress);
			holder.remarkLayout = convertView.findViewById(R.id.remarkLayout);
			holder.textView3 = (TextView)convertView.findViewById(R.id.textView3);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.accountType = (TextView) convertView
					.findViewById(R.id.accountType);
			holder.accountName = (TextView) convertView
					.findViewById(R.id.accountName);
			convertView.setTag(holder);
		} else {
			try {
				holder = (SingleModeViewHolder) convertView.getTag();
				// Clears any highlight left on this recycled row by an earlier tap.
				viewContainer.setBackgroundResource(R.drawable.order_white_selector);
			} catch (Exception e) {
				holder = new SingleModeViewHolder();

				convertView = listContainer.inflate(
						R.layout.order_list_item, null);
				holder.expCompany = (TextView) convertView.findViewById(R.id.expCompany);
				holder.expCompanyTag = (ImageView) convertView.findViewById(R.id.expCompanyTag);
				holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
				holder.mailNo = (TextView) convertView.findViewById(R.id.mailNo);
				holder.shoppingCodeText = (TextView)convertView.findViewById(R.id.shopping_code_text);
				holder.shoppingCodeTextView =(TextView)convertView.findViewById(R.id.shopping_code_textview);
				holder.mailNoTag = (TextView) convertView.findViewById(R.id.mailNoTag);
				holder.statusText = (TextView) convertView.findViewById(R.id.status);
				holder.senderMan = (TextView) convertView.findViewById(R.id.senderMan);
				holder.senderManAddress = (TextView) convertView.findViewById(R.id.senderManAddress);
				holder.receiverMan = (TextView) convertView.findViewById(R.id.receiverMan);
				holder.receiverManAddress = (TextView) convertView.findViewById(R.id.receiverManAddress);
				holder.remarkLayout = convertView.findViewById(R.id.remarkLayout);
				holder.textView3 = (TextView)convertView.findViewById(R.id.textView3);
				holder.remark = (TextView) convertView.findViewById(R.id.remark);
				holder.accountType = (TextView) convertView.findViewById(R.id.accountType);
				holder.accountName = (TextView) convertView.findViewById(R.id.accountName);
				convertView.setTag(holder);
            }
		}

		// The position comes from the ListView and lies below getCount, so the list is non-null
		// here.
		final ShippingRequest item = listItems.get(position);
		// Rows with no tracking news for three or more days turn gray. Every other case sets the
		// white selector, so a recycled gray row does not keep its color. Example: if
		// Util.daysBetween gives 3 the row is gray, and if it gives 2 the row is white.
		if (item.getShippingStatus() == ShippingStatus.NOMESSAGE) {
			if (Util.daysBetween(item.getLastUpdateTime(), new Date()) >= 3) {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.wechat_background_gray));
			} else {
				convertView.setBackgroundResource(R.drawable.order_white_selector);
			}
		} else {
			convertView.setBackgroundResource(R.drawable.order_white_selector);
		}

		ExpCompanyEnum ec = ExpCompanyEnum.getEnum(item.getLogisticsProviderCode());
		// Codes not known to ExpCompanyEnum fall back to HTKY, so the company name and icon are
		// always filled.
		if (ec == null) {
			ec = ExpCompanyEnum.HTKY;
		}
		holder.expCompany.setText(ec.getName());
		Util.setExpressIcon(context, ec, holder.expCompanyTag);

		holder.createTime.setText(DateUtil.toString(item.getCreateTime()));

		// The label shows only when a delivery code exists. The text is then replaced by the
		// e-shipping order string whenever that string is non-empty, even if the label stays
		// hidden. Example: an empty delivery code plus a present string gives a hidden label, with
		// that string as the text.
		if (!StringUtil.isEmpty(item.getDeliveryCode())) {
		  holder.shoppingCodeTextView.setVisibility(View.VISIBLE);
		  holder.shoppingCodeText.setText(item.getDeliveryCode());
		}else{
		  holder.shoppingCodeTextView.setVisibility(View.GONE);
		  holder.shoppingCodeText.setText("");
        }
        if (!StringUtil.isEmpty(item.geteShippingOrderString())) {
			holder.shoppingCodeText.setText(item.geteShippingOrderString());
		}
        // Drafts show the order id in the number field and clear the tag text; other statuses show
        // the mail number.
        if (item.getShippingStatus() == ShippingStatus.NEWDRAFT) {
			holder.mailNoTag.setText("");
			holder.mailNo.setText(item.getOrderId());
		} else {
			holder.mailNo.setText(item.getMailNo());
		}
		// Tapping the number copies item.getMailNo() to the system clipboard. The listener is
		// replaced on each bind, so it always refers to the item currently shown.
		holder.mailNo.setOnClickListener(new OnClickListener(
				) {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("danhao", item.getMailNo());
				cmb.setPrimaryClip(clip);
				Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			}
		});

		// Only under the ALL filter is the status text made visible and filled from the item's own
		// status.
		if (status == ShippingStatus.ALL) {
			holder.statusText.setVisibility(View.VISIBLE);
			if (item.getShippingStatus() != null) {
				holder.statusText.setText(item.getShippingStatus().getName());
			}
		}

		// Name and phone are joined with two spaces; either may be missing, leaving just the
		// other.
		String data = "";
		if (item.getSenderMan() != null) {
			data = item.getSenderMan();
		}
		if (item.getSenderManPhone() != null) {
			data += "  " + item.getSenderManPhone();
			// Tapping the sender line places a call. Without CALL_PHONE permission, the tap only
			// asks for it, with request code 1, and the user must tap again once it is granted.
			holder.textView3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (ContextCompat.checkSelfPermission(context,
							Manifest.permission.CALL_PHONE)
							!= PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(context,
								new String[]{Manifest.permission.CALL_PHONE},
								1);
					} else {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(""+item.getSenderManPhone()));
						context.startActivity(intent);
					}
				}
			});
		} else {
			// Clears the listener that a recycled row may still carry from an earlier item that
			// had a phone.
			holder.textView3.setOnClickListener(null);
			holder.textView3.setClickable(false);
		}
		holder.senderMan.setText(data);

		// Province, city, area and street are joined without separators, and null parts are
		// skipped.
		data = "";
		if (item.getSenderProvince() != null) {
			data += item.getSenderProvince();
		}
		if (item.getSenderCity() != null) {
			data += item.getSenderCity();
		}
		if (item.getSenderArea() != null) {
			data += item.getSenderArea();
		}
		if (item.getSenderManAddress() != null) {
			data += item.getSenderManAddress();
		}
		holder.senderManAddress.setText(data);

		// Same name-and-phone joining as the sender line, but with no call action.
		data = "";
		if (item.getReceiverMan() != null) {
			data = item.getReceiverMan();
		}
		if (item.getReceiverManPhone() != null) {
			data += "  " + item.getReceiverManPhone();
		}
		holder.receiverMan.setText(data);

		data = "";
		if (item.getReceiverProvince() != null) {
			data += item.getReceiverProvince();
		}
		if (item.getReceiverCity() != null) {
			data += item.getReceiverCity();
		}
		if (item.getReceiverArea() != null) {
			data += item.getReceiverArea();
		}
		if (item.getReceiverManAddress() != null) {
			data += item.getReceiverManAddress();
		}
		holder.receiverManAddress.setText(data);

		// Hides the whole remark block when the remark is empty.
		if (StringUtil.isEmpty(item.getRemark())) {
			holder.remarkLayout.setVisibility(View.GONE);
		} else {
			holder.remark.setText(item.getRemark());
			holder.remarkLayout.setVisibility(View.VISIBLE);
		}

		if (item.getUserId() != null && item.getUserId() != 0L && item.getMainId() != null && item.getUserId().longValue() != item.getMainId().longValue()) {
			holder.accountType.setText("");
		} else {
			holder.accountType.setText("");
		}
		// Prefers udf5, then the username, and blanks the field otherwise, so recycled rows show
		// no stale name.
		if (!StringUtil.isEmpty(item.getUdf5())) {
			holder.accountName.setText(item.getUdf5());
		} else if (!StringUtil.isEmpty(item.getUsername())) {
			holder.accountName.setText(item.getUsername());
		} else {
			holder.accountName.setText("");
		}

		// A final copy is needed because convertView may have been reassigned above, and the click
		// handler must see the row actually returned.
		final View finalConvertView = convertView;
		convertView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finalConvertView.setBackgroundResource(R.drawable.select_b5e9bc_87c38f);
				// Records the tapped position on the application, then starts the detail screen
				// with the item as the ShippingRequestVO extra.
				app.setPosition(position);
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("ShippingRequestVO", item);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/** 管理模式 */
	private View manageMode(final int position, View convertView,
			ViewGroup parent) {
		ManageModeViewHolder holder = null;
		if (convertView == null) {

			holder = new ManageModeViewHolder();

			convertView = listContainer.inflate(R.layout.order_list_item_manage,
					null);
			holder.expCompany = (TextView) convertView
					.findViewById(R.id.expCompany);
			holder.expCompanyTag = (ImageView) convertView
					.findViewById(R.id.expCompanyTag);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.createTime);
			holder.mailNo = (TextView) convertView.findViewById(R.id.mailNo);
			holder.shoppingCodeText = (TextView)convertView.findViewById(R.id.shopping_code_text);
			holder.shoppingCodeTextView = (TextView)convertView.findViewById(R.id.shopping_code_textview);
			holder.mailNoTag = (TextView) convertView.findViewById(R.id.mailNoTag);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);

			holder.senderMan = (TextView) convertView
					.findViewById(R.id.senderMan);
			holder.senderManAddress = (TextView) convertView
					.findViewById(R.id.senderManAddress);
			holder.receiverMan = (TextView) convertView
					.findViewById(R.id.receiverMan);
			holder.receiverManAddress = (TextView) convertView
					.findViewById(R.id.receiverManAddress);
			holder.remarkLayout = convertView.findViewById(R.id.remarkLayout);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.checked = (CheckBox) convertView.findViewById(R.id.selected);
			holder.accountType = (TextView) convertView
					.findViewById(R.id.accountType);
			holder.accountName = (TextView) convertView
					.findViewById(R.id.accountName);
			convertView.setTag(holder);
		} else {
            try {
                holder = (ManageModeViewHolder) convertView.getTag();
            } catch (Exception e) {
                holder = new ManageModeViewHolder();

                convertView = listContainer.inflate(
                        R.layout.order_list_item_manage, null);
                holder.expCompany = (TextView) convertView.findViewById(R.id.expCompany);
                holder.expCompanyTag = (ImageView) convertView.findViewById(R.id.expCompanyTag);
                holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
                holder.mailNo = (TextView) convertView.findViewById(R.id.mailNo);
                holder.shoppingCodeText = (TextView)convertView.findViewById(R.id.shopping_code_text);
                holder.shoppingCodeTextView = (TextView)convertView.findViewById(R.id.shopping_code_textview);
                holder.mailNoTag = (TextView) convertView.findViewById(R.id.mailNoTag);
                holder.statusText = (TextView) convertView.findViewById(R.id.status);
                holder.senderMan = (TextView) convertView.findViewById(R.id.senderMan);
                holder.senderManAddress = (TextView) convertView.findViewById(R.id.senderManAddress);
                holder.receiverMan = (TextView) convertView.findViewById(R.id.receiverMan);
                holder.receiverManAddress = (TextView) convertView.findViewById(R.id.receiverManAddress);
                holder.remarkLayout = convertView.findViewById(R.id.remarkLayout);
                holder.remark = (TextView) convertView.findViewById(R.id.remark);
                holder.checked = (CheckBox) convertView.findViewById(R.id.selected);
                holder.accountType = (TextView) convertView.findViewById(R.id.accountType);
                holder.accountName = (TextView) convertView.findViewById(R.id.accountName);
                convertView.setTag(holder);
            }
		}

		final ShippingRequest item = listItems.get(position);
		// Same three-day gray rule as detail rows, again set in every branch because of recycling.
		if (item.getShippingStatus() == ShippingStatus.NOMESSAGE) {
			if (Util.daysBetween(item.getLastUpdateTime(), new Date()) >= 3) {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.wechat_background_gray));
			} else {
				convertView.setBackgroundResource(R.drawable.order_white_selector);
			}
		} else {
			convertView.setBackgroundResource(R.drawable.order_white_selector);
		}

		// Unknown provider codes fall back to HTKY here as well.
		ExpCompanyEnum ec = ExpCompanyEnum.getEnum(item.getLogisticsProviderCode());
		if (ec == null) {
			ec = ExpCompanyEnum.HTKY;
		}
		holder.expCompany.setText(ec.getName());
		Util.setExpressIcon(context, ec, holder.expCompanyTag);

		holder.createTime.setText(DateUtil.toString(item.getCreateTime()));

		// Same label-and-override rule as detail rows: the e-shipping order string wins over the
		// delivery code whenever it is present.
		if (!StringUtil.isEmpty(item.getDeliveryCode())) {
			holder.shoppingCodeTextView.setVisibility(View.VISIBLE);
			holder.shoppingCodeText.setText(item.getDeliveryCode());
		}else{
			holder.shoppingCodeTextView.setVisibility(View.GONE);
			holder.shoppingCodeText.setText("");
		}
		if (!StringUtil.isEmpty(item.geteShippingOrderString())) {
			holder.shoppingCodeText.setText(item.geteShippingOrderString());
		}
		if (item.getShippingStatus() == ShippingStatus.NEWDRAFT) {
			holder.mailNoTag.setText("");
			holder.mailNo.setText(item.getOrderId());
		} else {
			holder.mailNo.setText(item.getMailNo());
		}
		holder.mailNo.setOnClickListener(new OnClickListener(
		) {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("danhao", item.getMailNo());
				cmb.setPrimaryClip(clip);
				Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			}
		});

		if (status == ShippingStatus.ALL) {
			holder.statusText.setVisibility(View.VISIBLE);
			if (item.getShippingStatus() != null) {
				holder.statusText.setText(item.getShippingStatus().getName());
			}
		}

		String data = "";
		if (item.getSenderMan() != null) {
			data = item.getSenderMan();
		}
		// The sender phone is only shown here; manage rows attach no call listener.
		if (item.getSenderManPhone() != null) {
			data += "  " + item.getSenderManPhone();
		}
		holder.senderMan.setText(data);

		data = "";
		if (item.getSenderProvince() != null) {
			data += item.getSenderProvince();
		}
		if (item.getSenderCity() != null) {
			data += item.getSenderCity();
		}
		if (item.getSenderArea() != null) {
			data += item.getSenderArea();
		}
		if (item.getSenderManAddress() != null) {
			data += item.getSenderManAddress();
		}
		holder.senderManAddress.setText(data);

		data = "";
		if (item.getReceiverMan() != null) {
			data = item.getReceiverMan();
		}
		if (item.getReceiverManPhone() != null) {
			data += "  " + item.getReceiverManPhone();
		}
		holder.receiverMan.setText(data);

		data = "";
		if (item.getReceiverProvince() != null) {
			data += item.getReceiverProvince();
		}
		if (item.getReceiverCity() != null) {
			data += item.getReceiverCity();
		}
		if (item.getReceiverArea() != null) {
			data += item.getReceiverArea();
		}
		if (item.getReceiverManAddress() != null) {
			data += item.getReceiverManAddress();
		}
		holder.receiverManAddress.setText(data);

		if (StringUtil.isEmpty(item.getRemark())) {
			holder.remarkLayout.setVisibility(View.GONE);
		} else {
			holder.remark.setText(item.getRemark());
			holder.remarkLayout.setVisibility(View.VISIBLE);
		}

		if (item.getUserId() != null && item.getUserId() != 0L && item.getMainId() != null && item.getUserId().longValue() != item.getMainId().longValue()) {
			holder.accountType.setText("");
		} else {
			holder.accountType.setText("");
		}
		if (!StringUtil.isEmpty(item.getUdf5())) {
			holder.accountName.setText(item.getUdf5());
		} else if (!StringUtil.isEmpty(item.getUsername())) {
			holder.accountName.setText(item.getUsername());
		} else {
			holder.accountName.setText("");
		}

		// The checkbox is driven from the item's flag, so it shows the right state after selectAll
		// or recycling.
		holder.checked.setChecked(item.isSelected());

		final ManageModeViewHolder finalHolder = holder;
		// Tapping anywhere on the row flips both the checkbox and the item's flag. The flag is
		// what getSelectedIds and canDeleteSelected read, so selection survives when the row is
		// recycled.
		convertView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				boolean check = !finalHolder.checked.isChecked();
				finalHolder.checked.setChecked(check);
				item.setSelected(check);
			}
		});

		return convertView;
	}

	/**
	 * Caches the detail layout's views in the row tag, so rebinding avoids repeated lookups;
	 * textView3 is the tap target for calling the sender.
	 */
	public final class SingleModeViewHolder {
		public TextView expCompany; // 快递公司
		public ImageView expCompanyTag;
		public TextView createTime; // 创建时间
		public TextView mailNo; // 运单号/流水号
		public TextView mailNoTag;//组字符
		public TextView shoppingCodeText;//组合的电商单号
		public TextView shoppingCodeTextView;//显示电商单号标签
		public TextView statusText; // 状态
		public TextView senderMan; // 寄件人
		public TextView senderManAddress;
		public TextView receiverMan; // 收件人
		public TextView receiverManAddress;
		public View remarkLayout;
		public TextView textView3;
		public TextView remark;
		public TextView accountType;
		public TextView accountName;
	}

	/**
	 * Manage-layout counterpart, with the selection checkbox and no call target. Its type differs
	 * from SingleModeViewHolder, which is how each builder tells which layout a recycled row
	 * holds.
	 */
	public final class ManageModeViewHolder {
		public TextView expCompany; // 快递公司
		public ImageView expCompanyTag;
		public TextView createTime; // 创建时间
		public TextView mailNo; // 运单号/流水号
		public TextView shoppingCodeText;//组合的电商单号
		public TextView shoppingCodeTextView;//显示电商单号标签
		public TextView mailNoTag;//组字符
		public TextView statusText; // 状态
		public TextView senderMan; // 寄件人
		public TextView senderManAddress;
		public TextView receiverMan; // 收件人
		public TextView receiverManAddress;
		public View remarkLayout;
		public TextView remark;
		public CheckBox checked;
		public TextView accountType;
		public TextView accountName;
	}

	public OnListItemClickListener getListItemListener() {
		return listItemListener;
	}

	public void setListItemListener(OnListItemClickListener listItemListener) {
		this.listItemListener = listItemListener;
	}

	public boolean isManageMode() {
		return manageMode;
	}

	/**
	 * Only stores the flag; the caller has to call notifyDataSetChanged for visible rows to switch
	 * layout.
	 */
	public void setManageMode(boolean manageMode) {
		this.manageMode = manageMode;
	}

	public ShippingStatus getStatus() {
		return status;
	}

	/**
	 * Takes effect as each row is next bound; rows already on screen keep their status text until
	 * redrawn.
	 */
	public void setStatus(ShippingStatus status) {
		this.status = status;
	}
}
