/*
 * Builds immutable entries for multi-type lists, where an int type picks the layout and an
 * optional Object carries the row data.
 */
package com.lib.common.base.adapter;

/**
 * 多类型列表的条目：type决定布局，data为条目数据
 */
public interface ListItems {

    /**
     * The entry's data is null, for rows that only need a layout.
     */
    static CleanEntry create(int type) {
        return new CleanEntry(type, null);
    }

    static CleanEntry create(int type, Object data) {
        return new CleanEntry(type, data);
    }

    /**
     * Both fields are final, so an entry never changes once built.
     */
    class CleanEntry {
        private final int type;
        private final Object data;

        public CleanEntry(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }
    }
}
