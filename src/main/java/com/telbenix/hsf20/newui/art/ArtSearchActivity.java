/*
 * Searches art items by a typed keyword and shows the results as a two-column grid of cards. The
 * search button resets the page counter and calls toSearch. toSearch echoes the keyword into the
 * field, hides the keyboard and sends a GET that carries the keyword, the launch type and the page
 * number. The success callback fills the shared adapter and advances mPage. Tapping a card opens
 * the detail screen for that item.
 */
package com.telbenix.hsf20.newui.art;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ArtCollectApi;
import com.telbenix.hsf20.http.api.ArtSearchApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.widget.StateTextView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class ArtSearchActivity extends AppActivity {

    /**
     * Starts the search screen. The type is read back in initView and is sent as the request id
     * with every search.
     */
    public static void start(Context context,int type) {
        Intent intent = new Intent(context, ArtSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private int type;
    /**
     * Holds the 1-based page number for the next request. The search button resets it to 1, and it
     * goes up after each successful response that carries data.
     */
    private int mPage = 1;
    private ImageView mBackIv;
    private AppCompatEditText mSearchHintTv;
    private ImageView mSearchBtn;
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<ArtCollectApi.Bean, BaseViewHolder> productListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_search;
    }

    @Override
    protected void initView() {

        // Falls back to 1 when the launching intent carries no type extra.
        type = getIntent().getIntExtra("type", 1);
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mSearchHintTv = (AppCompatEditText) findViewById(R.id.search_hint_tv);
        mSearchBtn = (ImageView) findViewById(R.id.search_btn);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        (productListAdapter = new BaseQuickAdapter<ArtCollectApi.Bean, BaseViewHolder>(R.layout.home_product_list_new_item_layout) {
            @Override protected void convert(BaseViewHolder holder, ArtCollectApi.Bean item) {
                holder.setText(R.id.title, item.getArtName());
                Glide.with(getContext())
                        .load(item.getArtImg())
                        .into((ImageView) holder.getView(R.id.image));
                holder.setText(R.id.price, "¥" + item.getArtPrice());
                holder.setVisible(R.id.collect, false);
                holder.setVisible(R.id.buy_tag, true);
                // A sale status of 1 shows the buy label on a green gradient at a width of 60dp.
                // Any other status shows the collected label on a flat translucent color.
                if (item.getSaleStatus() == 1) {
                    holder.setText(R.id.buy_tag, "购买");
                    holder.setBackgroundResource(R.id.buy_tag,R.drawable.gradient_green_btn_bg);
                    holder.getView(R.id.buy_tag).getLayoutParams().width = ConvertUtils.dp2px(60f);
                }else {
                    holder.setText(R.id.buy_tag, "已被收藏");
                    holder.setBackgroundColor(R.id.buy_tag, Color.parseColor("#CCD6AE48"));
                }
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ArtCollectDetailActivity.class);
                // The cast only works if Bean implements Parcelable; otherwise it throws
                // ClassCastException. The detail screen receives the item under the key "data".
                intent.putExtra("data", (Parcelable) productListAdapter.getData().get(position));
                startActivity(intent);

            }
        });

        mRecyclerview.setAdapter(productListAdapter);

        // Adds the divider only if none is present, so a second pass through initView does not
        // stack decorations.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override public Y_Divider getDivider(int itemPosition) {
                    // Positions 0 and 1 make up the first row of the two-column grid, so only they
                    // get a top line. Every item gets a 12-unit bottom line and right line. For
                    // example, position 2 gets only the bottom and right lines.
                    if (itemPosition <= 1) {
                        return new Y_DividerBuilder().setTopSideLine(true, 0, 12f, 0f, 0f).setBottomSideLine(true, 0, 12f, 0f, 0f).setRightSideLine(true, 0, 12f, 0f, 0f).create();
                    } else {
                        return new Y_DividerBuilder().setBottomSideLine(true, 0, 12f, 0f, 0f).setRightSideLine(true, 0, 12f, 0f, 0f).create();
                    }
                }
            });
        }

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A new search starts again at page 1, so the success handler clears the earlier
                // results before adding the new ones.
                mPage = 1;
                toSearch(mSearchHintTv.getText().toString(),null);

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true,0.2f);
    }

    private void toSearch(String name,StateTextView name_tv) {
        // Writes the keyword back into the search field before the request is sent.
        mSearchHintTv.setText(name);


        KeyboardUtils.hideSoftInput(getActivity());

        EasyHttp.get(this).api(new ArtSearchApi().setText(name).setId(type).setPageNum(mPage)).request(new HttpCallbackProxy<HttpDataT<List<ArtCollectApi.Bean>>>(this) {
            @Override public void onHttpSuccess(HttpDataT<List<ArtCollectApi.Bean>> data) {
                super.onHttpSuccess(data);

                // A first page replaces the current list, even when it is empty
                if (data.getData() != null) {
                    if (mPage == 1) {
                        productListAdapter.setList(Collections.emptyList());
                    }
                    productListAdapter.addData(data.getData());
                    // mPage only advances after data has arrived, so a failed request leaves the
                    // next request on the same page.
                    mPage++;
                }
            }

            @Override public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
            }

            @Override public void onHttpEnd(Call call) {
                super.onHttpEnd(call);

            }
        });
    }
}
