package com.ixvoro.android.lqstation.ui.care.customer;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.binding.CustomerInfoBaseBinding;
import com.ixvoro.android.lqstation.binding.SearchBaseBinding;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.widget.recycler.BindingAdapter;
import com.ixvoro.android.route.BestRoute;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 客户搜索：按手机号或姓名查找本站客户，点击查看客户详情。
 */
public class CustomerSearchActivity extends AppCompatActivity implements BaseView<SearchBaseBinding> {
    private SearchBaseBinding binding;
    private CompositeDisposable disposables;

    private final BindingAdapter<CustomerInfoBaseBinding> adapter = new BindingAdapter<CustomerInfoBaseBinding>(R.layout.customer_list_item) {
        @Override
        public void bindItem(CustomerInfoBaseBinding binding, int position) {
            Customer customer = (Customer) getItem(position);
            binding.infoText.setText(String.format("%s　　%s", customer.phone, customer.name == null ? "" : customer.name));
        }

        @Override
        public void onItemBound(CustomerInfoBaseBinding binding, int position) {
            Customer customer = (Customer) getItem(position);
            BestRoute.build("/care/customer/detail/CustomerDetailActivity").withString("customerId", customer.customerId).navigation();
        }
    };

    @Override
    public void setBinding(SearchBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void initView() {
        disposables = new CompositeDisposable();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.clearIcon.setOnClickListener(v -> binding.searchEdit.setText(""));
        disposables.add(RxTextView.textChanges(binding.searchEdit).subscribe(s -> search(s.toString().trim())));
    }

    private void search(String keyword) {
        adapter.setItems(TextUtils.isEmpty(keyword) ? null : CustomerDb.searchByPhoneOrName(keyword));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) {
            search(binding.searchEdit.getText().toString().trim());
        }
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public String getPageTitle() {
        return "客户搜索";
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_search;
    }
}
