package com.telnovex.www.dytx.beans.tide;

import java.util.List;

/**
 * Reply of the tide continent list: data[data_id, continent_name].
 */
public class SearchContinentBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String data_id;
        private String continent_name;

        public String getData_id() {
            return data_id;
        }

        public void setData_id(String data_id) {
            this.data_id = data_id;
        }

        public String getContinent_name() {
            return continent_name;
        }

        public void setContinent_name(String continent_name) {
            this.continent_name = continent_name;
        }
    }
}
