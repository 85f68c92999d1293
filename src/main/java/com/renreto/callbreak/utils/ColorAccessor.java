/*
 * Tween-engine accessor that animates only a Color's alpha. getValues returns how many values it
 * wrote: 1 for OPACITY, -1 for other types.
 */
package com.renreto.callbreak.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;

public class ColorAccessor implements TweenAccessor<Color> {
	public static final int OPACITY = 0;

	@Override
	public int getValues(Color target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case OPACITY:
			returnValues[0] = target.a;
			return 1;
		default:
			return -1;
		}
	}

	@Override
	public void setValues(Color target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case OPACITY:
			// Red, green and blue are kept, so only transparency changes; unknown types leave the
			// color untouched.
			target.set(target.r, target.g, target.b, newValues[0]);
			break;
		default:
		}
	}

}
