/*
 * Turns each LevelRecord into a list row that shows a one-based level number and the stored time
 * as minutes and seconds. Each row is inflated once and then recycled. A holder that caches both
 * text views is stored as the row's tag, so later binds skip the view lookups.
 */
package com.norrilor.puzzlenaturaleza.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norrilor.puzzlenaturaleza.R;
import com.norrilor.puzzlenaturaleza.model.LevelRecord;
import com.norrilor.puzzlenaturaleza.utils.AppGlobal;

import java.util.Date;
import java.util.List;

public class RecordAdapter extends ArrayAdapter<LevelRecord> {
    private List<LevelRecord> records;
    private LayoutInflater inflater;

    public RecordAdapter(Context context, List<LevelRecord> items) {
        super(context, R.layout.list_view_record_item, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        records = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            // With a null root, the row's own root layout params are not applied when it is
            // inflated.
            convertView = inflater.inflate(R.layout.list_view_record_item, null);
            holder = new RecordViewHolder();
            holder.levelText = (TextView) convertView.findViewById(R.id.tvLevel);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        } else {
            // Recycled rows come from this method, so their tag is the holder that was set when
            // they were inflated.
            holder = (RecordViewHolder) convertView.getTag();
        }

        // The stored level is shown plus one, so level 0 displays as "1".
        holder.levelText.setText(String.valueOf(records.get(position).getLevel() + 1));
        // The time is read as a millisecond count and formatted with the shared "m:s" pattern,
        // which has no hours field. A count of an hour or more wraps, so 3605000 ms prints as
        // "0:5".
        holder.timeText.setText(AppGlobal.getDateFormat().format(
                new Date(records.get(position).getTime())));

        return convertView;
    }
}
