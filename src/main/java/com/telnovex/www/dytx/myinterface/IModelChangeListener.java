/*
 * Callback reporting a change identified by an int, with any number of untyped values.
 */
package com.telnovex.www.dytx.myinterface;

public interface IModelChangeListener {
	public void onModelChanged(int modelName, Object... value);
}
