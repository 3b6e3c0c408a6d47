package com.telnovex.www.dytx.beans.tide;

import java.util.List;

/**
 * Reply of the user's collected tide ports: data[data_id, port_name, province_name, position{position_x, position_y}].
 */
public class TideCollectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String data_id;
        private String port_name;
        private String province_name;
        private PositionBean position;

        public String getData_id() {
            return data_id;
        }

        public void setData_id(String data_id) {
            this.data_id = data_id;
        }

        public String getPort_name() {
            return port_name;
        }

        public void setPort_name(String port_name) {
            this.port_name = port_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public PositionBean getPosition() {
            return position;
        }

        public void setPosition(PositionBean position) {
            this.position = position;
        }

        /**
         * position_x is the longitude, position_y the latitude.
         */
        public static class PositionBean {
            private String position_x;
            private String position_y;

            public String getPosition_x() {
                return position_x;
            }

            public void setPosition_x(String position_x) {
                this.position_x = position_x;
            }

            public String getPosition_y() {
                return position_y;
            }

            public void setPosition_y(String position_y) {
                this.position_y = position_y;
            }
        }
    }
}
