/*
 * Holds shop categories for a picker. Each enjoyEntity shows shopcatename as its picker text and
 * can be built directly from an id and a name.
 */
package com.melroza.xintiaochuangguan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class ShopTypeBean implements Serializable {

    public List<enjoyEntity> list;

    @Override
    public String toString() {
        return "EnjoyTagBean{" +
                "list=" + list +
                '}';
    }

    public class enjoyEntity implements IPickerViewData,Serializable{

        public String shopcateimg;
        public String shopcatename;
        public String shopcateid;
        public String sortnavbar;
        public String sortv;
        public boolean is_check;

        /**
         * Declaring this constructor removes the implicit no-arg one. As an inner class it also
         * needs an outer instance: outer.new enjoyEntity("3", "Food") gives an entity with its
         * other fields null and is_check false.
         */
        public enjoyEntity(String shopcateid, String shopcatename) {
            this.shopcateid = shopcateid;
            this.shopcatename = shopcatename;
        }

        @Override
        public String toString() {
            return "enjoyEntity{" +
                    "enjoyid='" + shopcateid + '\'' +
                    ", enjoyname='" + shopcatename+ '\'' +
                    ", sortnavbar='" + sortnavbar + '\'' +
                    ", sortv='" + sortv + '\'' +
                    ", is_check=" + is_check +
                    '}';
        }

        @Override
        public String getPickerViewText() {
            return this.shopcatename;
        }
    }
}
