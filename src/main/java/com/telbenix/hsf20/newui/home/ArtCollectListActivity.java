/*
 * Lists art collection items in a horizontally scrolling two-row grid and opens a detail screen
 * for the item that is tapped. initView builds the grid, the adapter that binds each Bean's image
 * and name, the spacing between cells and the click handler. initData fetches the whole list in
 * one GET and hands it to the same adapter. The click handler passes the Bean itself as a
 * parcelable extra, and the detail screen reads it back under the same key.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ArtCollectApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ArtCollectListActivity extends AppActivity {


    private static final String TAG="ArtCollectListActivity";
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<ArtCollectApi.Bean, BaseViewHolder> mAdapter;
    private List<ArtCollectApi.Bean> currentDataList;
    private ImageView mTag;

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 启动当前 Activity
     */
    public static void start(Context context) {
        // Only a context is needed, because the screen takes no extras and loads its own data.
        context.startActivity(new Intent(context, ArtCollectListActivity.class));
    }

    @Override
    protected void initView() {
        mTag = (ImageView) findViewById(R.id.tag);
        mRecyclerview = (RecyclerView)findViewById(R.id.recyclerview);

        // With HORIZONTAL orientation, the span count of 2 means two rows, and items fill column
        // by column as the user scrolls sideways.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(),2,RecyclerView.HORIZONTAL,false));


        mAdapter = new BaseQuickAdapter<ArtCollectApi.Bean, BaseViewHolder>(R.layout.art_collect_item_layout){

            @Override
            protected void convert( @NotNull BaseViewHolder holder, ArtCollectApi.Bean item) {
                RequestOptions cropOptions = new RequestOptions();
              // The corner radius is given in dp and converted to pixels so that the rounding
              // looks the same at any screen density; for example, 8 dp becomes 16 px on a screen
              // with density 2.
              RequestOptions  options   =  cropOptions.bitmapTransform(new RoundedCorners(ConvertUtils.dp2px(8)));
                GlideApp.with(getContext()).load(item.getOneImg()).apply(options).into((ImageView) holder.getView(R.id.img));
                holder.setText(R.id.title_tv,item.getGoodsName());
            }
        };
        mRecyclerview.setAdapter(mAdapter);


        // The transparent lines act only as spacing: each cell gets 18 on the left and the right
        // and 21 below, in the units the divider builder takes.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                //设置某个item的分割线样式
                Y_Divider divider = new Y_DividerBuilder()
                        .setLeftSideLine(true,  Color.TRANSPARENT, 18f, 0, 0)//设置左边线
                        .setRightSideLine(true,  Color.TRANSPARENT, 18f, 0, 0)//设置右边线
                        .setBottomSideLine(true,  Color.TRANSPARENT, 21f, 0, 0)//设置底部线
                        .create();
                return  divider;

            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
              Intent intent =new Intent(getContext(), ArtCollectDetailActivity.class);
              // The position indexes the adapter's current list, so the bean sent is the one shown
              // in the tapped cell; the cast requires Bean to be Parcelable.
              intent.putExtra("data",(Parcelable) mAdapter.getData().get(position));
              startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {

        // One request returns the full list, and setNewData replaces whatever the adapter held, so
        // calling initData again refreshes the list instead of appending to it. The success
        // callback uses mAdapter, so initView must have created the adapter first.
        EasyHttp.get(this)
                .api(new ArtCollectApi())
                .request(new HttpCallbackProxy<HttpDataT<List<ArtCollectApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ArtCollectApi.Bean>> result) {
                        mAdapter.setNewData(result.getData());
                    }
                });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_collect_list;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // The status bar font follows isStatusBarDarkFont and the navigation bar is white;
        // autoDarkModeEnable is passed 0.2 as the library's darkness threshold.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }
}
