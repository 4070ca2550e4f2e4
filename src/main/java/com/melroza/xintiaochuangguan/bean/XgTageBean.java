/*
 * Wraps a public list of tag entries, each with an id, name, two sort values and a checked flag.
 * Each entry supplies its name as its picker text, and both classes are Serializable.
 */
package com.melroza.xintiaochuangguan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class XgTageBean implements Serializable {

    /**
     * Public and never initialised here, so it stays null until a caller assigns it.
     */
    public List<enjoyEntity> list ;

    @Override
    public String toString() {
        return "EnjoyTagBean{" +
                "list=" + list +
                '}';
    }
    /**
     * An inner, non-static class, so each entry needs an enclosing XgTageBean, and Java
     * serialization of an entry also writes that outer object.
     */
    public class enjoyEntity implements IPickerViewData, Serializable {



        public String charactertagid;
        public String charactertagname;
        public String sortnavbar;
        public String sortv;
        public boolean is_check;//多选框点击状态标记

        @Override
        public String toString() {
            return "enjoyEntity{" +
                    "enjoyid='" + charactertagid + '\'' +
                    ", enjoyname='" + charactertagname + '\'' +
                    ", sortnavbar='" + sortnavbar + '\'' +
                    ", sortv='" + sortv + '\'' +
                    ", is_check=" + is_check +
                    '}';
        }

        /**
         * Returns only the tag name, null if unset; the checked flag and the sort values never
         * reach the picker.
         */
        @Override
        public String getPickerViewText() {
            return charactertagname;
        }
    }



}
