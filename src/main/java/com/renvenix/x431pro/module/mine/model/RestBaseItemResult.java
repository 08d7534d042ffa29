package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;
import java.util.List;

import app.net.BaseResponse;

/** One page of fault code guides found on the network: the guides and the page totals. */
public class RestBaseItemResult extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private PageInfoBean pageInfo;
        private List<DataListBean> dataList;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class PageInfoBean implements Serializable {
            private int totalSize;

            public int getTotalSize() {
                return totalSize;
            }
        }

        /** One guide: its fault code id, title, text and who wrote it when. */
        public static class DataListBean implements Serializable {
            private long dtcId;
            private String title;
            private String content;
            private String createUserName;
            private String createTime;

            public long getDtcId() {
                return dtcId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
