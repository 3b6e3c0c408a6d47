/*
 * Middle level of the air branch: the object under key "2001006" is read into a KongqiZhiliang, so
 * getting from Air to the readings takes two getter calls.
 */
package com.telnovex.www.dytx.beans.beansweather;

import com.google.gson.annotations.SerializedName;

public class KongqizhiliangData {
	@SerializedName("2001006")
	private KongqiZhiliang KongqiZhiliang;
	
	public void setKongqiZhiliang(KongqiZhiliang KongqiZhiliang) {
		this.KongqiZhiliang = KongqiZhiliang;
	}
	
	public KongqiZhiliang getKongqiZhiliang() {
		return KongqiZhiliang;
	}
}
