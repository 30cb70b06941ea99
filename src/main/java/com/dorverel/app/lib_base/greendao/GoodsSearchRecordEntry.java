/*
 * An immutable holder for one saved keyword, built by GoodsSearchEntryImp from each row.
 */
package com.dorverel.app.lib_base.greendao;

/** One saved search. */
public class GoodsSearchRecordEntry {
    private final String content;

    public GoodsSearchRecordEntry(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
