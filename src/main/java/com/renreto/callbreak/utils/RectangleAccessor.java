/*
 * Tween-engine accessor that moves a Rectangle without changing its size. POS_XY, POS_X and POS_Y
 * work on the lower-left corner, and CPOS_XY works on the center.
 */
package com.renreto.callbreak.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Rectangle;

public class RectangleAccessor implements TweenAccessor<Rectangle> {
	public static final int POS_XY = 1;
	public static final int CPOS_XY = 2;
	public static final int POS_X = 3;
	public static final int POS_Y = 4;

	@Override
	public int getValues(Rectangle target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POS_XY:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			return 2;
		case POS_X:
			returnValues[0] = target.x;
			return 1;
		case POS_Y:
			returnValues[0] = target.y;
			return 1;
		case CPOS_XY:
			// For x=10 and width=20, the center x is 20.
			returnValues[0] = target.x + target.width / 2;
			returnValues[1] = target.y + target.height / 2;
			return 2;
		default:
			// -1 tells the engine that this tween type is not supported.
			return -1;
		}
	}

	@Override
	public void setValues(Rectangle target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POS_XY:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case POS_X:
			target.setX(newValues[0]);
			break;
		case POS_Y:
			target.setY(newValues[0]);
			break;
		case CPOS_XY:
			// Converts the center back to a corner: a center x of 30 with width 20 gives x=20.
			target.setPosition(newValues[0] - target.width / 2, newValues[1]
					- target.height / 2);
			break;
		default:
		}
	}

}
