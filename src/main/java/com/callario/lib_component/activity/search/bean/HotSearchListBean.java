/*
 * Gson fills these fields from the reply by name, and data is null when the reply has no data
 * array.
 */
package com.callario.lib_component.activity.search.bean;

import java.util.List;

/** The server's hot searches, most searched first. */
public class HotSearchListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
