/*
 * Contract with one method that takes a Boolean flag for showing the float marker.
 */
package com.quaratia.gamesdk.model.floatcenter;

public abstract interface FloatCenterManager
{
	 void showFloatCenter(Boolean show);// 展示浮标点
}
