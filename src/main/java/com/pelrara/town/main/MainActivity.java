package com.pelrara.town.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pelrara.town.R;
import com.pelrara.town.event.IntHolder;
import com.sylelin.tabview.adapter.DefaultTabDataSource;
import com.sylelin.tabview.widget.TabContainerView;

import org.greenrobot.eventbus.EventBus;

/**
 * The launcher: three tabs (walk, luck cards, clock-in). Selecting a tab posts its index as an
 * IntHolder, which the tabs read to refresh their ads.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabContainerView tabContainer = findViewById(R.id.tab_container);
        tabContainer.setAdapter(new DefaultTabDataSource(getSupportFragmentManager(),
                new Fragment[]{new WalkFragment(), new CardFragment(), new ClockFragment()}));
        // Posted on every selection, including one repeated on the same tab.
        tabContainer.setOnTabSelectedListener(tab -> EventBus.getDefault().post(new IntHolder(tab.getIndex())));
    }
}
