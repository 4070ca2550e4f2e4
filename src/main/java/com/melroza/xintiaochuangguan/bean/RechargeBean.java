/*
 * Holds the list of recharge goods, each with a name, intro, vrgoodsid and a boolean is_choose, as
 * data only.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: the recharge goods on sale.
 */
public class RechargeBean {
    /**
     * Null until set; iterate only after a null check.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String goodsname;
        private String intro;
        /**
         * Primitive boolean that defaults to false. Its getter follows the isX pattern, giving
         * isIs_choose; when fields are bound by name the key is is_choose, whatever the getter is
         * called.
         */
        private boolean is_choose;
        private String vrgoodsid;

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public boolean isIs_choose() {
            return is_choose;
        }

        public void setIs_choose(boolean is_choose) {
            this.is_choose = is_choose;
        }

        public String getVrgoodsid() {
            return vrgoodsid;
        }

        public void setVrgoodsid(String vrgoodsid) {
            this.vrgoodsid = vrgoodsid;
        }
    }
}
