package com.ixvoro.android.lqstation.model.response;

import java.util.List;

/**
 * A province with its cities, each with its counties; the pickers show the titles.
 */
public class DistrictResModel {
    public String title;
    public List<ItemsBeanX> items;

    public String getTitle() {
        return title;
    }

    public List<ItemsBeanX> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return title;
    }

    /** A city. */
    public static class ItemsBeanX {
        public String title;
        public List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        @Override
        public String toString() {
            return title;
        }

        /** A county. */
        public static class ItemsBean {
            public String title;

            public String getTitle() {
                return title;
            }

            @Override
            public String toString() {
                return title;
            }
        }
    }
}
