/*
 * Adapter that fills grid cells from the entry list, one cell per entry. Each cell shows the
 * entry's icon, name and secondary text. Cells are reused through a view-holder stored in the
 * view's tag, so only new views run the layout lookups.
 */
package com.quaratia.fair.sdk.floatcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaratia.fair.sdk.common.ImageHelper;
import com.quaratia.fair.sdk.common.ResourcesUtils;
import com.quaratia.fair.sdk.floatcenter.service.FloatReqDto;

import java.util.List;

public class TabAdapter extends BaseAdapter {
    private Context context;
    private List<FloatReqDto> floatReqDtos;

    public TabAdapter(Context context, List<FloatReqDto> floatReqDtos) {
        this.context = context;
        this.floatReqDtos = floatReqDtos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells rather than failing.
        if (floatReqDtos != null) {
            return floatReqDtos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return floatReqDtos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final FloatReqDto floatReqDto = floatReqDtos.get(i);
        Holder holder = null;
        // A new view is inflated only when there is no recycled one; recycled views keep their
        // holder in the tag.
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId(context, "dt_tab_item"), null);
            holder.imageView = view.findViewById(ResourcesUtils.getId(context, "img"));
            holder.textView = view.findViewById(ResourcesUtils.getId(context, "text"));
            holder.textViewTwo = view.findViewById(ResourcesUtils.getId(context, "text2"));
            holder.lineOne = view.findViewById(ResourcesUtils.getId(context, "v_line_one"));
            holder.lineTwo = view.findViewById(ResourcesUtils.getId(context, "v_line_two"));
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The icon string is passed to ImageHelper's displayByBase64 each time, because a recycled
        // view may still show a different entry's image.
        new ImageHelper(context).displayByBase64(holder.imageView, floatReqDto.getIcon());
        // Divider lines show only for indices 1, 4, 7 and so on, the second cell of each group of
        // three. Both branches set visibility because recycled cells keep the last state.
        if (i % 3 == 1) {
            holder.lineOne.setVisibility(View.VISIBLE);
            holder.lineTwo.setVisibility(View.VISIBLE);
        } else {
            holder.lineOne.setVisibility(View.GONE);
            holder.lineTwo.setVisibility(View.GONE);
        }
        holder.textView.setText(floatReqDto.getName());
        if (context != null) {
            holder.textViewTwo.setText(floatReqDto.getContext());
        } else {
            // Fallback secondary text is used when the adapter has no context.
            holder.textViewTwo.setText("敬请期待");
        }
        return view;
    }

    class Holder {
        ImageView imageView;
        TextView textView, textViewTwo;
        View lineOne, lineTwo;
    }


}
