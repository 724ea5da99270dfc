package com.lib.common.base.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void rowClickReportsPositionAndItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(activity,
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b")) {
            @Override
            public void onBindItem(RecyclerViewHolder viewHolder, String item) {
                viewHolder.setText(android.R.id.text1, item);
            }
        };
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((position, item) -> clicks.add(position + item));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);

        assertEquals("b", ((TextView) recyclerView.getChildAt(1)).getText().toString());
        recyclerView.getChildAt(1).performClick();
        assertEquals(Arrays.asList("1b"), clicks);
    }
}
