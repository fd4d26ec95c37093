package com.norrilor.puzzlenaturaleza.records;

import android.widget.TextView;

/**
 * Cached views for {@link RecordAdapter}
 */
class RecordViewHolder {
    /**
     * Both fields are set once when a row is inflated and reused each time that row is recycled.
     */
    TextView levelText;
    TextView timeText;
}
