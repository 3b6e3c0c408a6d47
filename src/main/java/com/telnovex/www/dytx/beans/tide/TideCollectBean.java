package com.telnovex.www.dytx.beans.tide;

/**
 * Reply of the user's collected tide ports: the same rows as the port lists, data[data_id, port_name, province_name,
 * position{position_x, position_y}].
 */
public class TideCollectBean extends SearchProvinceBean {
}
