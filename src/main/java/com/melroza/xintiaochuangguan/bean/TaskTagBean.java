/*
 * Holds task tags for a picker. The outer list carries tagEntity items, whose tasktagname is the
 * picker text and whose is_check flag starts false.
 */
package com.melroza.xintiaochuangguan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class TaskTagBean implements Serializable {

    public List<tagEntity> list;

    @Override
    public String toString() {
        return "tagEntity{" +
                "list=" + list +
                '}';
    }

    /**
     * As a non-static inner class, each tagEntity needs an enclosing TaskTagBean to be created and
     * carries that object along when serialized.
     */
    public class tagEntity implements IPickerViewData, Serializable {

        public String tasktagid;
        public String tasktagname;

        public String sortnavbar;
        public String sortv;
        public boolean is_check;

        @Override
        public String toString() {
            return "tagEntity{" +
                    "tasktagid='" + tasktagid + '\'' +
                    ", tasktagname='" + tasktagname + '\'' +
                    ", sortnavbar='" + sortnavbar + '\'' +
                    ", sortv='" + sortv + '\'' +
                    ", is_check=" + is_check +
                    '}';
        }

        @Override
        public String getPickerViewText() {
            // Returns null when tasktagname is unset, and the picker then receives that null.
            return this.tasktagname;
        }

    }
}
