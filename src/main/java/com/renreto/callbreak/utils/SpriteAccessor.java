/*
 * Lets the Universal Tween Engine animate LibGDX sprites. For each tween type constant, getValues
 * copies the sprite's current values into the engine's array and returns how many it wrote.
 * setValues writes the interpolated values back in the same order.
 */
package com.renreto.callbreak.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite> {
		
		/**
		 * These are the tween type ids callers pass to Tween calls; each must stay distinct, since
		 * both switches dispatch on them.
		 */
		public static final int POS_XY = 1;
		public static final int CPOS_XY = 2;
		public static final int SCALE_XY = 3;
		public static final int ROTATION = 4;
		public static final int OPACITY = 5;
		public static final int TINT = 6;
		public static final int POS_Y = 7;
		public static final int POS_X = 8;
		public static final int SCALE_Y = 9;
		public static final int SCALE_X = 10;

		@Override 
		public int getValues(Sprite target, int tweenType, float[] returnValues) {
			switch (tweenType) {
			case POS_XY: returnValues[0] = target.getX(); returnValues[1]=target.getY(); return 2;
			// Reports the centre rather than the corner; for example, a sprite at (100,50) of size
			// 40x20 gives (120,60).
			case CPOS_XY: returnValues[0] = target.getX() + target.getWidth()/2; returnValues[1]=target.getY() + target.getHeight()/2; return 2;
			case SCALE_XY: returnValues[0] = target.getScaleX(); returnValues[1]=target.getScaleY(); return 2;
			case ROTATION: returnValues[0] = target.getRotation(); return 1;
			case OPACITY: returnValues[0] = target.getColor().a; return 1;
			case TINT: returnValues[0] = target.getColor().r; returnValues[1] = target.getColor().g; returnValues[2] = target.getColor().b; return 3;
			case POS_X: returnValues[0] = target.getX(); return 1;
			case POS_Y: returnValues[0] = target.getY(); return 1;
			case SCALE_X: returnValues[0] = target.getScaleX(); return 1;
			case SCALE_Y: returnValues[0] = target.getScaleY(); return 1;
			// -1 tells the engine that the type is not supported.
			default: return -1;
			}
		}

		/**
		 * The value count and order for each type must match getValues, or values land on the
		 * wrong attribute.
		 */
		@Override 
		public void setValues(Sprite target, int tweenType, float[] newValues) {
			switch (tweenType) {
			case POS_XY: target.setPosition(newValues[0], newValues[1]); break;
			// Converts the centre back to the corner, the reverse of the getValues case: a centre
			// of (120,60) for a 40x20 sprite puts it at (100,50).
			case CPOS_XY: target.setPosition(
					newValues[0] - target.getWidth()/2, 
					newValues[1] - target.getHeight()/2);
					break;
				case SCALE_XY: target.setScale(newValues[0], newValues[1]); break;
				case ROTATION: target.setRotation(newValues[0]); break;
				// Changes only alpha and keeps the current RGB; TINT below does the reverse.
				case OPACITY: {
					Color c = target.getColor();
					c.set(c.r, c.g, c.b, newValues[0]);
					target.setColor(c);
				} break;
				case TINT: {
					Color c = target.getColor();
					c.set(newValues[0], newValues[1], newValues[2], c.a);
					target.setColor(c);
				} break;
				case POS_X: target.setX(newValues[0]); break;
				case POS_Y: target.setY(newValues[0]); break;
				// Keeps the other axis's current scale, so the single-axis tweens do not disturb
				// each other.
				case SCALE_X: target.setScale(newValues[0], target.getScaleY()); break;
				case SCALE_Y: target.setScale(target.getScaleX(), newValues[0]); break;
				default: break;
			}
		}
	
	
	
}
