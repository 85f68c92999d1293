package com.renreto.callbreak.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/** A progress bar drawn with its own ShapeRenderer.
 * The batch is paused while the bar is drawn and resumed afterwards.
 */
public class ProgressBar {
	private float y;
	private float x;
	private float width = 100;
	private float height = 5;
	private float progress;

	private boolean isVertical;
	private float w;
	private Color backgroundColor;
	private Color foregroundColor;
	private ShapeRenderer renderer;

	public ProgressBar() {
		renderer = new ShapeRenderer();
		// Copies, so that changing the bar's colors leaves the shared constants alone
		backgroundColor = new Color(Color.GRAY);
		foregroundColor = new Color(Color.RED);
		renderer.setColor(foregroundColor);
		

	}

	/** Dispose the ShapeRenderer */
	public void dispose() {
		if (renderer != null)
			renderer.dispose();
	}

	/** Draw the ProgressBar at its position, using the camera's projection.
	 * 
	 * @param batch the batch to pause while drawing
	 * @param camera the camera whose projection is used
	 */
	public void draw(Batch batch, Camera camera) {
		// The batch has to end before the ShapeRenderer begins, and it is restarted at the end.
		// The caller must therefore pass a batch that has already begun.
		batch.end();
		// Blending makes alpha values in either colour show through.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderer.setProjectionMatrix(camera.combined);

		renderer.begin(ShapeType.Filled);
		if (!isVertical) {
			// Example: width 100 and progress 40 gives a filled length of 40. The background
			// always covers the full width by height.
			w = width * (progress / 100f);
			if (backgroundColor != null) {
				renderer.setColor(backgroundColor);
				renderer.rect(x, y, width, height);
			}

			renderer.setColor(foregroundColor);
			renderer.rect(x, y, w, height);

		} else {
			// When vertical, the fill grows upward from y along the height.
			w = height * (progress / 100f);
			if (backgroundColor != null) {
				renderer.setColor(backgroundColor);
				renderer.rect(x, y, width, height);
			}
			renderer.setColor(foregroundColor);
			renderer.rect(x, y, width, w);

		}

		renderer.end();
		batch.begin();

	}

	/** @return Height (Thickness) of the progress bar */
	public float getHeight() {
		return height;
	}

	/** @return Percentage of the progress */
	public float getProgress() {
		return progress;
	}

	/** @return Width of the progress bar */
	public float getWidth() {
		return width;
	}

	/** Set the background color of the bar 
	 * @param color */
	public void setBackgroundColor(Color color) {
		// Passing null turns the background off, and draw() then skips it. Otherwise the colour is
		// copied in, not referenced.
		if (color == null)
			this.backgroundColor = null;
		else if (backgroundColor == null)
			backgroundColor = new Color(color);
		else
			backgroundColor.set(color);
	}

	/** Set the foreground color of the bar  
	 * @param color */
	public void setForegroundColor(Color color) {
		// Null is rejected and the previous foreground colour is kept.
		if (color == null)
			System.err.println("color can't be null or empty.");
		else
			this.foregroundColor.set(color);
	}

	/** Set position of the progress bar
	 * @param x
	 * @param y  */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Update the progress, input is capped at 100
	 * @param prog */
	public void setProgress(float prog) {
		this.progress = prog;
		// Only the upper bound is capped. Example: 130 becomes 100.
		if (progress > 100)
			this.progress = 100;
	}

	/** Set thickness (height) of the progress bar  
	 * @param height */
	public void setThickness(float height) {
		this.height = height;
	}

	/** Set the direction of the progress bar
	 * @param vertical */
	public void setVertical(boolean vertical) {
		this.isVertical = vertical;
	}

	/** Set the width of the progress bar
	 * @param width */
	public void setWidth(float width) {
		this.width = width;
	}

}
