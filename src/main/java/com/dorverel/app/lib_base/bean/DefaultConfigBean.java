package com.dorverel.app.lib_base.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/** The app's default config: the search page's banner and the aggregate result page's tabs. */
public class DefaultConfigBean {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String search_banner;
        private LinkedTreeMap search_banner_link;
        private ArrayList<SearchStyle> search_style;

        public String getSearch_banner() {
            return search_banner;
        }

        public LinkedTreeMap getSearch_banner_link() {
            return search_banner_link;
        }

        public ArrayList<SearchStyle> getSearch_style() {
            return search_style;
        }
    }

    /** One tab: its title, channel type, status (0 hides it; may be absent) and the link to its page. */
    public static class SearchStyle {
        private String text;
        private int type;
        private Integer status;
        private LinkedTreeMap search_link;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public Integer getStatus() {
            return status;
        }

        public LinkedTreeMap getSearch_link() {
            return search_link;
        }
    }
}
