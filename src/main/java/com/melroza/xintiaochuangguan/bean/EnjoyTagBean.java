/*
 * Holds a list of tag entries that can feed a picker. Each enjoyEntity gives enjoyname as its
 * picker text and carries an is_check flag. Both classes print their contents through toString;
 * the outer one prints the list, which calls each entry's own toString.
 */
package com.melroza.xintiaochuangguan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class EnjoyTagBean implements Serializable {
     public List<EnjoyTagBean.enjoyEntity> list;

    @Override
    public String toString() {
        return "EnjoyTagBean{" +
                "list=" + list +
                '}';
    }

    public class enjoyEntity implements IPickerViewData, Serializable{

        public String enjoyid;
        public String enjoyname;
        public String sortnavbar;
        public String sortv;
        /**
         * This is a primitive boolean, so it starts as false rather than null.
         */
        public boolean is_check;

        @Override
        public String toString() {
            return "enjoyEntity{" +
                    "enjoyid='" + enjoyid + '\'' +
                    ", enjoyname='" + enjoyname + '\'' +
                    ", sortnavbar='" + sortnavbar + '\'' +
                    ", sortv='" + sortv + '\'' +
                    ", is_check=" + is_check +
                    '}';
        }

        @Override
        public String getPickerViewText() {
            return enjoyname;
        }

    }
}
