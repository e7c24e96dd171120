/*
 * Shows every AI-customized picture in one grid, grouped under date headers. initData fetches the
 * aiPicAll list and passes it to MultipleAdapter.setSections. setSections flattens each date group
 * into one header row (view type 3) followed by one picture row (view type 2) per entry. The
 * grid's span lookup makes each header fill all three columns, taps on headers are ignored, and
 * taps on pictures with a non-empty URL open the detail screen.
 */
package com.telbenix.hsf20.newui.aicustom;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.entity.AllGeneraEntity;
import com.telbenix.hsf20.http.entity.GeneraAICustomEntity;
import com.telbenix.hsf20.http.entity.MultiGeneraEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GeneraListWithDateFragment extends AppFragment {

    private RecyclerView mRecyclerview;
    private MultipleAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;


    public static Fragment newInstance() {
        return new GeneraListWithDateFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_genera_list;
    }

    @Override
    protected void initView() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // The lookup reads the adapter field, which is assigned only below. This works because
        // spans are queried during layout, after setAdapter.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // date headers take the whole row
                if (adapter.getItemViewType(position) == 3) {
                    // For a date with four pictures, the header at position 0 takes the full row,
                    // positions 1 to 3 fill the next row, and position 4 starts a new row.
                    return 3;
                }
                return 1;
            }
        });
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new MultipleAdapter();
        mRecyclerview.setAdapter(adapter);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Header rows hold a date rather than a picture entity, so they return here before
                // the cast and the getEntity() call.
                if (adapter.getItemViewType(position) == 3) {
                    return;
                }
                MultiGeneraEntity entity = (MultiGeneraEntity) adapter.getItem(position);
                // StringUtils.isEmpty is true for both null and "", so pictures without a URL do
                // not open the detail screen.
                if (!StringUtils.isEmpty(entity.getEntity().getPic())) {
                    AiCustomDetailActivity.start(getContext(), entity.getEntity());
                }
            }
        });

    }

    @Override
    protected void initData() {
        EasyHttp.get(this).api("app/ai/customized/aiPicAll").request(new HttpCallbackProxy<HttpDataT<List<AllGeneraEntity>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<AllGeneraEntity>> result) {
                super.onHttpSuccess(result);
                // The grouped response replaces the whole list. Refresh and load-more are
                // disabled, so this request is the only source of rows.
                adapter.setSections(result.getData());
            }
        });
    }

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        if (event.code.equals("REFRESH_GENERA")) {
            GeneraAICustomEntity entity = event.getData().getParcelable("data");
            for (int i = 0; i < adapter.getData().size(); i++) {
                MultiGeneraEntity entity1 = adapter.getData().get(i);
                // getEntity() is checked for null because header rows have no entity, and only
                // picture rows are compared by id.
                if (entity1.getEntity() != null && entity1.getEntity().getId() == entity.getId()) {

                }
            }
        }
    }

    public class MultipleAdapter extends BaseMultiItemQuickAdapter<MultiGeneraEntity, BaseViewHolder> {
        /**
         * This list, not the base adapter's data, drives the item count and the view types, so it
         * must hold exactly the rows passed to setNewData.
         */
        private final List<MultiGeneraEntity> items;

        public MultipleAdapter() {
            items = new ArrayList<>();
            // 3: date header, 2: picture
            addItemType(3, R.layout.genera_list_with_date_item_layout);
            addItemType(2, R.layout.genera_list_item_layout);
        }

        public void setSections(List<AllGeneraEntity> list) {
            // The list is cleared and rebuilt on every call, so loading again replaces the rows
            // rather than appending. For example, date A with two pictures and date B with one
            // picture give five rows: header A, picture, picture, header B, picture, with full-row
            // headers at positions 0 and 3.
            items.clear();
            for (AllGeneraEntity item : list) {
                items.add(new MultiGeneraEntity(item.getDate()));
                for (GeneraAICustomEntity i : item.getList()) {
                    items.add(new MultiGeneraEntity(i));
                }
            }
            setNewData(items);
        }

        /**
         * The count and view type come straight from items, so position n always maps to
         * items.get(n) with no offset.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItemType();
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiGeneraEntity item) {
            // Only types 3 and 2 are bound: a header sets its date text, and a picture loads its
            // URL through Glide.
            switch (helper.getItemViewType()) {
                case 3:
                    helper.setText(R.id.title, item.getDate());
                    break;
                case 2:
                    GeneraAICustomEntity entity = item.getEntity();
                    GlideApp.with(getContext()).load(entity.getPic()).into((ImageView) helper.itemView.findViewById(R.id.img));
                    break;
            }
        }
    }
}
