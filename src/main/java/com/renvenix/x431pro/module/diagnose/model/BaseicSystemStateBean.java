/*
 * Holds a serializable tree of system states: an outer list of systems, each with an ID, name,
 * UUID and a list of fault entries carrying context, status and title text. Systems can be
 * compared with compareTo so that, when sorted, those with more fault entries come first.
 */
package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;
import java.util.List;

public class BaseicSystemStateBean implements Serializable {

    private static final long serialVersionUID = 1310413501813232230L;


    private List<BaseicSystemStateBeanListBean> BaseicSystemStateBeanList;

    public List<BaseicSystemStateBeanListBean> getBaseicSystemStateBeanList() {
        return BaseicSystemStateBeanList;
    }

    public void setBaseicSystemStateBeanList(List<BaseicSystemStateBeanListBean> BaseicSystemStateBeanList) {
        this.BaseicSystemStateBeanList = BaseicSystemStateBeanList;
    }

    public static class BaseicSystemStateBeanListBean implements Comparable<BaseicSystemStateBeanListBean>, Serializable {

        private static final long serialVersionUID = 1310413501813232230L;
        private List<FaultCodesListBean> faultCodesList;
        private String systemId;
        private String systemName;
        private String systemUUID;


        public List<FaultCodesListBean> getFaultCodesList() {
            return faultCodesList;
        }

        public void setFaultCodesList(List<FaultCodesListBean> faultCodesList) {
            this.faultCodesList = faultCodesList;
        }

        public String getSystemId() {
            return systemId;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public String getSystemName() {
            return systemName;
        }

        public void setSystemName(String systemName) {
            this.systemName = systemName;
        }

        public String getSystemUUID() {
            return systemUUID;
        }

        public void setSystemUUID(String systemUUID) {
            this.systemUUID = systemUUID;
        }

        public static class FaultCodesListBean implements Serializable {

            private static final long serialVersionUID = 1310413501813232230L;
            private String context;
            private String status;
            private String title;

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }


        @Override
        public int compareTo(BaseicSystemStateBeanListBean bean) {
            // Both fault lists must be non-null to compare; if either is null the pair counts as
            // equal and returns 0, so a stable sort such as Collections.sort leaves such pairs in
            // their existing order.
            if (null != bean.getFaultCodesList() && null != this.getFaultCodesList()) {
                // Subtracting this size from the other's size gives descending order: if this
                // system has 2 faults and the other has 5, the result is 3, so this system sorts
                // after the other. Sizes are never negative, so the difference cannot overflow.
                return bean.getFaultCodesList().size() - this.getFaultCodesList().size();
            }
            return 0;
        }
    }
}
