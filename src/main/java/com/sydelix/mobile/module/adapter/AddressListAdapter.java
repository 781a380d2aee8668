/*
 * Feeds a list of Address entities to a list view and draws each row in one of two layouts, picked
 * by manageMode on every getView call. Selection state is stored on the Address objects
 * themselves, so selectAll, the per-row checkbox and getSelectedIds all read and write the same
 * flags. Paging is tracked by pageNumber, which append increments as each further page of items
 * arrives; getBottomId exposes the last item's id. In single mode a row click goes to
 * listItemListener. In manage mode each row has a select toggle and an edit button that opens the
 * sender or receiver editor according to the address type.
 */
package com.sydelix.mobile.module.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.logistics.mobile.protocol.entity.Address;
import com.sydelix.logistics.mobile.protocol.util.StringUtil;
import com.sydelix.mobile.module.R;
import com.sydelix.mobile.module.interfaces.OnListItemClickListener;
import com.sydelix.mobile.module.ui.AddressReceiverEditActivity;
import com.sydelix.mobile.module.ui.AddressSenderEditActivity;
import com.sydelix.mobile.module.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {
	private BaseActivity context;
	/**
	 * Holds the caller's list reference, not a copy, so append and the selection flags change that
	 * same list.
	 */
	private List<Address> listItems;//数据集合
	private LayoutInflater listContainer;//视图容器
	private boolean manageMode = false;
	/**
	 * Starts at 1 and is raised by one on each append call, so after two appended pages it reads
	 * 3.
	 */
	private Integer pageNumber = 1;
	/**
	 * 监听器
	 */
	private OnListItemClickListener listItemListener;
	/**
	 * The counter is raised even when nothing is added: items are copied only when both the new
	 * page and the held list are non-null, so a null starting list never gains rows.
	 */
	public void append(List<Address> listItems) {
		pageNumber++;
		if(listItems != null && this.listItems != null)
			this.listItems.addAll(listItems);
		notifyDataSetChanged();
	}
	/**
	 * Writes the flag onto every Address and then refreshes, so manage-mode checkboxes redraw from
	 * the new flags.
	 */
	public void selectAll(boolean selected) {
		if(listItems != null) {
			for(Address addr : listItems)
				addr.setSelected(selected);
		}
		notifyDataSetChanged();
	}
	/**
	 * Returns null when the list is null or empty; otherwise it returns the id of the item at the
	 * highest position.
	 */
	public Long getBottomId() {
		if(listItems != null && listItems.size() > 0) {
			return listItems.get(listItems.size() - 1).getId();
		}
		return null;
	}
	/**
	 * Returns ids in list order for items whose flag is set; the result is empty, never null, when
	 * there is no list or nothing is selected.
	 */
	public List<Long> getSelectedIds() {
		List<Long> ids = new ArrayList<Long>();
		if(listItems != null) {
			for(Address addr : listItems) {
				if(addr.isSelected()) {
					ids.add(addr.getId());
				}
			}
		}
		return ids;
	}
	public AddressListAdapter(BaseActivity context, List<Address> listItems, boolean manageMode) {
		super();
		this.listItems = listItems;
		this.context = context;
		listContainer = LayoutInflater.from(this.context);
		this.manageMode = manageMode;
	}

	@Override
	public int getCount() {
		if(listItems != null)
			return listItems.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// A position out of range gives null, and both row builders then return a null row.
		if(listItems != null && position >= 0 && position < listItems.size())
			return listItems.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		if(listItems != null && position >= 0 && position < listItems.size())
			listItems.get(position).getId();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// manageMode is read on every call, so a later setManageMode changes which layout the next
		// redraw uses.
		if(manageMode)
			return manageMode(position, convertView, parent);
		return singleMode(position, convertView, parent);
	}
	private View singleMode(int position, View convertView, ViewGroup parent) {
		//获取在listItems中指定位置的数据集
		final Address address = (Address)getItem(position);
		if(address == null)
			return null;

		// A new row is inflated on every call; convertView is not reused, so no state from an
		// earlier row carries over.
		final View target = listContainer.inflate(R.layout.address_list_item, null);

		//绑定地址的指定数据
		TextView nameView = (TextView)target.findViewById(R.id.tx_jixingming);
		TextView addrView = (TextView)target.findViewById(R.id.tx_jidiqu);
		TextView mobView = (TextView)target.findViewById(R.id.tx_jihaoma);

		TextView default_tv = (TextView) target.findViewById(R.id.tx_default);
		// getIsDefault is a Boolean; null is treated as not default, and the label stays at its
		// layout visibility.
		if(address.getIsDefault() != null && address.getIsDefault()) {
			default_tv.setVisibility(View.VISIBLE);
		}
		nameView.setText(address.getName());
		addrView.setText(address.getProvince() + address.getCity() + address.getDistrict() +address.getAddress());
		// The mobile number is preferred, and the phone number is shown only when the mobile is
		// empty.
		if(StringUtil.isEmpty(address.getMobile())) {
			mobView.setText(address.getPhone());
		} else {
			mobView.setText(address.getMobile());
		}
		//用itemView为布局绑定点监听器
		target.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listItemListener must be set through setListItemListener before any row in
				// single mode is clicked.
				listItemListener.OnListItemClick(address, target);
			}
		});
		return target;
	}

	private View manageMode(int position, View convertView, ViewGroup parent) {
		//获取在listItems中指定位置的数据集
		final Address address = (Address)getItem(position);
		if(address == null)
			return null;

		final View target = listContainer.inflate(R.layout.address_list_item_manage, null);

		//绑定地址的指定数据
		TextView nameView = (TextView)target.findViewById(R.id.tx_jixingming);
		TextView addrView = (TextView)target.findViewById(R.id.tx_jidiqu);
		TextView mobView = (TextView)target.findViewById(R.id.tx_jihaoma);

		TextView default_tv = (TextView) target.findViewById(R.id.tx_default);
		if(address.getIsDefault() != null && address.getIsDefault()) {
			default_tv.setVisibility(View.VISIBLE);
		}
		nameView.setText(address.getName());
		addrView.setText(address.getProvince() + address.getCity() + address.getDistrict() +address.getAddress());
		if(StringUtil.isEmpty(address.getMobile())) {
			mobView.setText(address.getPhone());
		} else {
			mobView.setText(address.getMobile());
		}
		final CheckBox checked = (CheckBox)target.findViewById(R.id.checked);
		// The box is only ever set to checked here; an unselected address keeps the fresh layout's
		// default state.
		if(address.isSelected()) {
			checked.setChecked(address.isSelected());
		}
		View.OnClickListener selectOneListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips from the checkbox's displayed state and copies the result onto the
				// Address, so getSelectedIds and selectAll see the change.
				boolean selected = !checked.isChecked();
				checked.setChecked(selected);
				address.setSelected(selected);
			}
		};
		target.findViewById(R.id.select_one).setOnClickListener(selectOneListener);
		target.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An address of type "RECEIVE" opens the receiver editor with extra "receiver",
				// and "SEND" opens the sender editor with extra "sender"; any other value, null
				// included, only shows a toast.
				if("RECEIVE".equals(address.getAddressType())) {
					final Intent intent = new Intent(context, AddressReceiverEditActivity.class);
					intent.putExtra("receiver", address);
					context.startActivity(intent);
				} else if("SEND".equals(address.getAddressType())) {
					final Intent intent = new Intent(context, AddressSenderEditActivity.class);
					intent.putExtra("sender", address);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "不支持的地址类型", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return target;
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
	 * Changes the mode without calling notifyDataSetChanged, so the caller must trigger a redraw
	 * for the new layout to appear.
	 */
	public void setManageMode(boolean manageMode) {
		this.manageMode = manageMode;
	}
	public Integer getPageNumber() {
		return pageNumber;
	}
	/**
	 * Overwrites the counter that append increments.
	 */
	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}
}
