/*
 * Holds a list of note tags for a picker. The outer object carries the list, and each noteEntity
 * shows its actiontagname as picker text and carries an is_check flag that callers can change.
 */
package com.melroza.xintiaochuangguan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class NoteTagBean implements Serializable{

    public List<noteEntity> list;

    @Override
    public String toString() {
        return "noteEntity{" +
                "list=" + list +
                '}';
    }

    /**
     * Non-static inner class, so each entity keeps a reference to its NoteTagBean, and serializing
     * an entity also serializes that outer object.
     */
    public class noteEntity implements IPickerViewData, Serializable {

        public String actiontagid;
        public String actiontagname;
        public String sortnavbar;
        public String sortv;
        public boolean is_check;

        @Override
        public String toString() {
            return "noteEntity{" +
                    "actiontagid='" + actiontagid + '\'' +
                    ", actiontagname='" + actiontagname + '\'' +
                    ", sortnavbar='" + sortnavbar + '\'' +
                    ", sortv='" + sortv + '\'' +
                    ", is_check=" + is_check +
                    '}';
        }

        @Override
        public String getPickerViewText() {
            return this.actiontagname;
        }
    }
}
