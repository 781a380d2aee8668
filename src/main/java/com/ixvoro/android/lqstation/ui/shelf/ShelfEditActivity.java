package com.ixvoro.android.lqstation.ui.shelf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.fasterxml.jackson.core.type.TypeReference;
import com.ixvoro.android.lqstation.R;
import com.ixvoro.android.lqstation.base.net.NetException;
import com.ixvoro.android.lqstation.base.util.DensityUtils;
import com.ixvoro.android.lqstation.base.util.JsonUtils;
import com.ixvoro.android.lqstation.base.util.LoadingDialog;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.binding.ShelfEditBaseBinding;
import com.ixvoro.android.lqstation.model.request.ShelfEditReqModel;
import com.ixvoro.android.lqstation.service.StationApiClient;
import com.ixvoro.android.lqstation.ui.BaseView;
import com.ixvoro.android.lqstation.ui.base.Presenter;
import com.ixvoro.android.lqstation.util.ImageUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Adds a shelf, or renames the one handed in ("shelf"); "shelves" holds the names already taken.
 * The shelf's bar code (its name in CODE_128, to stick on the shelf and scan) is drawn on demand and
 * can be saved to the gallery. The server's new list goes back to the caller as "shelves".
 */
public class ShelfEditActivity extends AppCompatActivity implements BaseView<ShelfEditBaseBinding> {
    private ShelfEditBaseBinding binding;
    private final StationApiClient dataService = new StationApiClient();
    /**
     * Empty or null means a new shelf. It sets the title, the request type and whether saving is
     * needed.
     */
    private String oldName;
    /**
     * Kept for saving to the gallery. It stays null until a code is drawn, or when drawing fails.
     */
    private Bitmap barCode;

    @Override
    public int getLayoutId() {
        return R.layout.shelf_edit;
    }

    @Override
    public void setBinding(ShelfEditBaseBinding binding) {
        this.binding = binding;
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        oldName = getIntent().getStringExtra("shelf");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(TextUtils.isEmpty(oldName) ? "新增货架" : "编辑货架");
        }
        binding.etShelfName.setText(oldName);
        binding.clShelfCodeGenerated.setVisibility(View.GONE);
        binding.tvGenerateCode.setOnClickListener(v -> generateCode());
        binding.tvSaveBarCode.setOnClickListener(v -> {
            if (barCode != null) {
                // The file name uses the name the code was drawn for, not the field's current
                // text.
                ImageUtils.saveImageToGallery("shelf_" + binding.tvShelfName.getText(), barCode);
            }
        });
        binding.btnSave.setOnClickListener(v -> save());
    }

    private String name() {
        return binding.etShelfName.getText().toString().trim();
    }

    private void generateCode() {
        String name = name();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入货架名称");
            return;
        }
        // 240 × 80 dp converted to pixels for this screen's density.
        barCode = ImageUtils.createBarcode(name, DensityUtils.dpToPx(this, 240f), DensityUtils.dpToPx(this, 80f));
        // When drawing fails, the default placeholder stays shown with no message.
        if (barCode == null) {
            return;
        }
        binding.ivBarCode.setImageBitmap(barCode);
        binding.tvShelfName.setText(name);
        binding.llShelfCodeDefault.setVisibility(View.GONE);
        binding.clShelfCodeGenerated.setVisibility(View.VISIBLE);
    }

    private void save() {
        String name = name();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast("请输入货架名称");
            return;
        }
        // An unchanged name closes without a request or result, so the caller sees
        // RESULT_CANCELED.
        if (TextUtils.equals(name, oldName)) {
            finish();
            return;
        }
        // The taken names are parsed on every save. When they are absent or unreadable, only "无"
        // is refused.
        List<String> taken = JsonUtils.fromJson(getIntent().getStringExtra("shelves"), new TypeReference<List<String>>() {
        });
        // "无" is refused like an existing name.
        if ("无".equals(name) || (taken != null && taken.contains(name))) {
            ToastUtil.showShortToast("货架【" + name + "】已存在");
            return;
        }
        ShelfEditReqModel request = new ShelfEditReqModel();
        request.shelfNameOld = oldName;
        request.shelfNameNew = name;
        // The old name goes with an edit so the server knows which shelf to rename.
        request.type = TextUtils.isEmpty(oldName) ? "add" : "edit";
        LoadingDialog.showLoading(this, "正在保存货架...");
        dataService.editShelves(request, new StationApiClient.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast("货架已保存");
                // The caller gets the server's new list, not a local change.
                setResult(RESULT_OK, new Intent().putExtra("shelves", JsonUtils.toJson(result)));
                finish();
            }

            @Override
            public void onFailure(NetException e) {
                LoadingDialog.dismissLoading();
                ToastUtil.showShortToast(e.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        dataService.cancelAll();
        super.onDestroy();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return "货架";
    }
}
