package com.telnovex.www.dytx.activity.personal.address.wheelview.model;

import java.util.List;

/**
 * The region tree of address.txt (ProvinceItems.Province[].City[].Area[], each with Name) and the
 * default selection Province / City / Area.
 */
public class AddressDetailsEntity {
    public ProvinceItemsEntity ProvinceItems;
    public String Province;
    public String City;
    public String Area;

    public static class ProvinceItemsEntity {
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity {
        public String Name;
        public List<CityEntity> City;
    }

    public static class CityEntity {
        public String Name;
        public List<AreaEntity> Area;
    }

    public static class AreaEntity {
        public String Name;
    }
}
