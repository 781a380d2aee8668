package com.ixvoro.android.lqstation.ui.care.tag.sort;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.RxBus;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.SortBaseBinding;
import com.ixvoro.android.lqstation.binding.TagItemBaseBinding;
import com.ixvoro.android.lqstation.event.PlaceholderAd;
import com.ixvoro.android.lqstation.model.request.customercare.OrderTagReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 关怀组排序：长按拖动自定义关怀组，保存后按新顺序排列。
 */
public class TagSortActivity extends AppCompatActivity implements BaseView<SortBaseBinding> {
    private final StationApiClient apiClient = new StationApiClient();
    private SortBaseBinding binding;

    private final BindingAdapter<TagItemBaseBinding> adapter = new BindingAdapter<TagItemBaseBinding>(R.layout.tag_sort_list_item) {
        @Override
        public void bindItem(TagItemBaseBinding binding, int position) {
            Tag tag = (Tag) getItem(position);
            binding.tvTagName.setText(tag.tagName);
            binding.ivTagType.setImageResource(R.drawable.icon_cus_tag);
        }
    };

    @Override
    public void setBinding(SortBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        List<Tag> custom = new ArrayList<>();
        List<Tag> tags = TagStore.listTags();
        if (tags != null) {
            for (Tag tag : tags) {
                if (tag.isSysTag != 1) {
                    custom.add(tag);
                }
            }
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setItems(custom);
        binding.recyclerView.setLongPressDragEnabled(true);
        binding.recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int from = srcHolder.getAdapterPosition();
                int to = targetHolder.getAdapterPosition();
                Collections.swap(adapter.items, from, to);
                adapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
        binding.tvSaveSort.setOnClickListener(v -> save());
    }

    private void save() {
        List<OrderTagReqModel.TagOrder> orders = new ArrayList<>();
        for (int i = 0; i < adapter.items.size(); i++) {
            OrderTagReqModel.TagOrder order = new OrderTagReqModel.TagOrder();
            order.tagId = ((Tag) adapter.items.get(i)).tagId;
            order.sortingNum = i + 1;
            orders.add(order);
        }
        LoadingDialog.showLoading(this, "正在保存排序...");
        apiClient.sortServiceSiteTags(new OrderTagReqModel(orders), new StationApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("排序已保存");
                RxBus.getDefault().post(new PlaceholderAd());
                finish();
            }

            @Override
            public void onFail(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "关怀组排序";
    }

    @Override
    public int getLayoutId() {
        return R.layout.tag_sort;
    }
}
