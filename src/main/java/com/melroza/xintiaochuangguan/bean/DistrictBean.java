/*
 * Holds a three-level tree of places: provinces contain cities, and cities contain regions. Each
 * level gives its cityname as the text a picker shows for it.
 */
package com.melroza.xintiaochuangguan.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class DistrictBean implements Serializable{

    public List<ProvinceBean> list;

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing object. The
     * outer class and every level are Serializable, which Java needs in order to write that hidden
     * outer reference.
     */
    public class ProvinceBean implements IPickerViewData, Serializable {

        public String cityname;
        public String id;
        public List<CityBean> list;

        @Override
        public String getPickerViewText() {
            // Returns null when cityname was never set.
            return cityname;
        }

        public class CityBean implements IPickerViewData, Serializable{
            public String cityname;
            public String id;
            public List<RegionBean> list;

            @Override
            public String getPickerViewText() {
                return cityname;
            }

            public class RegionBean implements IPickerViewData, Serializable {
                public String cityname;
                public String id;

                @Override
                public String getPickerViewText() {
                    return cityname;
                }
            }
        }
    }
}
