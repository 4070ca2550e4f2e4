/*
 * Gives the parsed list of wallet records: Gson fills list from the JSON array under list, one
 * ListBean per record, matching fields to keys by name.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: wallet records.
 */
public class WalletLogBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * ctimeAbout is kept as received text, not as a time value.
         */
        private String ctimeAbout;
        private String ordername;
        /**
         * rmb is an amount kept as text, so sums or comparisons need parsing first; compared as
         * text, "10.00" comes before "9.00".
         */
        private String rmb;
        private String typename;

        public String getCtimeAbout() {
            return ctimeAbout;
        }

        public void setCtimeAbout(String ctimeAbout) {
            this.ctimeAbout = ctimeAbout;
        }

        public String getOrdername() {
            return ordername;
        }

        public void setOrdername(String ordername) {
            this.ordername = ordername;
        }

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
