/*
 * Adapter that shows each string of the given list as a centered grey TextView built in code.
 */
package sdk.core.withdraw.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 轮播提示文字
 */
public class CarouselAdapter extends BaseAdapter {

    private final List<String> mTexts;

    public CarouselAdapter(List<String> texts) {
        mTexts = texts;
    }

    @Override
    public int getCount() {
        return mTexts.size();
    }

    @Override
    public String getItem(int position) {
        return mTexts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids follow order and not content.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView, otherwise creates one; gravity,
        // color and text are set again on every bind.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF666666);
        textView.setText(getItem(position));
        return textView;
    }
}
