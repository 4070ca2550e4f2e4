/*
 * Holds shop tags for a picker. Each enjoyEntity returns shoptagname as its picker text, and
 * is_check starts false until a caller sets it.
 */
package com.melroza.xintiaochuangguan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class ShopTagBean implements Serializable {

    public List<enjoyEntity> list;

    @Override
    public String toString() {
        return "EnjoyTagBean{" +
                "list=" + list +
                '}';
    }

    public class enjoyEntity implements IPickerViewData,Serializable{

        public String shopcateimg;
        public String shoptagid;
        public String sortnavbar;
        public String sortv;
        public boolean is_check;

        /**
         * Prints shoptagid and shoptagname under the labels enjoyid and enjoyname, and leaves out
         * shopcateimg, so log output shows those labels rather than the field names.
         */
        @Override
        public String toString() {
            return "enjoyEntity{" +
                    "enjoyid='" + shoptagid + '\'' +
                    ", enjoyname='" + shoptagname+ '\'' +
                    ", sortnavbar='" + sortnavbar + '\'' +
                    ", sortv='" + sortv + '\'' +
                    ", is_check=" + is_check +
                    '}';
        }

        public String shoptagname;
        @Override
        public String getPickerViewText() {
            return this.shoptagname;
        }
    }
}
