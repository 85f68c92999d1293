/*
 * Draws a countdown indicator with the game's ShapeRenderer. The fraction of time left sets both
 * how much is drawn and a colour that goes from green to red. One draw method fills an arc around
 * a point. The other draws dots along a path that the getPoints methods build around a rectangle.
 */
package com.renreto.callbreak.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.renreto.callbreak.CallBreak;

import java.util.ArrayList;

public class TimerAnimation {

	float angle;

	private float progress;

	/**
	 * Returns pointCount points: pointCount-1 evenly spaced points starting at pos1, rounded to
	 * whole units, and then pos2 itself. For example, (0,0) to (0,90) with 4 points gives y
	 * offsets 0, 30 and 60, then (0,90). With pointCount 1 or less, the loop does not run and only
	 * pos2 is returned.
	 */
	public static ArrayList<Vector2> getPoints(Vector2 pos1, Vector2 pos2, int pointCount) {
		ArrayList<Vector2> points = new ArrayList<Vector2>();

		float dy = pos2.y - pos1.y;

		float dx = pos2.x - pos1.x;

		float m = dy / dx;

		for (int i = 0; i < pointCount - 1; i++) {
			float offsety = 0;
			if (m != 0)
				offsety = (i / (float) (pointCount - 1)) * dy;

			float offsetx = 0;

			// A horizontal segment has slope 0, so x steps directly; a vertical segment has an
			// infinite slope, and offsety/m gives 0, so x stays at pos1.x.
			if (m == 0)
				offsetx = (i / (float) (pointCount - 1)) * dx;
			else
				offsetx = (offsety) / m;

			Vector2 point = new Vector2(pos1.x + MathUtils.round(offsetx), pos1.y + MathUtils.round(offsety));
			points.add(point);

		}

		points.add(pos2);
		return points;

	}

	/**
	 * Returns true while time is left; the caller's batch must be begun, because it is ended and
	 * then begun again here.
	 */
	public boolean draw(CallBreak game, Batch batch, float playerx, float playery, float widthOutercircle,
			long timerShownFrom, long TimeDurationToDetermineTimeLeft) {
		// The batch is ended so the ShapeRenderer can draw, and it is begun again at the end so
		// the caller's state is unchanged.
		batch.end();

		Gdx.gl.glEnable(GL20.GL_BLEND);

		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		game.renderer.setProjectionMatrix(game.camera.combined);

		game.renderer.begin(ShapeRenderer.ShapeType.Filled);

		// This is the fraction of time left: with a duration of 10000 and 2500 elapsed, it is
		// 0.75, the angle is 270 and the colour is (0.25,0.75,0). Once the duration has passed it
		// goes negative, and nothing is drawn.
		float prgs_L = (TimeDurationToDetermineTimeLeft - (System.currentTimeMillis() - timerShownFrom))
				/ (float) TimeDurationToDetermineTimeLeft;

		progress = prgs_L;

		this.angle = 360 * progress;
		game.renderer.setColor(1 - prgs_L, 1 * prgs_L, 0, 1);

		if (this.angle > 0) {

			// The arc starts at 90 degrees and sweeps by angle; widthOutercircle is passed as the
			// radius.
			game.renderer.arc(playerx, playery, widthOutercircle, 90, this.angle);
		}

		game.renderer.end();

		batch.begin();
		return this.angle > 0 ? true : false;
	}

	/**
	 * Traces the rectangle from (x,y) to (x,y+height), then to (x+width,y+height), then to
	 * (x+width,y), then back to (x,y), using 90, 60, 90 and 60 points, 300 in all. Each corner
	 * appears twice, because a segment ends on the point where the next one begins.
	 */
	public static ArrayList<Vector2> getPoints(float x, float y, float width, float height) {
		ArrayList<Vector2> points = new ArrayList<Vector2>();

		points.clear();

		
		ArrayList<Vector2> temp;
		
		temp=getPoints(new Vector2(x,y), new Vector2(x, y+height), 90);
		points.addAll(temp);
		
		temp=getPoints(new Vector2(x,y+height), new Vector2(x+width, y+height), 60);
		points.addAll(temp);
		
		temp=getPoints(new Vector2(x+width,y+height), new Vector2(x+width, y), 90);
		points.addAll(temp);
		
		temp=getPoints(new Vector2(x+width,y), new Vector2(x, y), 60);
		points.addAll(temp);
		
		
		return points;

	}

	/**
	 * Uses the same timing, colour and batch handling as the arc version, but draws dots along the
	 * path.
	 */
	public boolean draw(CallBreak game, Batch batch, ArrayList<Vector2> path, long timerShownFrom,
			long TimeDurationToDetermineTimeLeft) {
		batch.end();

		Gdx.gl.glEnable(GL20.GL_BLEND);

		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		game.renderer.setProjectionMatrix(game.camera.combined);

		game.renderer.begin(ShapeRenderer.ShapeType.Filled);

		float prgs_L = (TimeDurationToDetermineTimeLeft - (System.currentTimeMillis() - timerShownFrom))
				/ (float) TimeDurationToDetermineTimeLeft;

		progress = prgs_L;

		this.angle = 360 * progress;
		game.renderer.setColor(1 - prgs_L, 1 * prgs_L, 0, 1);

		// Draws the first progress times path.size() points as circles of radius 6; for example,
		// 300 points at 0.5 draw 150 dots, so points at the end of the path vanish first.
		if (this.angle > 0) {
			
			// Draws the share of the path points that matches the time left
			for (int i = 0; i < (progress * path.size()); i++) {
				// Keeps the index in range when progress exceeds 1, which happens when
				// timerShownFrom lies in the future.
				if (i < path.size()) {
					Vector2 p = path.get(i);
					game.renderer.circle(p.x, p.y, 6);
				}
			}

		}

		game.renderer.end();

		batch.begin();
		return this.angle > 0 ? true : false;
	}
}
