/*
 * Pool whose create() supplies new Point objects; WordTracer keeps one static instance for its
 * trace points.
 */
package com.mellaria.android.apps.keyboard;

import android.graphics.Point;

import unnamed.ObjectPool;

final class PointPool extends ObjectPool 
{
	@Override
	protected final Object create() 
	{
		return new Point();
	}
}
