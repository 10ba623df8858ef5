/*
 * Shows the image URLs passed in the launching intent as swipeable pages and opens at the
 * requested index. The layout comes from getContentView, and all wiring happens in initView. Both
 * close controls just finish the activity.
 */
package com.manager.shisandb.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.manager.shisandb.ActivityExe;
import com.manager.shisandb.R;
import com.manager.shisandb.bean.WaitWebUrl;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewPager extends ActivityExe {

    HackyViewPager pager;

    ImageViewPagerAdapter adapter;

    List<String> listurl = new ArrayList<>();

    private int position;

    private ImageView bt_cancel;

    private Button bt_cancela;

    private List<WaitWebUrl> list;


    @Override
    protected int getContentView() {
        return R.layout.gallery_view_pager;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        bt_cancel = (ImageView) findViewById(R.id.bt_cancel);
        bt_cancela=(Button)findViewById(R.id.bt_cancela);
        pager = (HackyViewPager) findViewById(R.id.pager);

        // Replaces the empty initial list, so the launching intent must carry extras with an
        // "imagelist" string list.
        listurl = getIntent().getExtras().getStringArrayList("imagelist");
        // If the extra is absent, the pager starts at 0, the first image.
        position = getIntent().getExtras().getInt("position", 0);

        adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), listurl);
        pager.setAdapter(adapter);

        // This is called after setAdapter so the index maps onto the adapter's pages; for example,
        // position 2 opens the third URL.
        pager.setCurrentItem(position);

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryViewPager.this.finish();
            }
        });
        bt_cancela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryViewPager.this.finish();
            }
        });

    }
}
